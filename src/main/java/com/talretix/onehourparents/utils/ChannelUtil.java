/*
 * Reads the UMENG_CHANNEL meta-data of this package's manifest as a string, returning an empty
 * string when it is absent or the lookup fails.
 */
package com.talretix.onehourparents.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 市场渠道号: 清单中 meta-data UMENG_CHANNEL 的值, 没有时为空串
 */
public class ChannelUtil {

	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
				// String.valueOf is used because a numeric-looking meta-data value comes back as
				// an Integer, not a String.
				return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.i("渠道号读取失败: " + e);
		}
		return "";
	}
}
