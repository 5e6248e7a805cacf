/*
 * Maps a date string to its Chinese weekday name, or to an empty string when it is null or
 * unreadable.
 */
package com.talretix.onehourparents.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

	private static final String[] XINGQI = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/** "yyyy-MM-dd HH:mm:ss" (或 "yyyy-MM-dd") -> 星期几 */
	public static String getxingqiFromTimeStr(String timeStr) {
		if (timeStr == null) {
			return "";
		}
		try {
			Calendar c = Calendar.getInstance();
			// parse reads only the leading yyyy-MM-dd and ignores the rest, so a time part after
			// it does no harm.
			c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(timeStr.trim()));
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes XINGQI,
			// which starts with 星期日.
			return XINGQI[c.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (ParseException e) {
			return "";
		}
	}
}
