package com.cs.commons.jdbc;

import com.cs.log.logs.bean.Log;

import java.sql.ResultSet;

/**
 * 数据库结果集句柄接口
 * 
 */
public interface IJdbcResultSetHandle<T> 
{
	/**
	 * 处理数据库结果集
	 * @param log Log
	 * @param set ResultSet
	 * @return <T>
	 * @throws JdbcLogException JdbcLogException
	 */
	public T handle(Log log, ResultSet set) throws JdbcLogException;
}
