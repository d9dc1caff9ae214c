package com.cs.commons.jdbc;

import com.cs.log.common.logbean.LogException;
import com.cs.log.common.logbean.LogInfo;
import com.cs.log.common.logbean.LogLever;
import com.cs.log.logs.bean.Log;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Jdbc执行器抽象类
 * 
 * 	数据的查询、修改、批量操作。
 * 
 */
public abstract class AbstractJdbcExec implements IJdbcExec
{
	/**
	 * All executors share the single ConnectionMgr instance, so data sources registered through
	 * JdbcManager are visible here.
	 */
	protected ConnectionMgr conMgr = ConnectionMgr.getInstance();
	
	protected JdbcRunner jdbcRun = new JdbcRunner();
	
	private LogInfo logInfo;
	
	/**
	 * 获取数据库连接
	 * @param log Log
	 * @return Connection
	 * @throws LogException LogException
	 */
	protected abstract Connection getConnection(final Log log) throws LogException;
	
	/**
	 * 查询(以默认的 JdbcResultSetHandle 处理SQL)
	 * @param log Log
	 * @param stat JdbcStatement
	 * @see IJdbcExec#query(Log, JdbcStatement, IJdbcResultSetHandle)
	 * @return JdbcResult
	 * @throws LogException LogException
	 */
	@Override
	public JdbcResult query(Log log, JdbcStatement stat) throws LogException {
		// Delegates to the handle-taking overload that the concrete subclass implements with its
		// own connection handling.
		return query(log, stat, new JdbcResultSetHandle());
	}
	
	/**
	 * 查询(以默认的 JdbcResultSetHandle 处理SQL)
	 * @param log Log
	 * @param statList JdbcStatementList
	 * @see IJdbcExec#querys(Log, JdbcStatementList, IJdbcResultSetHandle)
	 * @return List<JdbcResult>
	 * @throws LogException LogException
	 */
	@Override
	public List<JdbcResult> querys(Log log, JdbcStatementList statList) throws LogException {
		return querys(log, statList, new JdbcResultSetHandle());
	}
	
	/**
	 * 查询(以 IJdbcResultSetHandle 处理SQL)
	 * @param log Log
	 * @param con Connection (需要外部释放)
	 * @param stat JdbcStatement
	 * @param handle IJdbcResultSetHandle<T>
	 * @see JdbcStatement
	 * @return 返回类型T
	 * @throws LogException LogException
	 */
	protected <T> T query(Log log, final Connection con, final JdbcStatement stat,
									IJdbcResultSetHandle<T> handle) throws LogException {
		T t = null;
		try {
			// Positional arguments are the values of the parameter map in its iteration order, so
			// that order has to match the placeholders in the SQL.
			t = jdbcRun.query(log, con, stat.getSql(),  
					  			 stat.getParam().getParamMap().values().toArray(), handle);
			// Status 0 marks success. On failure the status is set before throwing, so callers can
			// read it from the statement carried by the exception.
			stat.setExecStatus(0);
		} catch (Exception e) {
			stat.setExecStatus(1);
			logInfo = new LogInfo();
			logInfo.setCode(LRDB.CODE_DB000007);
			logInfo.setAction(null);
			logInfo.setLevel(LogLever.ERROR);
			logInfo.setMsg(LRDB.CODE_DB000007_MSG);
			throw new JdbcLogException(e, logInfo, stat);
		}
		return t;
	}
	
