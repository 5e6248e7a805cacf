/*
 * Small helpers used across screens: dp-to-pixel conversion, short toasts, checks on mobile and
 * identity numbers, and a date-picker dialog. The dialog's confirm button hands a yyyy-MM-dd
 * string to a callback without closing the dialog itself.
 */
package com.talretix.onehourparents.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Locale;

/**
 * 常用工具: 单位换算、提示、手机号/身份证校验、日期选择
 */
public class ToolLinlUtils {

	/** 日期选择对话框的回调, date 为 yyyy-MM-dd */
	public static abstract class OnTimaDialogCallBack {
		public abstract void onOk(AlertDialog dialog, String date);
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel for positive values: 3dp at
		// density 1.5 is 4.5, which gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 11 位手机号码 */
	public static boolean isMobileNO(String mobiles) {
		// Eleven digits, starting with 1 and a second digit from 3 to 9.
		return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
	}

	/** 身份证号码: 15 位, 或 18 位且校验位正确 */
	public static boolean personIdValidation(String id) {
		if (id == null) {
			return false;
		}
		// Upper-casing lets a lower-case x pass as the check character.
		id = id.trim().toUpperCase(Locale.ROOT);
		// 15-digit numbers are accepted on format alone, without a check-digit test.
		if (id.matches("^\\d{15}$")) {
			return true;
		}
		if (!id.matches("^\\d{17}[\\dX]$")) {
			return false;
		}
		int[] weight = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		char[] check = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// Weighted sum of the first 17 digits. Its remainder mod 11 indexes check: remainder 2
			// requires 'X', and remainder 0 requires '1'.
			sum += (id.charAt(i) - '0') * weight[i];
		}
		return id.charAt(17) == check[sum % 11];
	}

	/** 选择日期; 点确定时回调, 由调用者决定是否关闭对话框 */
	public static void showDilogTime(Context context, final OnTimaDialogCallBack callBack) {
		final DatePicker datePicker = new DatePicker(context);
		final AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle("选择日期")
				.setView(datePicker)
				.setPositiveButton("确定", null)
				.setNegativeButton("取消", null)
				.create();
		// The positive button exists only after show(), so its listener is set afterwards.
		// Replacing the dialog's own handler means a click does not dismiss the dialog; that is
		// left to onOk.
		dialog.show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// DatePicker months count from 0, hence +1, and %02d pads month and day to two
				// digits.
				String date = String.format(Locale.ROOT, "%04d-%02d-%02d", datePicker.getYear(),
						datePicker.getMonth() + 1, datePicker.getDayOfMonth());
				callBack.onOk(dialog, date);
			}
		});
	}
}
