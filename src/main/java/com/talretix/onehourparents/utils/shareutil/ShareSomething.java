package com.talretix.onehourparents.utils.shareutil;

import android.content.Context;

import cn.sharesdk.onekeyshare.SharedUtils;

/**
 * 分享到第三方应用
 */
public class ShareSomething {

	private final Context context;

	public ShareSomething(Context context) {
		this.context = context;
	}

	/**
	 * @param title    标题
	 * @param type     分享的类型 (机构 / 课程)
	 * @param text     正文
	 * @param imageUrl 图片地址
	 * @param url      链接
	 * @param silent   是否直接分享
	 */
	public void forShare(String title, String type, String text, String imageUrl, String url, boolean silent) {
		SharedUtils.showShare(context, title, text, imageUrl, url, silent);
	}
}