	/**
	 * 查询(以 IJdbcResultSetHandle 处理SQL)
	 * @param log Log
	 * @param con Connection (需要外部释放)
	 * @param statList JdbcStatementList
	 * @param handle IJdbcResultSetHandle<T>
	 * @see JdbcStatementList
	 * @see #query(Log, Connection, JdbcStatement, IJdbcResultSetHandle)
	 * @return List<T>
	 * @throws LogException LogException
	 */
	protected <T> List<T> querys(Log log, final Connection con, final JdbcStatementList statList,
									IJdbcResultSetHandle<T> handle) throws LogException {
		// Results come back in the same order as the statements in the list.
		List<T> list = new ArrayList<T>();
		List<JdbcStatement> listStat = statList.getStatementList();
		JdbcStatement stat = null;
		// The index is declared outside the loop so the catch block can mark the statement that
		// failed. Statements already run keep status 0.
		int i = 0;
		try {
			// Stops at the first failure, and results gathered so far are not returned.
			for(; i < listStat.size(); i ++) {
				stat = listStat.get(i);
				list.add(jdbcRun.query(log, con, stat.getSql(), 
						 				 stat.getParam().getParamMap().values().toArray(), handle));
				stat.setExecStatus(0);
			}
		} catch (Exception e) {
			listStat.get(i).setExecStatus(1);
			logInfo = new LogInfo();
			logInfo.setCode(LRDB.CODE_DB000007);
			logInfo.setAction(null);
			logInfo.setLevel(LogLever.ERROR);
			logInfo.setMsg(LRDB.CODE_DB000007_MSG);
			throw new JdbcLogException(e, logInfo, stat);
		}
		return list;
	}

	/**
	 * SQL更新(外部需自行设置 AutoCommit 属性)
	 * @param log Log
	 * @param con Connection (需要外部释放)
	 * @param stat JdbcStatement
	 * @see IJdbcExec#update(Log, JdbcStatement)
	 * @return 成功条数
	 * @throws LogException LogException
	 */
	protected int update(Log log, final Connection con, final JdbcStatement stat) throws LogException
	{
		int t = 0;
		try
		{
			// The connection is used as given, so whether the change is committed here depends on
			// the caller's auto-commit setting.
			t = jdbcRun.update(log, con, stat.getSql(), stat.getParam().getParamMap().values().toArray());
			stat.setExecStatus(0);
		} catch (Exception e) {
			stat.setExecStatus(1);
			logInfo = new LogInfo();
			logInfo.setCode(LRDB.CODE_DB000008);
			logInfo.setAction(null);
			logInfo.setLevel(LogLever.ERROR);
			logInfo.setMsg(LRDB.CODE_DB000008_MSG);
			throw new JdbcLogException(e, logInfo, stat);
		}
		return t;
	}
	
	/**
	 * SQL批量操作(外部需自行设置 AutoCommit 属性)
	 * @param log Log
	 * @param con Connection (需要外部释放)
	 * @param stat JdbcStatement
	 * @see IJdbcExec#batch(Log, JdbcStatement)
	 * @see AbstractJdbcExec#getParamsList(JdbcStatement)
	 * @return 成功条数列表
	 * @throws LogException LogException
	 */
	protected int[] batch(Log log, final Connection con, final JdbcStatement stat) throws LogException {
		int[] t = null;
		try {
			// Each entry of the batch parameter list becomes one set of arguments for the same
			// SQL.
			t = jdbcRun.batch(log, con, stat.getSql(), getParamsList(stat));
			stat.setExecStatus(0);
		} catch (Exception e) {
			stat.setExecStatus(1);
			logInfo = new LogInfo();
			logInfo.setCode(LRDB.CODE_DB000014);
			logInfo.setAction(null);
			logInfo.setLevel(LogLever.ERROR);
			logInfo.setMsg(LRDB.CODE_DB000014_MSG);
			throw new JdbcLogException(e, logInfo, stat);
		}
		return t;
	}
	
