/*
 * Converts dp to pixels by screen density, rounding to the nearest pixel: 3dp at density 1.5 gives
 * 5.
 */
package com.talretix.onehourparents.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
