/*
 * Checks how JdbcStatementParam orders bound values and groups them into batches.
 */
package com.cs.commons.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * JdbcStatementParam: 参数顺序与批处理分组
 */
public class JdbcStatementParamTest {

	@Test
	public void valuesBindInIndexOrderAndPutParamsOverwritesFromOne() {
		// Values set out of order still come back ordered by parameter index.
		JdbcStatementParam param = new JdbcStatementParam().putParam(3, "c").putParam(1, "a").putParam(2, "b");
		assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(param.getParamMap().values().toArray()));
		// putParams starts again at index 1 and overwrites only the indexes it is given, so the
		// values at 2 and 3 stay.
		param.putParams("x");
		assertEquals(Arrays.asList("x", "b", "c"), Arrays.asList(param.getParamMap().values().toArray()));
	}

	@Test
	public void addBatchClosesTheGroup() {
		// Each addBatch closes the current values as one group and starts an empty set. The
		// trailing 3 is left unbatched, and the second group sits at 1.
		JdbcStatementParam param = new JdbcStatementParam().putParams(1, "a").addBatch().putParams(2).addBatch().putParams(3);
		assertEquals(2, param.getBatchParamMap().size());
		assertEquals(Arrays.asList(2), Arrays.asList(param.getBatchParamMap().get(1).values().toArray()));
		assertEquals(Arrays.asList(3), Arrays.asList(param.getParamMap().values().toArray()));
		assertTrue(new JdbcStatementParam().addBatch().getParamMap().isEmpty());
	}
}
