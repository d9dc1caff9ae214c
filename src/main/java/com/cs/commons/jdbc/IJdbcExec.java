package com.cs.commons.jdbc;

import com.cs.log.common.logbean.LogException;
import com.cs.log.logs.bean.Log;

import java.util.List;
import java.util.Map;

/**
 * Jdbc执行器接口
 * 
 * 	数据的查询、修改、批量操作。
 * 
 */
public interface IJdbcExec {
	
	/**
	 * 查询(以默认的 JdbcResultSetHandle 处理SQL)
	 * @param log Log
	 * @param stat JdbcStatement
	 * @see IJdbcExec#query(Log, JdbcStatement, IJdbcResultSetHandle)
	 * @return JdbcResult
	 * @throws LogException LogException
	 */
	public JdbcResult query(Log log, JdbcStatement stat) throws LogException;
	
	/**
	 * 查询(以 IJdbcResultSetHandle 处理SQL)
	 * @param log Log
	 * @param stat JdbcStatement
	 * @param handle IJdbcResultSetHandle<T>
	 * @see JdbcStatement
	 * @see JdbcStatementList
	 * @see JdbcSession
	 * @see JdbcResultSetHandle
	 * @return 返回类型T
	 * @throws LogException LogException
	 */
	public <T> T query(Log log, JdbcStatement stat, IJdbcResultSetHandle<T> handle) throws LogException;
	
	/**
	 * 查询(以默认的 JdbcResultSetHandle 处理SQL)
	 * @param log Log
	 * @param statList JdbcStatementList
	 * @see IJdbcExec#querys(Log, JdbcStatementList, IJdbcResultSetHandle)
	 * @return List<JdbcResult>
	 * @throws LogException LogException
	 */
	public List<JdbcResult> querys(Log log, JdbcStatementList statList) throws LogException;
	
	/**
	 * 查询(以 IJdbcResultSetHandle 处理SQL)
	 * @param log Log
	 * @param statList JdbcStatementList
	 * @param handle IJdbcResultSetHandle<T>
	 * @see JdbcStatementList
	 * @see IJdbcExec#query(Log, JdbcStatement, IJdbcResultSetHandle)
	 * @see JdbcSession
	 * @see JdbcResultSetHandle
	 * @return List<T>
	 * @throws LogException LogException
	 */
	public <T> List<T> querys(Log log, JdbcStatementList statList, IJdbcResultSetHandle<T> handle) throws LogException;
	
	/**
	 * SQL更新
	 * @param log Log
	 * @param stat JdbcStatement
	 * @see JdbcSession
	 * @see IJdbcExec#mixUpdateOrBatchs(Log, JdbcStatementList)
	 * @return 成功条数
	 * @throws LogException LogException
	 */
	public int update(Log log, JdbcStatement stat) throws LogException;
	
	/**
	 * SQL批量操作
	 * @param log Log
	 * @param stat JdbcStatement
	 * @see JdbcSession
	 * @see IJdbcExec#mixUpdateOrBatchs(Log, JdbcStatementList)
	 * @return 成功条数列表
	 * @throws LogException LogException
	 */
	public int[] batch(Log log, JdbcStatement stat) throws LogException;

	/**
	 * 混合SQL操作（update or batch）
	 * @param log Log
	 * @param statSet JdbcStatementList
	 * @see JdbcSession
	 * @return 成功条数列表
	 * @throws LogException LogException
	 */
	public List<int[]> mixUpdateOrBatchs(Log log, JdbcStatementList statSet) throws LogException;
	
	/**
	 * 获取数据库中某表列的属性(列名为键、数据类型为值的 map)
	 * 	(	比如 
	 * 		SCHEMA --> rdm
	 * 		TABLE  --> REQUEST_DETAIL )
	 * @param log Log
	 * @param schema schema名
	 * @param table table名
	 * @return Map<String, Integer>
	 * @throws LogException LogException
	 */
	public Map<String, Integer> getColumns(Log log, String schema, String table) throws LogException;

}
