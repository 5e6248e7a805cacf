/*
 * Forwards dp-to-pixel conversion to DisplayUtil.dip2px with the same arguments.
 */
package com.talretix.onehourparents.utils;

import android.content.Context;

/**
 * 界面工具
 */
public class UIUtils {

	public static int dip2px(Context context, float dpValue) {
		return DisplayUtil.dip2px(context, dpValue);
	}
}
