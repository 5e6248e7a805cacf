/*
 * Writes info and debug messages under one tag, only while isDebug is true; null messages are
 * skipped.
 */
package com.talretix.onehourparents.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

	private static final String TAG = "onehour";
	/**
	 * Public and mutable, so setting it to false anywhere silences all logging from then on.
	 */
	public static boolean isDebug = true;

	public static void i(String msg) {
		if (isDebug && msg != null) {
			Log.i(TAG, msg);
		}
	}

	public static void d(String msg) {
		if (isDebug && msg != null) {
			Log.d(TAG, msg);
		}
	}
}
