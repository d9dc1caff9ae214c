package com.cs.commons.jdbc.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * FileUtils: 读取文件内容
 */
public class FileUtilsTest {

	@TempDir
	File dir;

	@Test
	public void contentIsTheFilesText() throws IOException {
		File file = new File(dir, "a.txt");
		FileWriter writer = new FileWriter(file);
		try {
			writer.write("line 1\nline 2");
		} finally {
			writer.close();
		}
		assertEquals("line 1\nline 2", FileUtils.getContent(file));
	}
}
