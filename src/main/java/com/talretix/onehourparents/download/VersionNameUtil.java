/*
 * Returns the app's market channel id by delegating to ChannelUtil. Callers must handle the
 * NameNotFoundException that the signature declares.
 */
package com.talretix.onehourparents.download;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talretix.onehourparents.utils.ChannelUtil;

/**
 * 版本与渠道信息
 */
public class VersionNameUtil {

	/** 注册时上报的渠道 id (市场渠道号) */
	public static String getQuDaoId(Context context) throws PackageManager.NameNotFoundException {
		return ChannelUtil.getChannel(context);
	}
}
