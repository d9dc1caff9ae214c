/*
 * Checks the JdbcManager registry. A directly added DataSource serves queries until it is removed,
 * JNDI names are resolved when they are registered, and a failing query reports its statement.
 * Errors are matched by code prefix or by the full "code: message" text.
 */
package com.cs.commons.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.cs.log.common.logbean.LogException;
import com.cs.log.logs.bean.Log;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

/**
 * 数据源注册与调用方读取的错误
 */
public class JdbcManagerTest {

	private final Log log = new Log("manager");

	/**
	 * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its last connection closes,
	 * so separate calls see the same tables; the other tests of this package use this helper too.
	 */
	static JdbcDataSource h2(String name) {
		JdbcDataSource ds = new JdbcDataSource();
		ds.setURL("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1");
		return ds;
	}

	private int one(String ds) throws LogException {
		JdbcResult r = JdbcManager.getJdbcExec(ds).query(log, new JdbcStatement("SELECT 1 AS N"));
		r.next();
		return r.getInt("N");
	}

	@Test
	public void registeredDataSourceIsUsedUntilRemoved() throws LogException {
		JdbcManager.addDSInfo("m1", h2("m1"));
		assertEquals(1, one("m1"));
		JdbcManager.removeDSInfo("m1");
		try {
			one("m1");
			fail();
		} catch (LogException e) {
			// After removal the name is unknown, which gives code DB000000 with the name in the
			// message.
			assertEquals("DB000000: Data source does not exist! [Name: m1]", e.getMessage());
		}
	}

	@Test
	public void jndiNameIsLookedUpUnderCompEnvThenBare() throws Exception {
		// Installs a JVM-wide in-memory JNDI context; deactivate in finally removes it so other
		// tests are unaffected.
		SimpleNamingContextBuilder builder = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
		builder.bind("java:/comp/env/jdbc/x", h2("jx"));
		builder.bind("jdbc/bare", h2("jbare"));
		try {
			JdbcManager.addDSInfo("jdbc/x");
			JdbcManager.addDSInfo("jdbc/bare");
			assertEquals(1, one("jdbc/x"));
			assertEquals(1, one("jdbc/bare"));
			try {
				// A name that is not bound fails at registration already, with code DB000002.
				JdbcManager.addDSInfo("jdbc/none");
				fail();
			} catch (LogException e) {
				assertTrue(e.getMessage().startsWith("DB000002"));
			}
		} finally {
			builder.deactivate();
		}
	}

	@Test
	public void failingSqlCarriesItsStatement() throws LogException {
		JdbcManager.addDSInfo("m2", h2("m2"));
		JdbcStatement stat = new JdbcStatement("SELECT * FROM MISSING WHERE ID = ?").putParams(7);
		try {
			JdbcManager.getJdbcExec("m2").query(log, stat);
			fail();
		} catch (JdbcLogException e) {
			assertTrue(e.getMessage().startsWith("DB000007"));
			// The statement's text form joins the SQL, the parameters and ExecStatus 1 for the
			// failed run with CRLF.
			assertEquals(" SQL: SELECT * FROM MISSING WHERE ID = ?\r\nParams: [7]\r\nExecStatus: 1",
					e.getStatmentInfo().toString());
		}
	}
}
