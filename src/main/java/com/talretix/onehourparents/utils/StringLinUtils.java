/*
 * Turns server strings into display text: timestamps into shorter forms or today/yesterday labels,
 * digit strings into Chinese month and weekday names, and codes into gender and lesson-type
 * labels. Date handling goes through parse, which accepts three layouts. The converters fall back
 * to their input or an empty string when parsing fails. getFormatPhone instead reads the logged-in
 * user's phone from the application object.
 */
package com.talretix.onehourparents.utils;

import com.easemob.chatuidemo.DemoApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串转换: 日期、星期、性别、授课类型
 */
public class StringLinUtils {

	/**
	 * Index 0 and index 7 both map to 周日, so either numbering of Sunday works.
	 */
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
	private static final String[] CN_NUM = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二" };

	private static Date parse(String time) {
		if (time == null) {
			return null;
		}
		// Patterns are tried longest first. A value with only hours and minutes fails the first
		// pattern and matches the second, and a bare date matches the third.
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		for (String p : patterns) {
			try {
				// A new formatter is created for each attempt, since SimpleDateFormat keeps parse
				// state and is not thread-safe.
				return new SimpleDateFormat(p, Locale.CHINA).parse(time.trim());
			} catch (ParseException e) {
				// 试下一个格式
			}
		}
		return null;
	}

	/** yyyy-MM-dd HH:mm:ss -> yyyy-MM-dd HH:mm */
	public static String dateToString5(String time) {
		Date date = parse(time);
		if (date == null) {
			return time;
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
	}

	/** 今天 / 昨天, 其他日期为 yyyy-MM-dd */
	public static String dateToString(String time) {
		Date date = parse(time);
		if (date == null) {
			// Unparseable text is shown as it came; null becomes "".
			return time == null ? "" : time;
		}
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		Calendar today = Calendar.getInstance();
		if (sameDay(day, today)) {
			return "今天";
		}
		// Stepping the current time back one day lets Calendar handle month and year boundaries
		// when deciding what counts as yesterday.
		today.add(Calendar.DAY_OF_MONTH, -1);
		if (sameDay(day, today)) {
			return "昨天";
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	private static boolean sameDay(Calendar a, Calendar b) {
		// DAY_OF_YEAR is only comparable within one year, hence the year check.
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	/** 月份数字转中文: "03" -> "三月" */
	public static String numToCn(String num) {
		try {
			int n = Integer.parseInt(num.trim());
			// Accepts 0 through 12: "03" parses to 3 and gives 三月, while "13" or non-digits come
			// back unchanged.
			if (n >= 0 && n < CN_NUM.length) {
				return CN_NUM[n] + "月";
			}
		} catch (Exception e) {
			// 原样返回
		}
		return num;
	}

	/** 星期几: 1..6 为周一..周六, 0 或 7 为周日 */
	public static String toWeek(String xingQiJi) {
		try {
			// A null argument throws inside the try and is returned as null.
			int n = Integer.parseInt(xingQiJi.trim());
			if (n >= 0 && n < WEEK.length) {
				return WEEK[n];
			}
		} catch (Exception e) {
			// 原样返回
		}
		return xingQiJi;
	}

	/** "yyyy-MM-dd HH:mm:ss": index 0 为日期, 1 为时间 HH:mm */
	public static String splitTime(String time, int index) {
		if (time == null) {
			return "";
		}
		// Splitting on one space puts the date at index 0 and the time at index 1; an index past
		// the parts yields "".
		String[] parts = time.trim().split(" ");
		if (index >= parts.length) {
			return "";
		}
		String part = parts[index];
		if (index == 1) {
			String[] hms = part.split(":");
			// Only hour and minute are kept, so "HH:mm:ss" becomes "HH:mm".
			if (hms.length >= 2) {
				return hms[0] + ":" + hms[1];
			}
		}
		return part;
	}

	/** 性别: "0" 女, "1" 男 */
	public static String XingBie(String xingBie) {
		if ("0".equals(xingBie)) {
			return "女";
		} else if ("1".equals(xingBie)) {
			return "男";
		}
		return "";
	}

	/** 性别: "女" -> "0", "男" -> "1" */
	public static String XingBie_Int(String xingBie) {
		// Any value other than 女, null included, maps to "1".
		return "女".equals(xingBie) ? "0" : "1";
	}

	/** 授课类型: 0 老师上门, 1 学生上门, 2 课堂, 3 视频辅导 */
	public static String LeiXing(String shouKeLeiXing) {
		// A switch on a null String throws NullPointerException, so null is handled first.
		if (shouKeLeiXing == null) {
			return "";
		}
		switch (shouKeLeiXing) {
		case "0":
			return "老师上门";
		case "1":
			return "学生上门";
		case "2":
			return "课堂";
		case "3":
			return "视频辅导";
		default:
			return "";
		}
	}

	/** 当前用户的手机号, 中间四位隐藏: 138****5678 */
	public static String getFormatPhone() {
		DemoApplication application = DemoApplication.getInstance();
		if (application == null || application.landUser == null) {
			return "";
		}
		String phone = application.landUser.getDianHua();
		// Numbers shorter than 11 characters are returned unmasked.
		if (phone == null || phone.length() < 11) {
			return phone == null ? "" : phone;
		}
		// Keeps the first three characters and everything from index 7, so an 11-digit number
		// loses characters 3 to 6.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}
}
