/*
 * Runs the executor from JdbcManager against one shared in-memory H2 table T. It covers typed
 * reads, query lists, updates, batches, mixed transactional lists and column metadata. register
 * creates the table once, and clear empties it before each test, so every test starts with zero
 * rows and can rely on exact counts. Failures are checked through JdbcLogException, whose
 * statement info must be the exact failing statement object.
 */
package com.cs.commons.jdbc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.cs.commons.jdbc.utils.CalendarUtils;
import com.cs.log.common.logbean.LogException;
import com.cs.log.common.logbean.LogInfo;
import com.cs.log.logs.bean.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * JdbcExec: 查询、更新、批处理、混合事务与表列
 */
public class JdbcExecTest {

	private static final Log LOG = new Log("exec");
	private static IJdbcExec exec;

	@BeforeAll
	public static void register() throws LogException {
		JdbcManager.addDSInfo("exec", JdbcManagerTest.h2("exec"));
		exec = JdbcManager.getJdbcExec("exec");
		// T has one column per type read back in queryReadsTypedColumnsAndLobs, in the order the
		// index-based getters there rely on: ID is 1, RATIO 6 and BORN 7.
		exec.update(LOG, new JdbcStatement("CREATE TABLE T (ID INT PRIMARY KEY, NAME VARCHAR(20), AMOUNT DECIMAL(8,2), "
				+ "BIG BIGINT, RATE REAL, RATIO DOUBLE, BORN DATE, DOC CLOB, BIN BLOB)"));
	}

	@BeforeEach
	public void clear() throws LogException {
		exec.update(LOG, new JdbcStatement("DELETE FROM T"));
	}

	/**
	 * Row count of T, read back through query to see what earlier updates and rollbacks left
	 * behind.
	 */
	private int count() throws LogException {
		JdbcResult r = exec.query(LOG, new JdbcStatement("SELECT COUNT(*) AS C FROM T"));
		r.next();
		return r.getInt("C");
	}

	private JdbcStatement insert() {
		return new JdbcStatement("INSERT INTO T (ID, NAME) VALUES (?, ?)");
	}

