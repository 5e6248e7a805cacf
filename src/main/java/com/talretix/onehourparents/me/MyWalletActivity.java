/*
 * Shows the user's wallet balance and sends taps on its rows to the balance detail, voucher and
 * top-up screens. The balance is fetched by getMyMalance on every onResume and again whenever a
 * started screen returns, so the shown total refreshes after a top-up. The last fetched total is
 * kept in zongJinE and handed to BalanceActivity as an extra.
 */
package com.talretix.onehourparents.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.map.BalanceActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

	private Intent intent;
	private String keYongYuE = null;
	/**
	 * Total as the server sends it, set to "0" when the response leaves it empty, and null until
	 * the first successful response.
	 */
	private String zongJinE = null;
	private TextView tv_balance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet);
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		findViewById(R.id.ll_balance).setOnClickListener(this);//余额
		findViewById(R.id.btn_chongzhi).setOnClickListener(this);//充值
		findViewById(R.id.ll_voucher).setOnClickListener(this);//代金券
		showView("我的钱包", 0, 4, 4);
		img_fanhui.setOnClickListener(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on first display after onCreate and on each return to the foreground.
		getMyMalance();//获取我的余额
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.ll_balance:
			intent = new Intent(this,
					BalanceActivity.class);
			// The extra is null if the row is tapped before a response has arrived.
			intent.putExtra("zongJinE", zongJinE);
			startActivity(intent);
			break;
		case R.id.ll_voucher://我的代金券
			startActivity(new Intent(this,MyVoucherActivity.class));
			break;
		case R.id.btn_chongzhi://充值
			intent = new Intent(mContext,
					YuEChongZhiActivity.class);
			// The request code is not checked in onActivityResult, which reloads for any result.
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}
	
	
	//获取我的余额
	private void getMyMalance() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		// The request body carries only the logged-in user's id.
		params.addBodyParameter("yongHuId", application.landUser.getYongHuId());

		application.doPost("http://203.0.113.10:8080/onehour_gateway/woDeYuE", params,
				new DemoApplication.httpCallBack() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissProgressDialog();
						JSONObject obj;
						try {
							obj = new JSONObject(responseInfo.result);
							String code = obj.optString("code");
							String message = obj.optString("message");
							// Only code "1", in any letter case, counts as success; any other code
							// shows the server message and leaves the balance text as it was.
							if (code.equalsIgnoreCase("1")) {
								keYongYuE = obj.optString("keYongYuE");
								zongJinE = obj.optString("zongJinE");
								// optString gives "" for a missing key, so a response of
								// {"code":"1"} shows 0.
								if (TextUtils.isEmpty(zongJinE)) {
									zongJinE = "0";
									tv_balance.setText(zongJinE);
								}else{
								    tv_balance.setText(zongJinE);	
								}
							} else {
								showToast(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On a network failure only the dialog is closed; no message is shown.
						dismissProgressDialog();
					}
				});
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Called whatever the request or result code, so a cancelled top-up also refetches.
		super.onActivityResult(requestCode, resultCode, data);
		//重新获取余额刷新页面
		getMyMalance();
	}

}
