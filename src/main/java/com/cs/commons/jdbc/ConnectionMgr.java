/*
 * Keeps one map, shared by every caller, from data source names to DataSource objects and hands
 * out connections from it. A name is registered with a given DataSource or by JNDI lookup, and it
 * must be registered before getConnection can serve it; uninstall drops it again. getConnection
 * asks the registered source for a connection and close releases it. Each failure becomes a
 * LogException carrying an error code and, where the name is known, a message formatted with it.
 */
package com.cs.commons.jdbc;

import com.cs.log.common.logbean.LogException;
import com.cs.log.common.logbean.LogInfo;
import com.cs.log.common.logbean.LogLever;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Formatter;
import java.util.HashMap;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * 数据连接管理者
 *
 */
final class ConnectionMgr 
{
	/**
	 * Created when the class loads; getInstance returns this same object, so every caller shares
	 * one map.
	 */
	private static final ConnectionMgr CM = new ConnectionMgr();
	
	/**
	 * Registering a name that is already present replaces its earlier DataSource.
	 */
	private final HashMap<String, DataSource> dsMap = new HashMap<String, DataSource>();
	
	
	private ConnectionMgr() {}
	
	/**
	 * 获取实例
	 * @return ConnectionMgr
	 */
	public static ConnectionMgr getInstance() {
		return CM;
	}
	
	
	/**
	 * 注册数据源
	 * @param ds 数据源名称
	 * @param dsInfo DataSource
	 */
	public void register(String ds, DataSource dsInfo) {
		dsMap.put(ds, dsInfo);
	}
	
	
	/**
	 * 注册数据源
	 * 
	 * 	先在 java:/comp/env/ 下查找，找不到时直接按名称查找
	 * @param ds 数据源名称
	 * @throws LogException LogException
	 */
	public void register(String ds) throws LogException {
		DataSource d = null;
		try {
			// For a name such as jdbc/main the first try is java:/comp/env/jdbc/main; a
			// NamingException sends it on to the bare name.
			d = (DataSource) new InitialContext().lookup("java:/comp/env/".concat(ds));
		} catch (NamingException e) {
			try {
				d = (DataSource) new InitialContext().lookup(ds);
			} catch (NamingException ex) {
				// Both lookups failed; only the second NamingException is kept as the cause.
				LogInfo logInfo = new LogInfo();
				logInfo.setCode(LRDB.CODE_DB000002);
				logInfo.setAction(null);
				logInfo.setLevel(LogLever.ERROR);
				logInfo.setMsg(formatter(LRDB.CODE_DB000002_MSG, ds));
				throw new LogException(ex, logInfo);
			}
		}
		dsMap.put(ds, d);
	}
	
	/**
	 * 卸载数据源
	 * @param ds 数据源名称
	 */
	public void uninstall(String ds) {
		dsMap.remove(ds);
	}
	
	/**
	 * 获取数据物理连接
	 * @param ds 数据源名称
	 * @return Connection
	 * @throws LogException LogException
	 */
	public Connection getConnection(String ds) throws LogException {
		DataSource d = dsMap.get(ds);
		// The name was never registered, or was removed by uninstall.
		if(d == null) {
			LogInfo logInfo = new LogInfo();
			logInfo.setCode(LRDB.CODE_DB000000);
			logInfo.setAction(null);
			logInfo.setLevel(LogLever.ERROR);
			logInfo.setMsg(formatter(LRDB.CODE_DB000000_MSG, ds));
			throw new LogException(logInfo);
		}
		try {
			// Each call asks the DataSource for a connection; the caller must hand it back through
			// close.
			return d.getConnection();
		} catch (SQLException e) {
			LogInfo logInfo = new LogInfo();
			logInfo.setCode(LRDB.CODE_DB000003);
			logInfo.setAction(null);
			logInfo.setLevel(LogLever.ERROR);
			logInfo.setMsg(formatter(LRDB.CODE_DB000003_MSG, ds));
			throw new LogException(e, logInfo);
		}
	}
	 
	/**
	 * 关闭连接
	 * @param con Connection
	 * @throws LogException LogException
	 */
	public void close(Connection con) throws LogException {
		try {
			con.close();
		} catch (SQLException e) {
			LogInfo logInfo = new LogInfo();
			logInfo.setCode(LRDB.CODE_DB000004);
			logInfo.setAction(null);
			logInfo.setLevel(LogLever.ERROR);
			logInfo.setMsg(LRDB.CODE_DB000004_MSG);
			throw new LogException(e, logInfo);
		}
	}
	
	/**
	 * Fills the String.format-style placeholders in the template with params and closes the
	 * Formatter before returning.
	 */
	private String formatter(String context, Object ... params) {
		Formatter formatter = new Formatter();
		String result = formatter.format(context, params).toString();
		formatter.close();
		return result;
	}
}
