/*
 * Builds the external-storage path of the share icon image once, when the class loads.
 */
package com.easemob.chatuidemo;

import android.os.Environment;

public class Constant {
	/** 分享用的应用图标，第一次启动时写到本地 */
	public static final String IMGURL = Environment.getExternalStorageDirectory().getPath() + "/onehourparents/share_icon.png";
}
