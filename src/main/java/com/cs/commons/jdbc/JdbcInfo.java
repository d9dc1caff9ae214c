/*
 * Holds the settings for one database: a JNDI flag, the data source name, host, port, database
 * name, user name, password, database type and an optional DataSource. Each value has a getter and
 * a setter that returns this, so one chained expression can build the whole description. Nothing
 * here checks or combines the values.
 */
package com.cs.commons.jdbc;

import javax.sql.DataSource;

/**
 * 数据库信息
 * 
 *
 */
public final class JdbcInfo
{
	/** MYSQL数据库类型*/		
	public static final String DBTYPE_MYSQL = "MYSQL";			
	
	/** ORACLE数据库类型*/		
	public static final String DBTYPE_OR = "ORACLE";			
	
	/** JNDI标识*/
	private boolean jndiFlag;
	
	/** 数据源名称*/
	private String dsName;
	
	/** HOST地址*/
	private String host;	
	
	/** 端口号*/
	private String port;	
	
	/** 数据库名*/
	private String dbName;	
	
	/** 用户名*/
	private String userName;
	
	/** 用户密码*/
	private String userPW;

	/** 数据库类型*/
	private String dbType;		
	
	/** 数据源*/
	private DataSource dataSource;	

	
	public boolean isJndi() {
		return jndiFlag;
	}

	public JdbcInfo setJndiFlag(boolean b) {
		this.jndiFlag = b;
		return this;
	}
	
	public String getDSName() {
		return dsName;
	}

	public JdbcInfo setDSName(String dsName) {
		this.dsName = dsName;
		return this;
	}

	public String getHost() {
		return host;
	}

	public JdbcInfo setHost(String host) {
		this.host = host;
		return this;
	}

	public String getPort() {
		return port;
	}

	/**
	 * The port is kept as a String, so no number or range check happens here.
	 */
	public JdbcInfo setPort(String port) {
		this.port = port;
		return this;
	}

	public String getDBName() {
		return dbName;
	}

	public JdbcInfo setDBName(String dbName) {
		this.dbName = dbName;
		return this;
	}

	public String getUserName() {
		return userName;
	}

	public JdbcInfo setUserName(String userName) {
		this.userName = userName;
		return this;
	}

	public String getUserPW() {
		return userPW;
	}

	public JdbcInfo setUserPW(String userPW) {
		this.userPW = userPW;
		return this;
	}

	public String getDbType() {
		return dbType;
	}

	/**
	 * Any String is accepted; it is not limited to DBTYPE_MYSQL or DBTYPE_OR.
	 */
	public JdbcInfo setDbType(String dbType) {
		this.dbType = dbType;
		return this;
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	/**
	 * The given DataSource is stored as is, alongside the host and login fields; the class does
	 * not check that they agree.
	 */
	public JdbcInfo setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
		return this;
	}
}
