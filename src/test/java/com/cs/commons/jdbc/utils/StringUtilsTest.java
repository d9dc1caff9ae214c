/*
 * Checks the string helpers of StringUtils and JdbcUtils, mainly the join overloads and what they
 * give for empty or null input.
 */
package com.cs.commons.jdbc.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cs.commons.jdbc.JdbcUtils;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * StringUtils 与 JdbcUtils 的字符串拼接
 */
public class StringUtilsTest {

	@Test
	public void emptyBlankJoinConcatFormatTrim() {
		// isEmpty treats a lone space as content, while isBlank also treats whitespace as empty.
		assertTrue(StringUtils.isEmpty(""));
		assertFalse(StringUtils.isEmpty(" "));
		assertTrue(StringUtils.isBlank(" \t"));
		assertTrue(StringUtils.isNotBlank(" a "));
		assertTrue(StringUtils.isNotEmpty(" "));
		assertEquals("a-b", StringUtils.join("-", "a", "b"));
		assertEquals("1,2", StringUtils.join(",", new Integer[] {1, 2}));
		assertEquals("a|b", StringUtils.join("|", Arrays.asList("a", "b")));
		// The item prefix and suffix wrap every element; the next overload also wraps the whole
		// result in an outer prefix and suffix.
		assertEquals("'a','b'", StringUtils.join(",", new String[] {"a", "b"}, "'", "'"));
		assertEquals("('a','b')", StringUtils.join(",", "(", ")", Arrays.asList("a", "b"), "'", "'"));
		assertEquals("<a>", StringUtils.concat("<", ">", "a"));
		// formatter follows String.format, here with explicit argument positions.
		assertEquals("x=1", StringUtils.formatter("%1$s=%2$d", "x", 1));
		assertNull(StringUtils.trim(null));
		assertEquals("a", StringUtils.trim(" a "));
		assertEquals("", StringUtils.trimNullIsBlank(null));
	}

	@Test
	public void joinOnNothingKeepsOnlyPrefixAndSuffix() {
		// With nothing to join, the result is empty, or only the outer prefix and suffix; a null
		// array counts as empty.
		assertEquals("", StringUtils.join("-"));
		assertEquals("", StringUtils.join(",", new Integer[0]));
		assertEquals("", StringUtils.join("|", Collections.<String>emptyList()));
		assertEquals("", JdbcUtils.join("-"));
		assertEquals("", JdbcUtils.join("|", Collections.<String>emptyList()));
		assertEquals("[]", StringUtils.join(",", "[", "]", new String[0], "'", "'"));
		assertEquals("[]", StringUtils.join(",", "[", "]", (String[]) null, "'", "'"));
		assertEquals("[]", StringUtils.join(",", "[", "]", Collections.<String>emptyList(), "'", "'"));
		// This is the parameter-list form used in log text: null item quotes add nothing, and null
		// values print as null.
		assertEquals("Params: []", JdbcUtils.join(", ", "Params: [", "]", new Object[0], null, null));
		assertEquals("Params: [1, null]", JdbcUtils.join(", ", "Params: [", "]", new Object[] {1, null}, null, null));
	}
}
