/*
 * Verifies the account phone before a pay password reset. A single button first requests a code
 * for the logged-in user's number. Once the server confirms, the same button forwards the typed
 * code as token to SetPayPswActivity. The sent flag switches the button between these two roles
 * and is set only by a successful code request. When SetPayPswActivity returns RESULT_OK for
 * request 1, this screen closes as well.
 */
package com.talretix.onehourparents.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.NetUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证手机 (找回支付密码第一步): 给账户手机发验证码, 验证码作为 token 交给 SetPayPswActivity 设置新支付密码
 */
public class TestPhoneActivity extends BaseActivity {

	private EditText et_code;
	private Button btn_next;
	/**
	 * Stays false until the server answers code "1", so a failed request leaves the button asking
	 * for a code again.
	 */
	private boolean sent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		showView("验证手机", View.VISIBLE, View.GONE, View.GONE);
		// An 11-character number shows its first three and last four characters, so 12345678901
		// becomes 123****8901. A null number or one of any other length is shown as is.
		String phone = application.landUser.getDianHua();
		((TextView) findViewById(R.id.tv_stand_in_info)).setText("找回支付密码需要验证您的手机\n"
				+ (phone != null && phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone));
		et_code = (EditText) findViewById(R.id.et_stand_in);
		// The code field is made visible only after a successful code request.
		et_code.setHint("请输入验证码");
		btn_next = (Button) findViewById(R.id.btn_stand_in);
		btn_next.setVisibility(View.VISIBLE);
		btn_next.setText("获取验证码");
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!sent) {
					getCode();
				} else if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
					showToast("请输入验证码");
				} else {
					Intent intent = new Intent(mContext, SetPayPswActivity.class);
					intent.putExtra("first", true);
					intent.putExtra("token", et_code.getText().toString().trim());
					startActivityForResult(intent, 1);
				}
			}
		});
	}

	private void getCode() {
		RequestParams params = new RequestParams();
		params.put("shouJiHaoMa", application.landUser.getDianHua());
		showProgressDialog();
		NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/zhaoHuiMiMaHuoQuShouJiYanZhengMa", params, new HttpCallBack() {

			@Override
			public void onOk(String json) {
				dismissProgressDialog();
				try {
					JSONObject obj = new JSONObject(json);
					showToast(obj.optString("message"));
					// On any other code only the message is toasted, and the button keeps its
					// code-request role.
					if ("1".equals(obj.optString("code"))) {
						sent = true;
						et_code.setVisibility(View.VISIBLE);
						btn_next.setText("下一步");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String json, Throwable error) {
				dismissProgressDialog();
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 新支付密码已设置
		if (requestCode == 1 && resultCode == RESULT_OK) {
			finish();
		}
	}
}
