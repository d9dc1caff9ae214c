/*
 * A runnable walk-through that registers an in-memory H2 database, fills ITEM with one update and
 * a two-row batch, then prints it. A session with auto-commit off then commits a price change and
 * rolls back a delete. It prints after each step through the plain executor, so only committed
 * changes show.
 */
package com.cs.commons.jdbc.example;

import com.cs.commons.jdbc.IJdbcExec;
import com.cs.commons.jdbc.JdbcManager;
import com.cs.commons.jdbc.JdbcResult;
import com.cs.commons.jdbc.JdbcSession;
import com.cs.commons.jdbc.JdbcStatement;
import com.cs.log.common.logbean.LogException;
import com.cs.log.logs.bean.Log;

import org.h2.jdbcx.JdbcDataSource;

/**
 * 示例: 注册内存 H2 数据源, 更新、批处理、查询, 再以会话提交与回滚
 */
public class JdbcExample {

	public static void main(String[] args) throws LogException {
		JdbcDataSource h2 = new JdbcDataSource();
		h2.setURL("jdbc:h2:mem:example;DB_CLOSE_DELAY=-1");
		JdbcManager.addDSInfo("example", h2);

		Log log = new Log("example");
		IJdbcExec exec = JdbcManager.getJdbcExec("example");
		exec.update(log, new JdbcStatement("CREATE TABLE ITEM (ID INT PRIMARY KEY, NAME VARCHAR(20), PRICE DECIMAL(8,2))"));
		exec.update(log, new JdbcStatement("INSERT INTO ITEM VALUES (?, ?, ?)").putParams(1, "pen", 1.5));
		exec.batch(log, new JdbcStatement("INSERT INTO ITEM VALUES (?, ?, ?)")
				.putParams(2, "book", 12.0).addBatch()
				.putParams(3, "lamp", 20.25).addBatch());
		print(log, exec);

		// From here on, the session's executor does the writes; close sits in finally so it runs
		// even if a step fails.
		JdbcSession session = JdbcManager.openJdbcSession(log, "example").setAutoCommit(false);
		try {
			session.getJdbcExec().update(log, new JdbcStatement("UPDATE ITEM SET PRICE = ? WHERE ID = ?").putParams(2.0, 1));
			session.commit();
			print(log, exec);
			session.getJdbcExec().update(log, new JdbcStatement("DELETE FROM ITEM WHERE ID = ?").putParams(3));
			// Rolling back undoes the delete, so the last print still lists row 3.
			session.rollback();
			print(log, exec);
		} finally {
			session.close(log);
		}
	}

	/**
	 * Runs a fresh query on each call and walks every row with next.
	 */
	private static void print(Log log, IJdbcExec exec) throws LogException {
		JdbcResult result = exec.query(log, new JdbcStatement("SELECT ID, NAME, PRICE FROM ITEM ORDER BY ID"));
		while (result.next()) {
			System.out.println(result.getInt("ID") + " " + result.getString("NAME") + " " + result.getBigDecimal("PRICE"));
		}
	}
}
