/*
 * Offers a blank test that also treats literal null text as empty.
 */
package com.talretix.weidianstudent.utils;

/**
 * 字符串工具
 */
public class StringUtils {

	/** null、空白或 "null" 都算空 */
	public static boolean isEmpty(String str) {
		// For example, " NULL " trims to "NULL" and counts as empty, while " a " does not.
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}
}
