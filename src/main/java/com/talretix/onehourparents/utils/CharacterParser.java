/*
 * A synchronized lazy singleton holding one ICU Transliterator. getSelling walks the text one char
 * at a time, turning Han characters into lower-case ASCII pinyin and copying every other char
 * unchanged.
 */
package com.talretix.onehourparents.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音 (小写, 无空格), 用于按首字母排序和拼音搜索
 */
public class CharacterParser {

	private static CharacterParser instance;
	/**
	 * Han to Latin, then accents stripped to ASCII, then lower case. Building this is costly,
	 * hence the single shared instance.
	 */
	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/** 把一段文字中的汉字转成拼音, 其他字符不变 */
	public synchronized String getSelling(String chs) {
		if (chs == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			char c = chs.charAt(i);
			if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
				// Each character is converted alone and trimmed, so the syllables run together
				// without spaces or tone marks.
				sb.append(transliterator.transliterate(String.valueOf(c)).trim());
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
