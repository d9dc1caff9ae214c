/*
 * Reports, without failing on null, whether an array holds at least one element.
 */
package com.cs.commons.jdbc.utils;

/**
 * 数组工具
 */
public class ArrayUtils {

	private ArrayUtils(){	}
	
	/**
	 * 数组是否有数据
	 * @param objs Object数组
	 * @return 如果有数据返回true
	 */
	public static boolean isNotEmpty(final Object[] objs){
		
		return objs != null && objs.length > 0;
	}
}
