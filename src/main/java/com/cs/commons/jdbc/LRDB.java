package com.cs.commons.jdbc;

/**
 * LRDB 日志信息
 */
public final class LRDB {
	
	/**
	 * Holds only constants, so it is never instantiated.
	 */
	private LRDB(){	};

	/** DB000000: 数据源不存在! [名称: %1$s] */
	public static final String CODE_DB000000 = "DB000000";
	
	/** DB000000: 数据源不存在! [名称: %1$s] */
	public static final String CODE_DB000000_MSG = "Data source does not exist! [Name: %1$s]";

	/** DB000001: 当前数据库不支持! [类型: %1$s] */
	public static final String CODE_DB000001 = "DB000001";
	
	/** DB000001: 当前数据库不支持! [类型: %1$s] */
	public static final String CODE_DB000001_MSG = "This database is not supported! [Type: %1$s]";

	/** DB000002: 查找数据源失败! [名称: %1$s] */
	public static final String CODE_DB000002 = "DB000002";
	
	/** DB000002: 查找数据源失败! [名称: %1$s] */
	public static final String CODE_DB000002_MSG = "Data source lookup failed! [Name: %1$s]";

	/** DB000003: 连接数据源失败! [名称: %1$s] */
	public static final String CODE_DB000003 = "DB000003";
	
	/** DB000003: 连接数据源失败! [名称: %1$s] */
	public static final String CODE_DB000003_MSG = "Failed to connect to data source! [Name: %1$s]";

	/** DB000004: Connection关闭失败! */
	public static final String CODE_DB000004 = "DB000004";
	
	/** DB000004: Connection关闭失败! */
	public static final String CODE_DB000004_MSG = "Connection cannot be closed!";

	/** DB000005: Statement关闭失败! */
	public static final String CODE_DB000005 = "DB000005";
	
	/** DB000005: Statement关闭失败! */
	public static final String CODE_DB000005_MSG = "Statement cannot be closed!";

	/** DB000006: ResultSet关闭失败! */
	public static final String CODE_DB000006 = "DB000006";
	
	/** DB000006: ResultSet关闭失败! */
	public static final String CODE_DB000006_MSG = "ResultSet cannot be closed!";

	/** DB000007: 查询数据失败! */
	public static final String CODE_DB000007 = "DB000007";
	
	/** DB000007: 查询数据失败! */
	public static final String CODE_DB000007_MSG = "Data query failed!";

	/** DB000008: 更新数据失败! */
	public static final String CODE_DB000008 = "DB000008";
	
	/** DB000008: 更新数据失败! */
	public static final String CODE_DB000008_MSG = "Data update failed!";

	/** DB000009: 更改连接事务提交状态失败! */
	public static final String CODE_DB000009 = "DB000009";
	
	/** DB000009: 更改连接事务提交状态失败! */
	public static final String CODE_DB000009_MSG = "Failed to change connection commit status!";

	/** DB000010: 记录不存在! */
	public static final String CODE_DB000010 = "DB000010";
	
	/** DB000010: 记录不存在! */
	public static final String CODE_DB000010_MSG = "The record does not exist!";

	/** DB000011: 事务回滚失败! */
	public static final String CODE_DB000011 = "DB000011";
	
	/** DB000011: 事务回滚失败! */
	public static final String CODE_DB000011_MSG = "Rollback failed!";

	/** DB000012: 事务提交失败! */
	public static final String CODE_DB000012 = "DB000012";
	
	/** DB000012: 事务提交失败! */
	public static final String CODE_DB000012_MSG = "Commit failed!";

	/** DB000013: 流无法关闭! */
	public static final String CODE_DB000013 = "DB000013";
	
	/** DB000013: 流无法关闭! */
	public static final String CODE_DB000013_MSG = "Stream can not be closed!";

	/** DB000014: SQL执行失败！ */
	public static final String CODE_DB000014 = "DB000014";
	
	/** DB000014: SQL执行失败！ */
	public static final String CODE_DB000014_MSG = "sql execute fail";

	/** DB000015: SQL未执行！ */
	public static final String CODE_DB000015 = "DB000015";
	
	/** DB000015: SQL未执行！ */
	public static final String CODE_DB000015_MSG = "sql not execute";
}
