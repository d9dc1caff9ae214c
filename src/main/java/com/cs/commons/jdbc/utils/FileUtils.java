package com.cs.commons.jdbc.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文件读取工具
 */
public class FileUtils {

	private FileUtils(){	}
	
	/**
	 * 读取文件信息
	 * @param file File类
	 * @return String
	 * @throws IOException
	 */
	public static String getContent(final File file) throws IOException{
		
		// Bytes are decoded with the platform default charset as one stream, so a character split
		// between two reads stays whole.
		StringBuilder content = new StringBuilder();
		
		int len = -1;
		InputStreamReader in = null;
		
		try{
			
			in = new InputStreamReader(new FileInputStream(file));
			
			char[] b = new char[1024 * 1024];
			
			while((len = in.read(b)) != -1){
			
				content.append(b, 0, len);
			}
			
		}finally{
			
			if(in != null){
				
				in.close();
			}
		}
		
		return content.toString();
	}
}