	@Test
	public void queryReadsTypedColumnsAndLobs() throws LogException {
		// Binds one value per column in table order, including a long beyond int range, a leap
		// day, and text and bytes for the CLOB and BLOB.
		exec.update(LOG, new JdbcStatement("INSERT INTO T VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)").putParams(1, "a",
				new BigDecimal("2.50"), 5000000000L, 1.5f, 0.25d, CalendarUtils.newDate(2024, 2, 29), "text", new byte[] {1, 2}));
		JdbcResult r = exec.query(LOG, new JdbcStatement("SELECT * FROM T WHERE ID = ?").putParams(1));
		assertTrue(r.next());
		assertEquals("a", r.getString("NAME"));
		assertEquals(1, r.getInt(1));
		assertEquals(5000000000L, r.getLong("BIG"));
		assertEquals(1.5f, r.getFloat("RATE"));
		assertEquals(0.25d, r.getDouble(6));
		assertEquals(new BigDecimal("2.50"), r.getBigDecimal("AMOUNT"));
		assertEquals(CalendarUtils.newDate(2024, 2, 29), r.getDate("BORN"));
		// Given a pattern, getDate returns the formatted String rather than a Date.
		assertEquals("2024/02/29", r.getDate(7, "yyyy/MM/dd"));
		assertEquals("text", r.getString("DOC"));
		assertArrayEquals(new byte[] {1, 2}, r.getBytes("BIN"));
		assertFalse(r.next());
		// A value with a time of day checks that getDate keeps hours, minutes and seconds, not
		// only the day.
		Date noon = CalendarUtils.newDateTime(2024, 2, 29, 12, 30, 15);
		r = exec.query(LOG, new JdbcStatement("SELECT CAST(? AS TIMESTAMP) AS TS").putParams(noon));
		r.next();
		assertEquals(noon, r.getDate("TS"));

		// The handler form hands over the raw ResultSet; here it returns the column count, 2 for
		// ID and NAME. It wraps SQLException because handle only declares JdbcLogException.
		Integer columns = exec.query(LOG, new JdbcStatement("SELECT ID, NAME FROM T"), new IJdbcResultSetHandle<Integer>() {
			@Override
			public Integer handle(Log log, ResultSet set) throws JdbcLogException {
				try {
					return set.getMetaData().getColumnCount();
				} catch (SQLException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		assertEquals(2, columns.intValue());
	}

	@Test
	public void querysKeepsOrderAndMarksTheFailingStatement() throws LogException {
		JdbcStatementList list = new JdbcStatementList();
		list.add("SELECT 'first' AS V");
		list.add("SELECT 'second' AS V");
		List<JdbcResult> results = exec.querys(LOG, list);
		assertEquals(2, results.size());
		// Results keep list order, so index 1 holds the second SELECT.
		results.get(1).next();
		assertEquals("second", results.get(1).getString("V"));

		JdbcStatementList failing = new JdbcStatementList();
		JdbcStatement good = failing.add("SELECT 1");
		JdbcStatement bad = failing.add("SELECT * FROM MISSING");
		try {
			exec.querys(LOG, failing);
			fail();
		} catch (JdbcLogException e) {
			// The exception carries the very statement object that failed. ExecStatus is 0 for the
			// statement that ran and 1 for the failing one.
			assertSame(bad, e.getStatmentInfo());
		}
		assertEquals(0, good.getExecStatus());
		assertEquals(1, bad.getExecStatus());
	}

	@Test
	public void updateCountsAndCommits() throws LogException {
		assertEquals(1, exec.update(LOG, insert().putParams(1, "a")));
		assertEquals(1, count());
	}

	@Test
	public void batchRunsEachGroupAllOrNothing() throws LogException {
		int[] counts = exec.batch(LOG, insert().putParams(1, "a").addBatch().putParams(2, "b").addBatch());
		assertArrayEquals(new int[] {1, 1}, counts);
		try {
			// ID 1 already exists, so the second row fails; the count staying at 2 shows that row
			// 3 from the same batch was not kept either.
			exec.batch(LOG, insert().putParams(3, "c").addBatch().putParams(1, "dup").addBatch());
			fail();
		} catch (JdbcLogException e) {
			assertEquals(2, count());
		}
	}

	@Test
	public void mixUpdateOrBatchsRollsBackAllOnFailure() throws LogException {
		JdbcStatementList list = new JdbcStatementList().add(insert().putParams(1, "a"))
				.add(insert().putParams(2, "b").addBatch().putParams(3, "c").addBatch());
		// Each list entry gets its own int array: a plain update gives one count, and a batched
		// statement gives one count per group.
		List<int[]> counts = exec.mixUpdateOrBatchs(LOG, list);
		assertArrayEquals(new int[] {1}, counts.get(0));
		assertArrayEquals(new int[] {1, 1}, counts.get(1));

		JdbcStatement dup = insert().putParams(1, "dup");
		try {
			// Deletes ID 3, inserts ID 4, then inserts the existing ID 1; the final count of 3
			// proves the delete and the insert were both undone.
			exec.mixUpdateOrBatchs(LOG, new JdbcStatementList().add(new JdbcStatement("DELETE FROM T WHERE ID = ?").putParams(3))
					.add(insert().putParams(4, "d")).add(dup));
			fail();
		} catch (JdbcLogException e) {
			assertSame(dup, e.getStatmentInfo());
			assertEquals(1, dup.getExecStatus());
		}
		assertEquals(3, count());

		final LogException plain = new LogException(new LogInfo());
		// Overrides the protected per-connection step: super inserts ID 5, then a plain
		// LogException is thrown. The public method must still roll back, so the count stays 3,
		// and wrap that exception as the cause of a JdbcLogException.
		JdbcExec loopFails = new JdbcExec("exec") {
			@Override
			protected List<int[]> mixUpdateOrBatchs(Log log, Connection con, JdbcStatementList statSet) throws LogException {
				super.mixUpdateOrBatchs(log, con, statSet);
				throw plain;
			}
		};
		try {
			loopFails.mixUpdateOrBatchs(LOG, new JdbcStatementList().add(insert().putParams(5, "e")));
			fail();
		} catch (JdbcLogException e) {
			assertSame(plain, e.getCause());
		}
		assertEquals(3, count());
	}

	@Test
	public void getColumnsGivesTypesInColumnOrder() throws LogException {
		// Keys come back in table column order, each mapped to its java.sql.Types code; PUBLIC is
		// H2's default schema.
		Map<String, Integer> columns = exec.getColumns(LOG, "PUBLIC", "T");
		assertEquals(Arrays.asList("ID", "NAME", "AMOUNT", "BIG", "RATE", "RATIO", "BORN", "DOC", "BIN"),
				Arrays.asList(columns.keySet().toArray()));
		assertEquals(Types.INTEGER, columns.get("ID").intValue());
		assertEquals(Types.VARCHAR, columns.get("NAME").intValue());
	}

	@Test
	public void sqlAndParamsAreLoggedAtDebug() throws LogException {
		// The stub logger prints to System.err, so the stream is swapped to capture the output and
		// restored in finally.
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		try {
			exec.query(LOG, new JdbcStatement("SELECT NAME FROM T WHERE ID = ? AND NAME = ?").putParams(9, null));
		} finally {
			System.setErr(err);
		}
		// The expected text has the SQL, a CRLF, then the parameters in bind order, with null
		// printed as null.
		assertTrue(out.toString().contains("[exec] DEBUG SQL: SELECT NAME FROM T WHERE ID = ? AND NAME = ?\r\nParams: [9, null]"));
	}
}
