/*
 * Runs statements against the owning JdbcSession's connection, using the connection-taking
 * operations inherited from AbstractJdbcExec. The single-statement query, update and batch calls
 * record the outcome on the JdbcStatement: 0 for success, 1 for failure. They wrap any exception
 * in a JdbcLogException that carries the statement. The list and column calls delegate directly
 * and leave exec status untouched.
 */
package com.cs.commons.jdbc;

import com.cs.log.common.logbean.LogException;
import com.cs.log.common.logbean.LogInfo;
import com.cs.log.common.logbean.LogLever;
import com.cs.log.logs.bean.Log;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

public class JdbcSessionExec extends AbstractJdbcExec {

	private JdbcSession session;
	private LogInfo logInfo;

	protected JdbcSessionExec(JdbcSession session) {
		this.session = session;
	}

	@Override
	public <T> T query(Log log, JdbcStatement stat, IJdbcResultSetHandle<T> handle)
			throws JdbcLogException {
			T t = null;
			try {
				// Status is set only after the inherited call returns, so a statement whose run
				// throws is marked 1 and never 0.
				t = this.query(log, this.getConnection(log), stat,handle);
				stat.setExecStatus(0);
				return t;
			} catch (Exception e) {
				stat.setExecStatus(1);
				this.logInfo = new LogInfo();
				this.logInfo.setCode(LRDB.CODE_DB000007);
				this.logInfo.setAction(null);
				this.logInfo.setLevel(LogLever.ERROR);
				this.logInfo.setMsg(LRDB.CODE_DB000007_MSG);
				throw new JdbcLogException(e, this.logInfo, stat);
			} 
	}

	@Override
	public <T> List<T> querys(Log log, JdbcStatementList statList,
			IJdbcResultSetHandle<T> handle) throws LogException {
		return this.querys(log, this.getConnection(log), statList,handle);
	}

	@Override
	public int update(Log log, JdbcStatement stat) throws LogException {
		int t = 0;
		try {
			t = this.update(log, this.getConnection(log),stat);
			stat.setExecStatus(0);
			return t;
		} catch (Exception e) {
			stat.setExecStatus(1);
			this.logInfo = new LogInfo();
			this.logInfo.setCode(LRDB.CODE_DB000007);
			this.logInfo.setAction(null);
			this.logInfo.setLevel(LogLever.ERROR);
			this.logInfo.setMsg(LRDB.CODE_DB000007_MSG);
			throw new JdbcLogException(e, this.logInfo, stat);
		}
	}

	@Override
	public int[] batch(Log log, JdbcStatement stat) throws LogException {
		int[] t = null;
		try {
			// Unlike query and update, this calls the inherited jdbcRun's batch directly, passing
			// the SQL and the parameter list from the inherited getParamsList.
			t = this.jdbcRun.batch(log, this.getConnection(log), stat.getSql(),this.getParamsList(stat));
			stat.setExecStatus(0);
			return t;
		} catch (Exception e) {
			stat.setExecStatus(1);
			this.logInfo = new LogInfo();
			this.logInfo.setCode(LRDB.CODE_DB000014);
			this.logInfo.setAction(null);
			this.logInfo.setLevel(LogLever.ERROR);
			this.logInfo.setMsg(LRDB.CODE_DB000014_MSG);
			throw new JdbcLogException(e, this.logInfo, stat);
		} 
	}

	@Override
	public List<int[]> mixUpdateOrBatchs(Log log, JdbcStatementList statSet)
			throws LogException{
		return mixUpdateOrBatchs(log, this.getConnection(log), statSet);

	}

	@Override
	public Map<String, Integer> getColumns(Log log, String schema, String table) throws LogException {
		return this.getColumns(log, this.getConnection(log),schema, table);
	}

	@Override
	protected Connection getConnection(Log log) throws JdbcLogException {
		return this.session.getConnection();
	}


}
