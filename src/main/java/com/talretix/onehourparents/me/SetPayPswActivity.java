/*
 * Runs a three-step payment-password screen through one PasswordInputView: check the old password,
 * enter a new one, then repeat it. onCreate reads the "first" and "token" intent extras, and
 * "first" starts the screen at step 1 so the old-password check is skipped. onClick moves the
 * shared step field forward. Once the two entries match, it posts to one of three gateway
 * endpoints: a token-based reset when a token is given, a plain set for first-time setup, or a
 * change that sends the old and new passwords. For each of those three, code "1" closes the
 * screen; any other code shows the server message and falls back to step 1.
 */
package com.talretix.onehourparents.me;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.view.PasswordInputView;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPayPswActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_title;
	private PasswordInputView psw_input;
	private Button btn_tijiao;
	/**
	 * True when the caller asked for first-time setup; at step 2 it decides whether the old
	 * password is sent at all.
	 */
	private boolean first = false;
	/**
	 * Kept from step 0 so that step 2 can send it to the change endpoint after the input box has
	 * been cleared.
	 */
	private String oldPsw;
	private String newPsw;
	private String newPsw2;
	// 0：核对旧密码，1：输入新密码，2：确认新密码
	private int step = 0;
	/**
	 * Intent extra; in first mode, a non-empty value at step 2 selects the token-based reset
	 * endpoint instead of plain setup.
	 */
	private String token;
	/**
	 * Held in a field so the dialog's own buttons can dismiss it.
	 */
	private AlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_paypsw);

		showView("修改支付密码", 0, View.GONE, View.GONE);
		psw_input = (PasswordInputView) findViewById(R.id.psw_input);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
		btn_tijiao.setOnClickListener(this);
		img_fanhui.setOnClickListener(this);

		first = getIntent().getBooleanExtra("first", false);
		token = getIntent().getStringExtra("token");
		// First-time setup starts at step 1, so a back press from here shows the discard dialog
		// instead of closing at once.
		if (first) {
			psw_input.setText("");
			showView("设置支付密码", 0, View.GONE, View.GONE);
			tv_title.setText("请设置考拉移动钱包支付密码，建议勿与银行卡取款密码相同");
			step = 1;
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			// Once a new password is being typed, leaving asks for confirmation; at step 0 nothing
			// new has been entered yet.
			if (step == 1 || step == 2) {
				creatDialog();
			} else if (step == 0) {
				finish();
			}
			break;

		case R.id.btn_tijiao:
			switch (step) {
			case 0:
				oldPsw = psw_input.getText().toString();
				// Only a minimum length is checked here; the server then verifies the old
				// password, and step moves to 1 only in that request's success callback.
				if (oldPsw.length() < 6) {
					showToast("请输入6位数密码");
				} else {
					heDuiPayPsw(oldPsw);
				}
				break;
			case 1:
				newPsw = psw_input.getText().toString();
				if (newPsw.length() < 6) {
					showToast("请输入6位数新密码");
				} else {
					// The same box is cleared and reused for the confirmation entry.
					psw_input.setText("");
					tv_title.setText("请再次填写以确认密码");
					step = 2;
					btn_tijiao.setText("完成");
				}
				break;
			case 2:
				newPsw2 = psw_input.getText().toString();
				if (newPsw2.length() < 6) {
					showToast("请输入6位数新密码");
				} else {
					// Example: first mode with no token goes to setPayPsw, first mode with a token
					// goes to getPsw, and otherwise the old password saved at step 0 goes to
					// xiuGaiPayPsw.
					if (newPsw.equals(newPsw2)) {
						if (first) {
							if (TextUtils.isEmpty(token)) {
								setPayPsw(newPsw);
							} else {
								getPsw(newPsw, token);
							}
						} else {
							xiuGaiPayPsw(oldPsw, newPsw);
						}
					} else {
						// A mismatch drops back to step 1, so the user must type the new password
						// twice again.
						showToast("两次密码输入不一致");
						step = 1;
						psw_input.setText("");
						tv_title.setText("请设置考拉移动钱包支付密码，建议勿与银行卡取款密码相同");
						btn_tijiao.setText("提交");
					}
				}
				break;
			}
			break;
		}
	}

	private void getPsw(String xinZhiFuMiMa, String token) {
		RequestParams params = new RequestParams();
		params.put("yongHuId", application.landUser.yongHuId);
		params.put("token", token);
		params.put("xinZhiFuMiMa", xinZhiFuMiMa);
		// The log line prints the user id in clear but replaces the token and the new password
		// with asterisks.
		LogUtils.i("手机找回支付密码>>>  " + "http://203.0.113.10:8080/onehour_gateway/shouJiZhaoHuiZhiFuMiMaTwo" + "?yongHuId=" + application.landUser.yongHuId
				+ "&token=***" + "&xinZhiFuMiMa=***");
		NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/shouJiZhaoHuiZhiFuMiMaTwo", params, new HttpCallBack() {

			@Override
			public void onProgress(int bytesWritten, int totalSize) {

			}

			@Override
			public void onOk(String json) {
				try {
					JSONObject object = new JSONObject(json);
					String code = object.optString("code");
					String message = object.optString("message");
					if ("1".equals(code)) {
						showToast(message);
						// RESULT_OK tells the calling activity that the reset succeeded.
						setResult(RESULT_OK);
						finish();
					} else {
						showToast(message);
						step = 1;
						psw_input.setText("");
						tv_title.setText("请设置考拉移动钱包支付密码，建议勿与银行卡取款密码相同");
						btn_tijiao.setText("提交");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String json, Throwable error) {
			}

		});

	}

	private void setPayPsw(String zhiFuMiMa) {
		RequestParams params = new RequestParams();
		params.put("yongHuId", application.landUser.yongHuId);
		params.put("zhiFuMiMa", zhiFuMiMa);
		LogUtils.i("设置支付密码>>>  " + "http://203.0.113.10:8080/onehour_gateway/sheZhiZhiFuMiMa" + "?yongHuId=" + application.landUser.yongHuId
				+ "&zhiFuMiMa=***");
		NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/sheZhiZhiFuMiMa", params, new HttpCallBack() {

			@Override
			public void onProgress(int bytesWritten, int totalSize) {

			}

			@Override
			public void onOk(String json) {

				try {
					JSONObject object = new JSONObject(json);
					String code = object.optString("code");
					String message = object.optString("message");
					if ("1".equals(code)) {
						showToast(message);
						// Records success in a static field of TalreTixWalletActivity before this
						// screen closes.
						TalreTixWalletActivity.mimaOk = true;
						finish();
					} else {
						showToast(message);
						step = 1;
						psw_input.setText("");
						tv_title.setText("请设置考拉移动钱包支付密码，建议勿与银行卡取款密码相同");
						btn_tijiao.setText("提交");

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFail(String json, Throwable error) {
			}

		});

	}

	private void xiuGaiPayPsw(String jiuZhiFuMiMa, String xinZhiFuMiMa) {
		RequestParams params = new RequestParams();
		params.put("yongHuId", application.landUser.yongHuId);
		params.put("jiuZhiFuMiMa", jiuZhiFuMiMa);
		params.put("xinZhiFuMiMa", xinZhiFuMiMa);
		LogUtils.i("修改支付密码>>>  " + "http://203.0.113.10:8080/onehour_gateway/xiuGaiZhiFuMiMa" + "?yongHuId=" + application.landUser.yongHuId
				+ "&jiuZhiFuMiMa=***" + "&xinZhiFuMiMa=***");
		NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/xiuGaiZhiFuMiMa", params, new HttpCallBack() {

			@Override
			public void onProgress(int bytesWritten, int totalSize) {

			}

			@Override
			public void onOk(String json) {

				try {
					JSONObject object = new JSONObject(json);
					String code = object.optString("code");
					String message = object.optString("message");
					if ("1".equals(code)) {
						showToast(message);
						finish();
					} else {
						showToast(message);
						// On failure the old password stays in oldPsw, so only the new password
						// has to be entered again.
						step = 1;
						psw_input.setText("");
						tv_title.setText("请设置考拉移动钱包支付密码，建议勿与银行卡取款密码相同");
						btn_tijiao.setText("提交");

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFail(String json, Throwable error) {
			}

		});

	}

	private void heDuiPayPsw(String zhiFuMiMa) {
		RequestParams params = new RequestParams();
		params.put("yongHuId", application.landUser.yongHuId);
		params.put("zhiFuMiMa", zhiFuMiMa);
		LogUtils.i("核对支付密码>>>  " + "http://203.0.113.10:8080/onehour_gateway/heDuiZhiFuMiMa" + "?yongHuId=" + application.landUser.yongHuId
				+ "&zhiFuMiMa=***");
		NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/heDuiZhiFuMiMa", params, new HttpCallBack() {

			@Override
			public void onProgress(int bytesWritten, int totalSize) {

			}

			@Override
			public void onOk(String json) {

				try {
					JSONObject object = new JSONObject(json);
					String code = object.optString("code");
					String message = object.optString("message");
					// Success only moves the screen to step 1; nothing is saved on the server
					// until step 2 completes.
					if ("1".equals(code)) {
						psw_input.setText("");
						showView("设置支付密码", 0, View.GONE, View.GONE);
						tv_title.setText("请设置考拉移动钱包支付密码，建议勿与银行卡取款密码相同");
						step = 1;
					} else {
						showToast(message);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFail(String json, Throwable error) {
			}

		});

	}

	/**
	 * Builds a two-button confirmation from the dialog_del_friend layout; cancel only closes the
	 * dialog, while confirm also closes the activity.
	 */
	private void creatDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_del_friend, null);
		builder.setView(view);
		TextView dialog_del_friend_title = (TextView) view.findViewById(R.id.dialog_del_friend_title);
		TextView dialog_fbcg_cancel = (TextView) view.findViewById(R.id.dialog_del_friend_cancel);
		TextView dialog_fbcg_sure = (TextView) view.findViewById(R.id.dialog_del_friend_sure);
		dialog_del_friend_title.setText("是否放弃修改支付密码？");
		dialog_fbcg_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		dialog_fbcg_sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.dismiss();
				finish();
			}
		});
		// show() returns the dialog, and it is stored here before any button can be tapped, so
		// both click handlers can dismiss it.
		alertDialog = builder.show();
	}
}
