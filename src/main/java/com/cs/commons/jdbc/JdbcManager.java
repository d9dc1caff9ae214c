package com.cs.commons.jdbc;

import com.cs.log.common.logbean.LogException;
import com.cs.log.logs.bean.Log;

import javax.sql.DataSource;

/**
 * Jdbc管理者
 * 
 */
public final class JdbcManager {
	
	private static final ConnectionMgr CM = ConnectionMgr.getInstance();
	
	private JdbcManager(){				
	}
	
	/**
	 * 添加数据源信息
	 * @param ds 数据源名称
	 * @throws LogException LogException
	 */
	public static void addDSInfo(String ds) throws LogException {
		// Uses a JNDI lookup and throws LogException if neither the prefixed nor the bare name
		// resolves.
		CM.register(ds);
	}
	
	/**
	 * 添加数据源信息
	 * @param ds 数据源名称
	 * @param dsInfo DataSource
	 */
	public static void addDSInfo(String ds, DataSource dsInfo) {
		CM.register(ds, dsInfo);
	}
	
	/**
	 * 移除数据源信息
	 * @param ds 数据源名称
	 */
	public static void removeDSInfo(String ds) {
		CM.uninstall(ds);
	}
	
	/**
	 * 获取IJdbcExec
	 * @param ds 数据源名称
	 * @return IJdbcExec
	 */
	public static IJdbcExec getJdbcExec(String ds){
		// A new executor is created on every call. It holds only the name, so the data source must
		// be registered before the executor is used.
		return new JdbcExec(ds);
	}

	/**
	 * 获取数据库会话对象
	 * @param log Log
	 * @param ds 数据库标识
	 * @return JdbcSession
	 * @throws LogException LogException
	 */
	public static JdbcSession openJdbcSession(Log log, String ds) throws LogException {
		return new JdbcSession(log, ds);
	}
}
