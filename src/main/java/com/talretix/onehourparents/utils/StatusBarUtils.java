/*
 * Reads the status bar height in pixels from the platform's dimension resource.
 */
package com.talretix.onehourparents.utils;

import android.content.Context;

/**
 * 状态栏
 */
public class StatusBarUtils {

	/** 状态栏高度(px), 取系统的 status_bar_height */
	public static int statusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the resource is absent, so the height falls back to 0.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
