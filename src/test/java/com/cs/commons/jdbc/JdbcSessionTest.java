/*
 * Shows that a JdbcSession keeps all its calls on one connection. With auto-commit off, its
 * changes are visible to itself but not to a plain executor until commit, and rollback also undoes
 * batch and mixed calls.
 */
package com.cs.commons.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cs.log.common.logbean.LogException;
import com.cs.log.logs.bean.Log;

import org.junit.jupiter.api.Test;

/**
 * JdbcSession: 一个连接上的多次调用与事务
 */
public class JdbcSessionTest {

	private final Log log = new Log("session");

	private int count(IJdbcExec exec) throws LogException {
		JdbcResult r = exec.query(log, new JdbcStatement("SELECT COUNT(*) FROM S"));
		r.next();
		return r.getInt(1);
	}

	@Test
	public void commitKeepsAndRollbackUndoesOnOneConnection() throws LogException {
		JdbcManager.addDSInfo("session", JdbcManagerTest.h2("session"));
		IJdbcExec plain = JdbcManager.getJdbcExec("session");
		plain.update(log, new JdbcStatement("CREATE TABLE S (ID INT PRIMARY KEY)"));

		JdbcSession session = JdbcManager.openJdbcSession(log, "session").setAutoCommit(false);
		IJdbcExec exec = session.getJdbcExec();
		try {
			exec.update(log, new JdbcStatement("INSERT INTO S VALUES (?)").putParams(1));
			assertEquals(1, count(exec));
			// The plain executor still sees 0 rows because the insert is not yet committed.
			assertEquals(0, count(plain));
			session.commit();
			assertEquals(1, count(plain));

			exec.batch(log, new JdbcStatement("INSERT INTO S VALUES (?)").putParams(2).addBatch().putParams(3).addBatch());
			exec.mixUpdateOrBatchs(log, new JdbcStatementList().add(new JdbcStatement("DELETE FROM S WHERE ID = ?").putParams(1)));
			assertEquals(2, count(exec));
			// Adding rows 2 and 3 and deleting row 1 leaves 2 rows. Rollback returns to the
			// committed row 1 alone, so batch and mixUpdateOrBatchs did not commit on their own
			// inside the session.
			session.rollback();
			assertEquals(1, count(exec));
			assertEquals(1, exec.getColumns(log, "PUBLIC", "S").size());
		} finally {
			session.close(log);
		}
	}
}
