/*
 * Wraps one connection obtained from ConnectionMgr by data source name. Every statement run
 * through this session's JdbcSessionExec shares that connection and its transaction.
 * setAutoCommit, commit and rollback act directly on that connection, and close passes it to
 * ConnectionMgr.close. Each failure is thrown with its own error code.
 */
package com.cs.commons.jdbc;

import com.cs.log.common.logbean.LogException;
import com.cs.log.common.logbean.LogInfo;
import com.cs.log.common.logbean.LogLever;
import com.cs.log.logs.bean.Log;

import java.sql.Connection;
import java.sql.SQLException;

public class JdbcSession {

	private ConnectionMgr conMgr = ConnectionMgr.getInstance();

	private Connection con;
	private IJdbcExec jdbcExec;
	private LogInfo logInfo;

	protected JdbcSession(Log log, String ds) throws LogException {
		this.con = this.conMgr.getConnection(ds);
		// The exec keeps this session and asks it for the connection on every call instead of
		// caching the connection.
		this.jdbcExec = new JdbcSessionExec(this);
	}

	public IJdbcExec getJdbcExec() {
		return this.jdbcExec;
	}

	protected Connection getConnection() {
		return this.con;
	}

	/**
	 * The session is returned for chaining, as in setAutoCommit(false).getJdbcExec().
	 */
	public JdbcSession setAutoCommit(boolean b) throws JdbcLogException {
		try {
			con.setAutoCommit(b);
			return this;
		} catch (SQLException e) {
			logInfo = new LogInfo();
			logInfo.setCode(LRDB.CODE_DB000009);
			logInfo.setAction(null);
			logInfo.setLevel(LogLever.ERROR);
			logInfo.setMsg(LRDB.CODE_DB000009_MSG);
			throw new JdbcLogException(logInfo);
		}
	}

	public JdbcSession commit() throws JdbcLogException {
		try {
			this.con.commit();
			return this;
		} catch (SQLException e) {
			this.logInfo = new LogInfo();
			this.logInfo.setCode(LRDB.CODE_DB000012);
			this.logInfo.setAction(null);
			this.logInfo.setLevel(LogLever.ERROR);
			this.logInfo.setMsg(LRDB.CODE_DB000012_MSG);
			throw new JdbcLogException(logInfo);
		}
	}

	public JdbcSession rollback() throws JdbcLogException {
		try {
			this.con.rollback();
			return this;
		} catch (SQLException e) {
			this.logInfo = new LogInfo();
			this.logInfo.setCode(LRDB.CODE_DB000011);
			this.logInfo.setAction(null);
			this.logInfo.setLevel(LogLever.ERROR);
			this.logInfo.setMsg(LRDB.CODE_DB000011_MSG);
			throw new JdbcLogException(logInfo);
		}

	}
	
	public JdbcSession close(Log log) throws LogException {
		this.conMgr.close(this.con);
		return this;
	}

}
