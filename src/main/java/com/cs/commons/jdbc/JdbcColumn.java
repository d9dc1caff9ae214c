/*
 * Holds a column's name and its integer type code; each setter returns this, so calls can be
 * chained.
 */
package com.cs.commons.jdbc;

/**
 * 数据库列属性
 * 
 * 
 */
public class JdbcColumn {
	
	/** 列名*/
	private String name;
	
	/** 数据类型*/
	private int type;

	public String getName() {
		return name;
	}

	public JdbcColumn setName(String name) {
		this.name = name;
		return this;
	}

	public int getType() {
		return type;
	}

	public JdbcColumn setType(int type) {
		this.type = type;
		return this;
	}
}
