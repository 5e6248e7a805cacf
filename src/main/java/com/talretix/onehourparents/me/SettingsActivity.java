/*
 * Settings screen that sends each row tap to another activity and handles logging out. The invoice
 * row is hidden unless MainUI.nearlyTab is true. Logging out first asks for confirmation through
 * DialogLin, then posts the user id to the gateway logout endpoint. Only a response with code "1"
 * signs off analytics and the chat SDK, clears the stored auto-login flag, password and yingSheId,
 * calls application.exit() and opens LandActivity.
 */
package com.talretix.onehourparents.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.easemob.EMCallBack;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.adapter.Activity_ShowAdvertis;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.talretix.onehourparents.LandActivity;
import com.talretix.onehourparents.MainUI;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;
import com.talretix.onehourparents.view.DialogLin;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		showView("设置", 0, View.INVISIBLE, View.INVISIBLE);
		img_fanhui.setOnClickListener(this);
		findViewById(R.id.rl_about).setOnClickListener(this);
		findViewById(R.id.rl_feedback).setOnClickListener(this);
		this.findViewById(R.id.tv_exitUser).setOnClickListener(this);
		findViewById(R.id.rl_accountSetting).setOnClickListener(this);
		findViewById(R.id.lin_fapiao).setOnClickListener(this);

		// Reads a static flag on MainUI once, at creation time, so later changes to it do not
		// affect a screen already open.
		if (!MainUI.nearlyTab) {
			findViewById(R.id.lin_fapiao).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.rl_accountSetting:
			Intent intent = new Intent(this, AccountSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.lin_fapiao:
			startActivity(new Intent(this, FaPiaoActivity.class));
			break;
		case R.id.rl_feedback:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.rl_about:
			// The about page is HTML served by the gateway and shown in Activity_ShowAdvertis,
			// which receives the url and the title as extras.
			startActivity(new Intent(mContext, Activity_ShowAdvertis.class)
					.putExtra("url", "http://203.0.113.10:8080/onehour_gateway/guanYuWoMenHtml").putExtra("title", "关于我们"));
			break;
		case R.id.tv_exitUser:
			// The callback's onOk runs only when the user confirms; cancel does nothing.
			DialogLin.showDialog(this, "温馨提示", "确认要退出壹家教...", false, true, DialogLin.BtnCount.two,
					new NiftyDialogBuilder.OnNiftyDialogCallBack() {
						@Override
						public void onOk(String msg) {
							logoutApp();
						}

						@Override
						public void onCancel() {

						}
					});

			break;
		}
	}

	/**
	 * 退出APP
	 */
	private void logoutApp() {
		showProgressDialog("正在退出...");

		final RequestParams params = new RequestParams();
		params.put("yongHuId", application.landUser.getYongHuId());
		LogUtils.i("退出登录>>>  " + "http://203.0.113.10:8080/onehour_gateway/tuiChuDengLu" + "?" + params.toString());
		NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/tuiChuDengLu", params, new HttpCallBack() {
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
			}
			
			@Override
			public void onOk(String json) {
			
				try {
					LogUtils.i("退出登录>>>  "+ json);
					JSONObject object = new JSONObject(json);
					String code = object.optString("code");
					String message = object.optString("message");
					if ("1".equals(code)) {
						MobclickAgent.onProfileSignOff();
						// The chat logout result is ignored; the local cleanup below runs right
						// after the call, without waiting for its callbacks.
						DemoApplication.getInstance().logout(new EMCallBack() {

							@Override
							public void onSuccess() {
							}

							@Override
							public void onProgress(int progress, String status) {

							}

							@Override
							public void onError(int code, String message) {
							}
						});
						SharedPreferencesUtils.putBoolean(mContext, "is_zidonglogin", false);//是否自动登录
						SharedPreferencesUtils.putString(mContext, "passwordStr", "");//登陆密码
						SharedPreferencesUtils.putString(mContext, "yingSheId", "");
						application.exit();
						
						application.printActivity();//打印Activity栈内所有Activity
						
						SettingsActivity.this.startActivity(new Intent(mContext, LandActivity.class));
					}else {
						// On any other code the user stays logged in and sees the server message.
						showToast(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sits outside the try block, so it runs after success, after a server error and
				// after a parse failure alike.
				dismissProgressDialog();
			}
			
			@Override
			public void onFail(String json, Throwable error) {
				// A network failure only hides the progress dialog; no message is shown and the
				// user stays on this screen.
				dismissProgressDialog();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		
	}
}
