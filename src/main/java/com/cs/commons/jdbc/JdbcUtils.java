package com.cs.commons.jdbc;

import com.cs.log.common.logbean.LogInfo;
import com.cs.log.common.logbean.LogLever;
import com.cs.log.logs.bean.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * jdbc 工具类
 */
public class JdbcUtils {

	/**
	 * Shared by every method of this class; each failed close builds a fresh LogInfo here before
	 * throwing it inside JdbcLogException.
	 */
	private static LogInfo logInfo;
	
	/**
	 * Holds only static helpers, so it is never instantiated.
	 */
	private JdbcUtils(){	}
	
	/**
	 * 获取Clob信息
	 * 
	 * @param log 当前业务的日志信息
	 * @param c Clob数据对象
	 * @return String Clob大字段数据
	 * @throws SQLException
	 * @throws IOException 
	 * @throws JdbcLogException 
	 */
	public static String getClob(Log log, Clob c) throws SQLException, IOException, JdbcLogException {

		StringBuilder sb = new StringBuilder();
		int len;
		char[] cbuf = new char[1024];
		Reader r = null; 
		BufferedReader br = null;

		try{

			r = c.getCharacterStream();
			br = new BufferedReader(r);
			while ((len = br.read(cbuf)) != -1) {
				
				// Appends only the len chars this read filled, so stale chars left from a longer
				// earlier read are never copied.
				sb.append(cbuf, 0, len);
			}
			
		}finally{
			
			// Closing the BufferedReader also closes r, so the second close below reaches a reader
			// that is already closed, which Closeable allows.
			if(br != null){
				
				try {
					br.close();
				} catch (IOException e) {
					
					logInfo = new LogInfo();
					logInfo.setCode(LRDB.CODE_DB000013);
					logInfo.setAction(null);
					logInfo.setLevel(LogLever.ERROR);
					logInfo.setMsg(LRDB.CODE_DB000013_MSG);
					throw new JdbcLogException(e, logInfo);
				}
			}
			
			if(r != null){
				
				try {
					r.close();
				} catch (IOException e) {
					
					logInfo = new LogInfo();
					logInfo.setCode(LRDB.CODE_DB000013);
					logInfo.setAction(null);
					logInfo.setLevel(LogLever.ERROR);
					logInfo.setMsg(LRDB.CODE_DB000013_MSG);
					throw new JdbcLogException(e, logInfo);
				}
			}
		}
			
		return sb.toString();
	}
	
	/**
	 * 获取Blob数据
	 * 
	 * @param log 当前业务的日志信息
	 * @param b Blob二进制数据
	 * @return byte[] 二进制转byte数组
	 * @throws SQLException
	 * @throws IOException 
	 * @throws JdbcLogException 
	 */
	public static byte[] getBlob(Log log, Blob b) throws SQLException, IOException, JdbcLogException {

		int len;
		byte[] buf = new byte[1024];
		InputStream io = null; 
		
		try{

			ByteArrayOutputStream ou  =  new ByteArrayOutputStream(); 
			io = b.getBinaryStream();
			while((len = io.read(buf)) != -1){
				
				ou.write(buf, 0, len);
			}
			ou.flush();
			return ou.toByteArray();
			
		}finally{
			
			if(io != null){
				
				try {
					io.close();
				} catch (IOException e) {
					
					logInfo = new LogInfo();
					logInfo.setCode(LRDB.CODE_DB000013);
					logInfo.setAction(null);
					logInfo.setLevel(LogLever.ERROR);
					logInfo.setMsg(LRDB.CODE_DB000013_MSG);
					throw new JdbcLogException(e, logInfo);
				}
			}
		}
	}
	
	/**
	 * 复制日期对象
	 * @param date 日期
	 * @return java.util.Date
	 */
	public static Date copy(final Date date) {
		
		Calendar c = Calendar.getInstance();
		if(date != null){
			c.setTime(date);
		}
		
		return c.getTime();
	}
	
	/**
	 * 将字符串数据拼接
	 * @param delimiter 每条数据之间的分割符
	 * @param cs CharSequence 类型数据
	 * @return String
	 */
	public static String join(final CharSequence delimiter, final CharSequence... cs){
		
		StringBuilder builder = new StringBuilder();
		if(cs.length > 0){
			builder.append(cs[0]);
		}
		for(int i = 1; i < cs.length; i++){
			builder.append(delimiter).append(cs[i]);
		}
		return builder.toString();
	}
	
	/**
	 * 将字符串数据拼接
	 * @param delimiter 每条数据之间的分割符
	 * @param it CharSequence 类型数据集合
	 * @return String
	 */
	public static String join(final CharSequence delimiter, final Iterable<? extends CharSequence> it){
		
		Iterator<? extends CharSequence> itor = it.iterator();
		StringBuilder builder = new StringBuilder();
		if(itor.hasNext()){
			builder.append(itor.next());
		}
		while(itor.hasNext()){
			builder.append(delimiter).append(itor.next());
		}
		return builder.toString();
	}
	
	/**
	 * 将字符串数据拼接
	 * @param delimiter 每条数据之间的分割符
	 * @param ts 任意类型数据数组
	 * @param itPrefix 数据对象前
	 * @param itSuffix 数据对象后
	 * @return String
	 */
	public static <T> String join(final CharSequence delimiter, final T[] ts, final CharSequence itPrefix, final CharSequence itSuffix){
		
		// Passes null outer prefix and suffix, which concat skips.
		return join(delimiter, null, null, ts, itPrefix, itSuffix);
	}
	
	/**
	 * 将字符串数据拼接
	 * @param delimiter 每条数据之间的分割符
	 * @param prefix 拼接之前追加内容
	 * @param suffix 拼接之后追加内容
	 * @param ts 任意类型数据数组
	 * @param itPrefix 数据对象前
	 * @param itSuffix 数据对象后
	 * @return String
	 */
	public static <T> String join(final CharSequence delimiter, final CharSequence prefix, final CharSequence suffix, final T[] ts, 
			final CharSequence itPrefix, final CharSequence itSuffix){
		
		StringBuilder builder = new StringBuilder();
		if(isNotEmpty(ts)){
			
			builder.append(concat(itPrefix, itSuffix, ts[0]));
			for(int i = 1; i < ts.length; i++){
				builder.append(delimiter).append(concat(itPrefix, itSuffix, ts[i]));
			}
		}
		
		return concat(prefix, suffix, builder.toString());
	}
	
	/**
	 * 拼接字符串
	 * @param itPrefix 数据对象前
	 * @param itSuffix 数据对象后
	 * @param v 源字符串
	 * @return String
	 */
	public static String concat(final CharSequence itPrefix, final CharSequence itSuffix, Object v){
		
		StringBuilder builder = new StringBuilder();
		
		if(itPrefix != null){
			builder.append(itPrefix);
		}
		builder.append(v);
		
		if(itSuffix != null){
			builder.append(itSuffix);
		}
		
		return builder.toString();
	}
	
	/**
	 * 数组是否有数据
	 * @param objs Object数组
	 * @return 如果有数据返回true
	 */
	private static boolean isNotEmpty(final Object[] objs){
		
		return objs != null && objs.length > 0;
	}
}
