package com.cs.commons.jdbc.utils;

import java.util.Formatter;
import java.util.Iterator;

/**
 * 字符串工具
 */
public class StringUtils {

	private StringUtils(){	}

	/**
	 * 字符串是否为空/空字符串
	 * @param str 源字符串
	 * @return 如果为空或者空字符串返回true
	 */
	public static boolean isEmpty(final String str){
		
		return str == null || str.length() == 0;
	}
	
	/**
	 * 字符串不为空/空字符串
	 * @param str 源字符串
	 * @return 如果不为空或者空字符串返回true
	 */
	public static boolean isNotEmpty(final String str){
		
		return str != null && str.length() > 0;
	}
	
	/**
	 * 字符串是否为空/空白字符串
	 * @param str 源字符串
	 * @return  如果为空或者空白字符串返回true
	 */
	public static boolean isBlank(final String str){
		
		// trim() strips only characters up to U+0020, so other Unicode spaces make the string
		// non-blank.
		return str == null || str.trim().length() == 0;
	}
	
	/**
	 * 字符串不为空/空白字符串
	 * @param str 源字符串
	 * @return  如果不为空或者空白字符串返回true
	 */
	public static boolean isNotBlank(final String str){
		
		return str != null && str.trim().length() > 0;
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
	 * 数组数据拼接为字符串
	 * @param delimiter 每条数据之间的分割符
	 * @param ts 任意类型数据数组
	 * @return String
	 */
	public static <T> String join(final CharSequence delimiter, final T[] ts){
		
		StringBuilder builder = new StringBuilder();
		if(ts.length > 0){
			builder.append(ts[0]);
		}
		for(int i = 1; i < ts.length; i++){
			builder.append(delimiter).append(ts[i]);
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
		if(ArrayUtils.isNotEmpty(ts)){
			
			builder.append(concat(itPrefix, itSuffix, ts[0]));
			for(int i = 1; i < ts.length; i++){
				builder.append(delimiter).append(concat(itPrefix, itSuffix, ts[i]));
			}
		}
		
		return concat(prefix, suffix, builder.toString());
	}
	
	/**
	 * 将字符串数据拼接
	 * @param delimiter 每条数据之间的分割符
	 * @param it CharSequence 类型数据集合
	 * @param itPrefix 数据对象前
	 * @param itSuffix 数据对象后
	 * @return String
	 */
	public static String join(final CharSequence delimiter, final Iterable<? extends CharSequence> it, final CharSequence itPrefix, final CharSequence itSuffix){
		
		return join(delimiter, null, null, it, itPrefix, itSuffix);
	}
	
	/**
	 * 将字符串数据拼接
	 * @param delimiter 每条数据之间的分割符
	 * @param prefix 拼接之前追加内容
	 * @param suffix 拼接之后追加内容
	 * @param it CharSequence 类型数据集合
	 * @param itPrefix 数据对象前
	 * @param itSuffix 数据对象后
	 * @return String
	 */
	public static String join(final CharSequence delimiter, final CharSequence prefix, final CharSequence suffix, final Iterable<? extends CharSequence> it,
			final CharSequence itPrefix, final CharSequence itSuffix){
		
		StringBuilder builder = new StringBuilder();
		if(it != null){
			
			Iterator<? extends CharSequence> itor = it.iterator();
			
			if(itor.hasNext()){
				
				builder.append(concat(itPrefix, itSuffix, itor.next()));
				
				while(itor.hasNext()){
				
					builder.append(delimiter).append(concat(itPrefix, itSuffix, itor.next()));
				}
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
	 * 格式化字符串
	 * @param context 源字符串
	 * @param params 参数
	 * @return String
	 */
	public static String formatter(final String context, final Object... params){
		
		// With no destination, Formatter writes to an internal StringBuilder. It is closed once
		// the text has been taken.
		Formatter formatter = new Formatter();
		String str = formatter.format(context, params).toString();
		formatter.close();
		return str;
	}
	
	/**
	 * 去除字符串前后空格（在字符串为空/空字符串时返回原字符串，否则返回去除空格后的字符串）
	 * @param str 需要操作的源字符串
	 * @return 去除空格后的字符串
	 */
	public static String trim(final String str) {
		// null and "" are returned as given, so null stays null.
		return isEmpty(str) ? str : str.trim();
	}

	/**
	 * 去除字符串前后空格（在字符串为null/空白字符串时返回空字符串，否则返回去除空格后的字符串）
	 * @param str 需要操作的源字符串
	 * @return 去除空格后的字符串
	 */
	public static String trimNullIsBlank(final String str) {
		// Never returns null. A null or whitespace-only input gives "".
		return isBlank(str) ? "" : str.trim();
	}
}
