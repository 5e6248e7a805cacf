/*
 * Reads and writes string, boolean and int settings in one private preferences file named by NAME.
 * Each setter commits at once, and each getter returns defValue when the key is absent.
 */
package com.talretix.onehourparents.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置: 所有数据存在同一个 SharedPreferences 文件中
 */
public class SharedPreferencesUtils {

	private static final String NAME = "config";

	private static SharedPreferences sp(Context context) {
		// The application context is used so the preferences object is not tied to the caller's
		// Activity.
		return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void putString(Context context, String key, String value) {
		// commit writes synchronously on the calling thread; its boolean result is not checked.
		sp(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return sp(context).getString(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return sp(context).getBoolean(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return sp(context).getInt(key, defValue);
	}
}
