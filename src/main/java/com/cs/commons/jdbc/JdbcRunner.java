/*
 * Runs SQL on a connection supplied by the caller. Query, update, batch and column lookups each
 * prepare or fetch what they need, bind parameters through fillStatement, execute, and close what
 * they opened in a finally block. A query passes the open result set to an IJdbcResultSetHandle,
 * which builds the returned value before the set is closed. The SQL and parameters are written to
 * the debug log before running. Failures become a JdbcLogException carrying a LogInfo with a
 * per-operation error code. The connection itself is never committed or closed here.
 */
package com.cs.commons.jdbc;

import com.cs.log.common.logbean.LogInfo;
import com.cs.log.common.logbean.LogLever;
import com.cs.log.logs.bean.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class JdbcRunner {

	/**
	 * This is rebuilt on each failure before being thrown, so it holds the last error's details.
	 */
	private LogInfo logInfo;

	public <T> T query(Log log, Connection con, String sql, Object[] params,
			IJdbcResultSetHandle<T> setHandle) throws JdbcLogException {

		this.writeSql(log, sql, params);

		PreparedStatement sta = null;
		ResultSet set = null;
		try {
			sta = con.prepareStatement(sql);
			this.fillStatement(sta, params);
			set = sta.executeQuery();
			return setHandle.handle(log, set);
		} catch(JdbcLogException e) {
			throw e;
		}catch (Exception e) {
			this.logInfo = new LogInfo();
			this.logInfo.setCode(LRDB.CODE_DB000007);
			this.logInfo.setAction(null);
			this.logInfo.setLevel(LogLever.ERROR);
			this.logInfo.setMsg(LRDB.CODE_DB000007_MSG);
			throw new JdbcLogException(e, this.logInfo);
		} finally {
			this.close(log, set, sta);
		}
	}

	public int update(Log log, Connection con, String sql, Object[] params)
			throws JdbcLogException {

		this.writeSql(log, sql, params);

		PreparedStatement sta = null;
		try {
			sta = con.prepareStatement(sql);
			this.fillStatement(sta, params);
			return sta.executeUpdate();
		} catch (Exception e) {
			this.logInfo = new LogInfo();
			this.logInfo.setCode(LRDB.CODE_DB000008);
			this.logInfo.setAction(null);
			this.logInfo.setLevel(LogLever.ERROR);
			this.logInfo.setMsg(LRDB.CODE_DB000008_MSG);
			throw new JdbcLogException(e, this.logInfo);
		} finally {
			this.close(log, null, sta);
		}
	}

	public int[] batch(Log log, Connection con, String sql, List<Object[]> paramsList)
			throws JdbcLogException {
		this.writeBatchSql(log, sql, paramsList);
		PreparedStatement sta = null;
		try {
			sta = con.prepareStatement(sql);
			// Each parameter array is bound and added as one batch entry. executeBatch returns one
			// update count per entry, in the same order.
			for (Object[] params : paramsList) {
				this.fillStatement(sta, params);
				sta.addBatch();
			}
			return sta.executeBatch();
		} catch (Exception e) {
			this.logInfo = new LogInfo();
			this.logInfo.setCode(LRDB.CODE_DB000014);
			this.logInfo.setAction(null);
			this.logInfo.setLevel(LogLever.ERROR);
			this.logInfo.setMsg(LRDB.CODE_DB000014_MSG);
			throw new JdbcLogException(e, this.logInfo);
		} finally {
			this.close(log, null, sta);
		}
	}

	public <T> T getColumns(Log log, Connection con, String schema, String table, IJdbcResultSetHandle<T> setHandle)
			throws JdbcLogException {
		ResultSet set = null;
		try {
			DatabaseMetaData meta = con.getMetaData();
			// A null catalog and a null column pattern select every column; schema and table are
			// matched as metadata patterns.
			set = meta.getColumns(null, schema, table, null);
			return setHandle.handle(log, set);
		} catch(JdbcLogException e) {
			throw e;
		}catch (Exception e) {
			this.logInfo = new LogInfo();
			this.logInfo.setCode(LRDB.CODE_DB000007);
			this.logInfo.setAction(null);
			this.logInfo.setLevel(LogLever.ERROR);
			this.logInfo.setMsg(LRDB.CODE_DB000007_MSG);
			throw new JdbcLogException(e, this.logInfo);
		} finally {
			this.close(log, set, null);
		}
	}

	private void writeSql(Log log, String sql, Object[] params) {
		log.getLogger().debug(
				log.getLogKey(),
				LogLever.DEBUG
						+ " SQL: "
						+ sql
						+ "\r\n"
						+ JdbcUtils.join(", ", "Params: [", "]", params, null,
								null));
	}

	/**
	 * Each parameter set of the batch is logged on its own line under the single SQL text.
	 */
	private void writeBatchSql(Log log, String sql, List<Object[]> paramsList) {
		List<String> sqlParamsLogList = new LinkedList<String>();
		for (Object[] params : paramsList) {
			sqlParamsLogList.add(JdbcUtils.join(", ", "Params: [", "]", params, null, null));
		}
		log.getLogger().debug(log.getLogKey(),
				LogLever.DEBUG + " SQL: " + sql + "\r\n" + JdbcUtils.join("\r\n", sqlParamsLogList));
	}

	private void fillStatement(PreparedStatement sta, Object[] params)
			throws SQLException {
		if (params == null || params.length == 0)
			return;

		int index = 1;

		ParameterMetaData meta = null;
		try {
			meta = sta.getParameterMetaData();
		} catch (Exception e) {
			// driver without parameter metadata: fall back to VARCHAR for nulls
			meta = null;
		}

		// Values bind to positions 1, 2, ... in array order. The Date test holds for a plain
		// java.util.Date but not for its subclasses. So a new Date() is sent as a Timestamp with
		// the same milliseconds, while a java.sql.Timestamp goes to setObject unchanged.
		for (Object param : params) {
			if (param == null) {
				if (meta == null)
					sta.setNull(index, Types.VARCHAR);
				else {
					try {
						// getParameterType can still fail for a single position; only that null
						// then falls back to VARCHAR.
						sta.setNull(index, meta.getParameterType(index));
					} catch (Exception e) {
						sta.setNull(index, Types.VARCHAR);
					}
				}
			} else if (param.getClass().isAssignableFrom(Date.class))
				sta.setObject(index, new java.sql.Timestamp(((Date) param).getTime()));
			else
				sta.setObject(index, param);
			index++;
		}
	}

	private void close(Log log, ResultSet set, Statement sta)
			throws JdbcLogException {
		// The result set is closed before its statement. A close failure is thrown with DB000006
		// for the set or DB000005 for the statement.
		if (set != null) {
			try {
				set.close();
			} catch (SQLException e) {
				this.logInfo = new LogInfo();
				this.logInfo.setCode(LRDB.CODE_DB000006);
				this.logInfo.setAction(null);
				this.logInfo.setLevel(LogLever.ERROR);
				this.logInfo.setMsg(LRDB.CODE_DB000006_MSG);
				throw new JdbcLogException(e, this.logInfo);
			}
		}
		if (sta != null) {
			try {
				sta.close();
			} catch (SQLException e) {
				this.logInfo = new LogInfo();
				this.logInfo.setCode(LRDB.CODE_DB000005);
				this.logInfo.setAction(null);
				this.logInfo.setLevel(LogLever.ERROR);
				this.logInfo.setMsg(LRDB.CODE_DB000005_MSG);
				throw new JdbcLogException(e, this.logInfo);
			}
		}
	}

}
