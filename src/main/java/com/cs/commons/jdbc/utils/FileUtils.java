package com.cs.commons.jdbc.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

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
		
		// Bytes are decoded with the platform default charset, one read buffer at a time.
		StringBuilder content = new StringBuilder();
		
		int len = -1;
		FileInputStream in = null;
		
		try{
			
			in = new FileInputStream(file);
			
			byte[] b = new byte[1024 * 1024];
			
			while((len = in.read(b)) != -1){
			
				content.append(new String(b, 0, len));
			}
			
		}finally{
			
			if(in != null){
				
				in.close();
			}
		}
		
		return content.toString();
	}
}
