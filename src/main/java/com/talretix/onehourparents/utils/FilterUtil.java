/*
 * Text clean-up: an input filter that drops emoji chars as they are typed, plus two string helpers
 * that remove the text "null" or keep only letters, digits and common Han characters.
 */
package com.talretix.onehourparents.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 文字过滤
 */
public class FilterUtil {

	/** 输入框过滤表情符号 */
	public static final InputFilter FILTER_EMOJI = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// sb stays null while nothing is dropped, and returning null makes the field accept
			// the input as typed. On the first emoji, sb copies the chars kept so far.
			StringBuilder sb = null;
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				if (isEmoji(c)) {
					if (sb == null) {
						sb = new StringBuilder(source.subSequence(start, i));
					}
				} else if (sb != null) {
					sb.append(c);
				}
			}
			return sb == null ? null : sb.toString();
		}
	};

	private static boolean isEmoji(char c) {
		// Matches surrogate chars (both halves of any character beyond the BMP), the 0x2600–0x27BF
		// symbol blocks, variation selector FE0F and zero-width joiner 200D.
		return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F || c == 0x200D;
	}

	/** 去掉拼接文字中缺失的值 ("null") */
	public static String FilterStr(String str) {
		if (str == null) {
			return "";
		}
		// For example, "null 年级" becomes "年级" after the trim.
		return str.replace("null", "").trim();
	}

	/** 只保留字母、数字和汉字 */
	public static String stringFilter(String str) {
		if (str == null) {
			return "";
		}
		return str.replaceAll("[^a-zA-Z0-9\u4E00-\u9FA5]", "");
	}
}
