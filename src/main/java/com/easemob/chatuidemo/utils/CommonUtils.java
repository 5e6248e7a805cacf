/*
 * Helpers for contacting someone: opening the dialer, a two-choice consult dialog that reports the
 * choice to an ICallBack, and starting a one-to-one chat screen. The dialog is kept in a static
 * field so that dismissZiXunDialog can close it later.
 */
package com.easemob.chatuidemo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.weidianstudent.utils.ICallBack;

/**
 * 咨询: 打电话、在线聊天
 */
public class CommonUtils {

	/**
	 * Holds only the latest dialog; each showZiXuDialog call replaces it.
	 */
	private static AlertDialog ziXunDialog;

	/** 打开拨号界面 */
	public static void takePhoneCall(Activity activity, String phone) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	/** 咨询方式: 第一项打电话 (confirm), 第二项在线咨询 (cancel) */
	public static void showZiXuDialog(Activity activity, final ICallBack callBack, String phone) {
		// A null phone still shows the call item, only without a number.
		String[] items = { "电话咨询 " + (phone == null ? "" : phone), "在线咨询" };
		ziXunDialog = new AlertDialog.Builder(activity)
				.setTitle("咨询")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 is the phone item; the only other index, 1, means online consult.
						if (which == 0) {
							callBack.confirm();
						} else {
							callBack.cancel();
						}
					}
				})
				.create();
		ziXunDialog.show();
	}

	public static void dismissZiXunDialog() {
		if (ziXunDialog != null && ziXunDialog.isShowing()) {
			ziXunDialog.dismiss();
		}
		ziXunDialog = null;
	}

	/** 与对方单聊 */
	public static void toChat(Activity activity, String userId, String name, String touXiangUrl) {
		Intent intent = new Intent(activity, ChatActivity.class);
		// ChatActivity reads chatType 1 as a one-to-one chat.
		intent.putExtra("chatType", 1);
		intent.putExtra("userId", userId);
		intent.putExtra("TeacherName", name);
		intent.putExtra("duifangtouxiang", touXiangUrl);
		activity.startActivity(intent);
	}
}
