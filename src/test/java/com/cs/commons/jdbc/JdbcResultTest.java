/*
 * Builds JdbcResult objects in memory, without a database, to check how the getters treat SQL NULL
 * and convert between number types.
 */
package com.cs.commons.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * JdbcResult: NULL 与数值类型转换
 */
public class JdbcResultTest {

	/**
	 * Sets three labels A, B and C and one row of the given values; next is called here so tests
	 * can read at once.
	 */
	private JdbcResult row(Object... values) {
		JdbcResult result = new JdbcResult().addColumnLabel("A").addColumnLabel("B").addColumnLabel("C");
		result.addRowData(Arrays.asList(values));
		assertTrue(result.next());
		return result;
	}

	@Test
	public void sqlNullReadsAsZeroOrNull() {
		// Number getters return 0 for NULL and object getters return null; a one-row result has no
		// second row.
		JdbcResult r = row(null, null, null);
		assertEquals(0, r.getInt("A"));
		assertEquals(0L, r.getLong("A"));
		assertEquals(0f, r.getFloat("A"));
		assertEquals(0d, r.getDouble("A"));
		assertNull(r.getBigDecimal("A"));
		assertNull(r.getString("A"));
		assertNull(r.getDate("A", "yyyy"));
		assertFalse(r.next());
	}

	@Test
	public void numbersConvertBetweenTypes() {
		// The BigDecimal 3.9 read as int or long is cut to 3, not rounded, and the String 42 is
		// parsed as a number.
		JdbcResult r = row(new BigDecimal("3.9"), 5000000000L, "42");
		assertEquals(3, r.getInt("A"));
		assertEquals(3L, r.getLong("A"));
		assertEquals(5000000000L, r.getLong("B"));
		assertEquals(5.0E9d, r.getDouble("B"));
		assertEquals(new BigDecimal("5000000000"), r.getBigDecimal("B"));
		assertEquals(42, r.getInt("C"));
		assertEquals(new BigDecimal("42"), r.getBigDecimal("C"));
	}
}
