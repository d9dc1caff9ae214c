package com.cs.commons.jdbc;

import com.cs.log.common.logbean.LogException;
import com.cs.log.common.logbean.LogInfo;
import com.cs.log.common.logbean.LogLever;
import com.cs.log.logs.bean.Log;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Jdbc执行器
 * 
 * 	数据的查询、修改、批量操作。
 * 
 */
public class JdbcExec extends AbstractJdbcExec
{
	
	/**
	 * The name is resolved in ConnectionMgr on every call, so removing it later makes calls fail.
	 */
	private String ds;
	
	private LogInfo logInfo;
	
	/**
	 * Jdbc执行器构造函数
	 * @param ds 数据源标识
	 */
	protected JdbcExec(String ds)
	{
		this.ds = ds;
	}
	
	/**
     * 在获取的 Connection 的基础上进行查询(以 IJdbcResultSetHandle 处理SQL)
	 * @param log Log
     * @param stat JdbcStatement
     * @param handle IJdbcResultSetHandle<T>
     * @see JdbcStatement
     * @see JdbcSession
     * @see JdbcResultSetHandle
     * @return 返回类型T
     * @throws LogException LogException
	 */
	public <T> T query(Log log, JdbcStatement stat, IJdbcResultSetHandle<T> handle) throws LogException
	{
		T t = null;
		// Each call takes its own connection and closes it in finally, so no connection outlives
		// the call.
		Connection con = getConnection(log);
		try
		{
			t = query(log, con, stat, handle);
		}
		finally
		{
			conMgr.close(con);
		}
		return t;
	}
	
	/**
     * 在获取的 Connection 的基础上进行查询(以 IJdbcResultSetHandle 处理SQL)
	 * @param log Log
     * @param statList JdbcStatementList
     * @param handle IJdbcResultSetHandle<T>
     * @see JdbcStatementList
     * @see JdbcExec#query(Log, JdbcStatement, IJdbcResultSetHandle)
     * @see JdbcSession
     * @see JdbcResultSetHandle
     * @return List<T>
     * @throws LogException LogException
     */
	public <T> List<T> querys(Log log, JdbcStatementList statList, IJdbcResultSetHandle<T> handle) throws LogException {
		List<T> t = null;
		Connection con = getConnection(log);
		try {
			t = querys(log, con, statList, handle);
		}
		finally {
			conMgr.close(con);
		}
		return t;
	}
	
	/**
     * 在获取的 Connection 的基础上执行更新
	 * @param log Log
     * @param stat JdbcStatement
     * @see JdbcSession
     * @see JdbcExec#mixUpdateOrBatchs(Log, JdbcStatementList)
     * @return 成功条数
     * @throws LogException LogException
     */
	public int update(Log log, JdbcStatement stat) throws LogException
	{
		int t = 0;
		Connection con = getConnection(log);
		try
		{
			t = update(log, con, stat);
		}
		finally
		{
			conMgr.close(con);
		}
		return t;
	}
	
	/**
     * 在获取的 Connection 的基础上执行批处理
	 * @param log Log
     * @param stat JdbcStatement
     * @see JdbcSession
     * @see JdbcExec#mixUpdateOrBatchs(Log, JdbcStatementList)
     * @return 成功条数列表
     * @throws LogException LogException
     */
	public int[] batch(Log log, JdbcStatement stat) throws LogException
	{
		// A single batch goes through the transactional path, so it is committed or rolled back as
		// a whole. The list holds exactly one entry.
		List<int[]> countList = mixUpdateOrBatchs(log, new JdbcStatementList().add(stat));
		return countList.get(0);
	}
	
