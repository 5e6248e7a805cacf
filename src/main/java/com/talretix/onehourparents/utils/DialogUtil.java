/*
 * Builds the login prompt shown for guest actions, and title-less dialogs centred on screen from a
 * layout. The two public factories differ only in the width they pass to createDialog.
 */
package com.talretix.onehourparents.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.talretix.onehourparents.LandActivity;

/**
 * 对话框工具
 */
public class DialogUtil {

	/** 游客操作时提示登录, 确定后打开登录页 */
	public static void showLoginDialog(final Activity activity) {
		new AlertDialog.Builder(activity).setMessage("您还没有登录，请先登录")
				.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens LandActivity on top of the current screen without finishing it.
						activity.startActivity(new Intent(activity, LandActivity.class));
					}
				}).setNegativeButton("取消", null).show();
	}

	/** 居中显示, 宽高随内容 */
	public static Dialog createWrapDialogMid(Context context, int layoutId) {
		return createDialog(context, layoutId, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** 居中显示, 宽度占满 */
	public static Dialog createNewDialogForContentViewMid(Context context, int layoutId) {
		return createDialog(context, layoutId, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	private static Dialog createDialog(Context context, int layoutId, int width) {
		Dialog dialog = new Dialog(context);
		// Must come before setContentView, because requesting a window feature after content is
		// added throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layoutId);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		// Width comes from the caller and height always follows the content. The dialog is
		// returned unshown, so the caller calls show().
		window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}
}
