/*
 * Collects JdbcStatements in insertion order for runs that take several statements.
 */
package com.cs.commons.jdbc;

import java.util.LinkedList;
import java.util.List;

public class JdbcStatementList {

	private LinkedList<JdbcStatement> list;

	public JdbcStatementList() {
		this.list = new LinkedList<JdbcStatement>();
	}

	/**
	 * Returns the new statement rather than the list, so parameters can be chained on, as in
	 * add(sql).putParams(1, 2).
	 */
	public JdbcStatement add(String sql) {
		JdbcStatement stat = new JdbcStatement(sql);
		this.add(stat);
		return stat;
	}

	public JdbcStatementList add(String sql, JdbcStatementParam param) {
		JdbcStatement stat = new JdbcStatement(sql, param);
		return this.add(stat);
	}

	public JdbcStatementList add(JdbcStatement stat) {
		this.list.add(stat);
		return this;
	}

	public List<JdbcStatement> getStatementList() {
		return list;
	}

}
