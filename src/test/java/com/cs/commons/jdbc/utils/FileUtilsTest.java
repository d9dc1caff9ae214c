/*
 * Writes text to a temporary file and reads it back with FileUtils.getContent, expecting exactly
 * the same string.
 */
package com.cs.commons.jdbc.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * FileUtils: 读取文件内容
 */
public class FileUtilsTest {

	@TempDir
	File dir;

	/**
	 * FileWriter uses the platform default charset, so the round trip expects getContent to decode
	 * with that charset too.
	 */
	private String roundTrip(String text) throws IOException {
		File file = new File(dir, "a.txt");
		FileWriter writer = new FileWriter(file);
		try {
			writer.write(text);
		} finally {
			writer.close();
		}
		return FileUtils.getContent(file);
	}

	@Test
	public void contentIsTheFilesText() throws IOException {
		// Line breaks are kept, and no trailing newline is added.
		assertEquals("line 1\nline 2", roundTrip("line 1\nline 2"));
		// a multibyte character across the end of the first read buffer
		char[] text = new char[1024 * 1024];
		Arrays.fill(text, 'a');
		text[text.length - 1] = '\u4e2d';
		assertEquals(new String(text), roundTrip(new String(text)));
	}
}