	/**
	 * 混合SQL操作(外部需自行设置 AutoCommit 属性)
	 * 
	 * 	区分是否执行更新或者批处理的SQL
	 * @param log Log
	 * @param con Connection (需要外部释放)
	 * @param statSet JdbcStatementList
	 * @see #update(Log, Connection, JdbcStatement)
	 * @see #getParamsList(JdbcStatement)
	 * @see JdbcStatement
	 * @return 成功条数列表
	 * @throws LogException LogException
	 */
	protected List<int[]> mixUpdateOrBatchs(Log log, final Connection con, final JdbcStatementList statSet) throws LogException {
		// Holds one int[] per statement, in list order. A plain update is wrapped as a one-element
		// array so both kinds fit the same list.
		List<int[]> countList = new LinkedList<int[]>();
		List<JdbcStatement> listStat = statSet.getStatementList();
		JdbcStatement stat = null;
		try {
			for(int i = 0; i < listStat.size(); i ++) {
				stat = listStat.get(i);
				List<Map<Integer, Object>> paramMapList = stat.getParam().getBatchParamMap();
				// A statement with no batch parameters runs once as an update with its single
				// parameter map. Otherwise it runs as a batch.
				if (paramMapList.isEmpty()) {
					countList.add(new int[] {jdbcRun.update(log, con, stat.getSql(), 
									stat.getParam().getParamMap().values().toArray())});
					stat.setExecStatus(0);
				} else {
					countList.add(jdbcRun.batch(log, con, stat.getSql(), getParamsList(stat)));
					stat.setExecStatus(0);
				}
			}
		} catch (Exception e) {
			// stat is the statement that was running when the exception was raised.
			stat.setExecStatus(1);
			logInfo = new LogInfo();
			logInfo.setCode(LRDB.CODE_DB000014);
			logInfo.setAction(null);
			logInfo.setLevel(LogLever.ERROR);
			logInfo.setMsg(LRDB.CODE_DB000014_MSG);
			throw new JdbcLogException(e, logInfo, stat);
		}
		return countList;
	}
	
	/**
	 * 获取数据库中某表列的属性(列名为键、数据类型为值的 map)
	 * 	(	比如 
	 * 		SCHEMA --> rdm
	 * 		TABLE  --> REQUEST_DETAIL )
	 * 
	 * @param log Log
	 * @param con Connection (需要外部释放)
	 * @param schema schema名
	 * @param table table名
	 * @return Map<String, Integer>
	 * @throws LogException LogException
	 */
	protected Map<String, Integer> getColumns(Log log, final Connection con, String schema, String table) throws LogException{
		// Reads the COLUMN_NAME and DATA_TYPE columns of each row into a map of name to type code.
		return jdbcRun.getColumns(log, con, schema, table, new IJdbcResultSetHandle<Map<String, Integer>>() {
			@Override
			public Map<String, Integer> handle(Log log, ResultSet set) throws JdbcLogException {
				Map<String, Integer> map = null;
				try {
					// A LinkedHashMap keeps columns in result set order. If a name repeats, it
					// keeps its first position but takes the last type.
					map = new LinkedHashMap<String, Integer>();
					while(set.next()) {
						map.put(set.getString("COLUMN_NAME"), set.getInt("DATA_TYPE"));
					}
				} catch (SQLException e) {
					logInfo = new LogInfo();
					logInfo.setCode(LRDB.CODE_DB000007);
					logInfo.setAction(null);
					logInfo.setLevel(LogLever.ERROR);
					logInfo.setMsg(LRDB.CODE_DB000007_MSG);
					throw new JdbcLogException(e, logInfo);
				}
				return map;
			}
		});
	}
	
	
	/**
	 * 获取参数列表
	 * 
	 * 	批处理参数列表转参数数值列表的集合
	 * @param stat JdbcStatement
	 * @return List<Object[]>
	 */
	protected List<Object[]> getParamsList(JdbcStatement stat) {
		// Builds one Object[] per batch parameter map, in batch order. An empty batch list gives
		// an empty list.
		List<Object[]> list = new LinkedList<Object[]>();
		for(Map<Integer, Object> entry : stat.getParam().getBatchParamMap()) {
			list.add(entry.values().toArray());
		}
		return list;
	}
}