	/**
     * 在获取的 Connection (自动提交属性为 false,且手动提交事务) 的基础上执行混合批处理(或者更新),若异常则回滚事务。
	 * @param log Log
     * @param statSet JdbcStatementList
     * @see JdbcStatementList
     * @see JdbcSession
     * @return 成功条数列表
     * @throws LogException LogException
     */
	public List<int[]> mixUpdateOrBatchs(Log log, JdbcStatementList statSet) throws LogException
	{
		/* 获取连接事务处理 */
		List<int[]> countList = null;
		// getConnection has already turned auto-commit on. It is switched off here so that all
		// statements share one transaction.
		Connection con = getConnection(log);
		try
		{
			con.setAutoCommit(false);
		} catch (SQLException e) {
			logInfo = new LogInfo();
			logInfo.setCode(LRDB.CODE_DB000009);
			logInfo.setAction(null);
			logInfo.setLevel(LogLever.ERROR);
			logInfo.setMsg(LRDB.CODE_DB000009_MSG);
			conMgr.close(con);
			throw new JdbcLogException(e, logInfo);
		}

		try
		{
			/* 执行多条SQL操作,失败抛异常,直接Catch抛出异常进行回滚 */
			countList = mixUpdateOrBatchs(log, con, statSet);
			/* 提交 */
			con.commit();
		} catch (Exception e) {
			logInfo = new LogInfo();
			logInfo.setCode(LRDB.CODE_DB000012);
			logInfo.setAction(null);
			logInfo.setLevel(LogLever.ERROR);
			logInfo.setMsg(LRDB.CODE_DB000012_MSG);
			// A JdbcLogException from the statement loop is rethrown as is, keeping its statement.
			// Other failures, such as the commit itself, are wrapped with the commit error info.
			JdbcLogException e1 = (e instanceof JdbcLogException 
													? (JdbcLogException) e
													: new JdbcLogException(e, logInfo));
			JdbcLogException logE = null;
			/* 异常回滚 */
			try
			{
				con.rollback();
			} catch (SQLException ex) {
				logInfo = new LogInfo();
				logInfo.setCode(LRDB.CODE_DB000011);
				logInfo.setAction(null);
				logInfo.setLevel(LogLever.ERROR);
				logInfo.setMsg(LRDB.CODE_DB000011_MSG);
				logE = new JdbcLogException(ex, logInfo);
			}
			// If rollback also fails, the rollback error is thrown and the original failure is
			// chained behind it.
			if(logE != null) {
				logE.setNextException(e1);
				throw logE;
			} else {
				throw e1;
			}
		}
		finally {
			/* 给用完的连接恢复自动提交 */
			try {
				// Auto-commit is restored after success and failure alike, before the connection
				// is closed.
				con.setAutoCommit(true);
			} catch (SQLException e) {
				logInfo = new LogInfo();
				logInfo.setCode(LRDB.CODE_DB000009);
				logInfo.setAction(null);
				logInfo.setLevel(LogLever.WARN);
				logInfo.setMsg(LRDB.CODE_DB000009_MSG);
				throw new JdbcLogException(e, logInfo);
			} finally {
				conMgr.close(con);
			}
		}
		return countList;
	}
	
	
	/**
	 * 在获取的 Connection 的基础上,获取数据库中某表列的属性(列名为键、数据类型为值的 map)
	 * 	(	比如 
	 * 		SCHEMA --> rdm
	 * 		TABLE  --> REQUEST_DETAIL )
	 * 
	 * @param log Log
	 * @param schema schema名
	 * @param table table名
	 * @return Map<String, Integer>
	 * @throws LogException LogException
	 */
	public Map<String, Integer> getColumns(Log log, String schema, String table) throws LogException{
		Map<String, Integer> map = null;
		Connection con = getConnection(log);
		try {
			map = getColumns(log, con, schema, table);
		}
		finally
		{
			conMgr.close(con);
		}
		return map;
	}
	
	/**
	 * 获取当前设置的数据源连接(自动提交属性为 true)
	 * @param log Log
	 * @return Connection
	 * @throws LogException LogException
	 */
	protected Connection getConnection(Log log) throws LogException	{
		Connection con = conMgr.getConnection(ds);
		try {
			// Callers always receive a connection with auto-commit on, so a single update commits
			// as soon as it runs.
			if (!con.getAutoCommit())
			{
	 			con.setAutoCommit(true);
			}
		} catch (SQLException e) {
			logInfo = new LogInfo();
			logInfo.setCode(LRDB.CODE_DB000009);
			logInfo.setAction(null);
			logInfo.setLevel(LogLever.ERROR);
			logInfo.setMsg(LRDB.CODE_DB000009_MSG);
			conMgr.close(con);
			throw new JdbcLogException(e, logInfo);
		}
		return con;
	}
}
