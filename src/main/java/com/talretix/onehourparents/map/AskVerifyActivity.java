/*
 * Sends a verification message for one of two requests, chosen by the launching intent. With a
 * beiShenQingRenYongHuId extra, the send action posts a friend request; without one, it posts an
 * invitation to the shouJiHaoMa number. The text box is prefilled from the neiRong extra or, for
 * friend requests, from a greeting built from the user's name. On a reply with code "1", a
 * confirmation dialog appears and a delayed message to handler closes it two seconds later, sets
 * RESULT_OK and finishes. onDestroy clears handler and sets it to null, which the success
 * callbacks check.
 */
package com.talretix.onehourparents.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AskVerifyActivity extends BaseActivity implements View.OnClickListener{


	private View title_bar;
	private TextView tv_back_title;
	private TextView tv_title;
	private TextView tv_action;
	private EditText et_verify_content;
	private RelativeLayout rl_delete_content;
	private String shouJiHaoMa;
	private AlertDialog YiYuDingAlertDialog;
	/**
	 * Any message first dismisses the confirmation dialog. what 1 comes from the invitation path
	 * and returns the phone number to the caller. what 2 comes from the friend-request path and
	 * returns RESULT_OK with no data.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(YiYuDingAlertDialog!=null){
				YiYuDingAlertDialog.dismiss();
			}
			if(msg.what == 1){
				setResult(Activity.RESULT_OK, new Intent().putExtra("shouJiHaoMa", shouJiHaoMa));
				finish();
			}else if(msg.what == 2){
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	};
	private Message msg;
	private String neiRong;
	private String beiShenQingRenYongHuId;//被加好友id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_verify);
		line_title.setVisibility(View.GONE);
		title_bar=findViewById(R.id.title_bar);
		title_bar.findViewById(R.id.ll_back).setOnClickListener(this);
		tv_back_title=(TextView) title_bar.findViewById(R.id.tv_back_title);
		tv_back_title.setText("取消");
		tv_action=(TextView) title_bar.findViewById(R.id.tv_action);
		tv_action.setText("发送");
		tv_action.setOnClickListener(this);
		tv_title=(TextView) title_bar.findViewById(R.id.tv_title);
		tv_title.setText("邀请验证");
		
		et_verify_content=(EditText) findViewById(R.id.et_verify_content);
		rl_delete_content=(RelativeLayout) findViewById(R.id.rl_delete_content);
		rl_delete_content.setOnClickListener(this);
		et_verify_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear button is shown only while there is text. This also runs on setText
				// calls made by the code, not just on typing.
				if(s.length()>0){
					rl_delete_content.setVisibility(View.VISIBLE);
				}else{
					rl_delete_content.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			
			}
		});
		
		shouJiHaoMa = getIntent().getStringExtra("shouJiHaoMa");
		neiRong = getIntent().getStringExtra("neiRong");
		beiShenQingRenYongHuId = getIntent().getStringExtra("beiShenQingRenYongHuId");
		// The neiRong extra takes priority. The generated greeting is used only when that extra is
		// null and a target user id is present.
		if(neiRong != null){
			et_verify_content.setText(neiRong);
			rl_delete_content.setVisibility(View.VISIBLE);
		}else if(!TextUtils.isEmpty(beiShenQingRenYongHuId)){
			// Uses zhenShiXingMin when it is not empty and niCheng otherwise, after the "我是"
			// prefix. For example, an empty zhenShiXingMin and a niCheng of "Ann" give "我是Ann".
			neiRong ="我是"+(TextUtils.isEmpty(application.landUser.zhenShiXingMin)?application.landUser.niCheng:application.landUser.zhenShiXingMin);
			et_verify_content.setText(neiRong);
			rl_delete_content.setVisibility(View.VISIBLE);
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(handler != null){
			// Removing pending messages stops the delayed close from calling finish after
			// destruction. The null value is what the success callbacks test before posting.
			handler.removeCallbacksAndMessages(null);
			handler =null;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back://返回
			finish();
			break;
		case R.id.rl_delete_content://删除
			// Setting empty text fires onTextChanged, which hides this clear button again.
			et_verify_content.setText("");
			break;
		case R.id.tv_action://发送
			// A target user id selects the friend request; without one, the phone invitation is
			// sent.
			if(!TextUtils.isEmpty(beiShenQingRenYongHuId)){
				addFriend();
			}else{
				getDataForNet();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 添加好友
	 */
	private void addFriend() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("shenQingRenYongHuId", application.landUser.yongHuId);
		params.addBodyParameter("beiShenQingRenYongHuId", beiShenQingRenYongHuId);
		// The current text is sent as typed, even when empty, unlike the invitation path, which
		// replaces empty text with a space.
		params.addBodyParameter("neiRong", et_verify_content.getText().toString());
		showProgressDialog();
		LogUtil.i(">>>URL_SHENQINGJIAWEIHAOYOU   http://203.0.113.10:8080/onehour_gateway/shenQingJiaWeiHaoYou?shenQingRenYongHuId="+application.landUser.yongHuId+"&beiShenQingRenYongHuId="+beiShenQingRenYongHuId);
		application.doPost("http://203.0.113.10:8080/onehour_gateway/shenQingJiaWeiHaoYou", params, new DemoApplication.httpCallBack() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					String code = object.optString("code");
					String message = object.optString("message");
					if("1".equals(code)){
						// If the screen has already been destroyed, the callback only closes the
						// progress dialog and stops.
						if(handler == null){
							dismissProgressDialog();
							return;
						}
						showYiYuDingDialog();
						msg = Message.obtain();
						msg.what =2;
						// The 2000 ms delay keeps the confirmation visible before handleMessage
						// finishes the screen.
						handler.sendMessageDelayed(msg, 2000);
					}else{
						showToast(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This runs on every path except the early return above, which dismisses the
				// dialog itself.
				dismissProgressDialog();
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgressDialog();
			}
		});
	}
	private void showYiYuDingDialog() {
		// The dialog is built once and reused. The custom view is set on the window after the
		// first show, so it replaces the dialog's default content.
		if (YiYuDingAlertDialog==null) {
			YiYuDingAlertDialog = new AlertDialog.Builder(
					mContext).create();
			
			View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_yiyuding, null);
			
			TextView tv_content=(TextView) view.findViewById(R.id.tv_content);
			tv_content.setText("好友请求已发送");
			// Back cannot dismiss the dialog; only the delayed handler message closes it.
			YiYuDingAlertDialog.setCancelable(false);
			YiYuDingAlertDialog.show();
			YiYuDingAlertDialog.getWindow().setContentView(view);
		}
		YiYuDingAlertDialog.show();
	}

	/**
	 * 获取数据
	 */
	private void getDataForNet() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("yongHuId", application.landUser.yongHuId);;
		params.addBodyParameter("shouJiHaoMa", shouJiHaoMa);;
		// An empty box is sent as a single space rather than an empty value.
		if(TextUtils.isEmpty(et_verify_content.getText().toString())){
			params.addBodyParameter("yaoQingNeiRong", " ");;
		}else{
			params.addBodyParameter("yaoQingNeiRong", et_verify_content.getText().toString());;
		}
		showProgressDialog();
		LogUtil.i("URL_YAOQINGSHOUJILIANXIREN>>>>    http://203.0.113.10:8080/onehour_gateway/yaoQingShouJiLianXiRen?yongHuId="+application.landUser.yongHuId
				+"&shouJiHaoMa="+shouJiHaoMa
				+"&yaoQingNeiRong="+et_verify_content.getText().toString());
		application.doPost("http://203.0.113.10:8080/onehour_gateway/yaoQingShouJiLianXiRen", params, new DemoApplication.httpCallBack() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					if(object.optString("code").equals("1")){
						if(handler == null){
							dismissProgressDialog();
							return;
						}
						showYiYuDingDialog();
						msg = Message.obtain();
						msg.what =1;
						// what 1 tells handleMessage to return shouJiHaoMa to the caller.
						handler.sendMessageDelayed(msg, 2000);
					}else{
						showToast(object.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				dismissProgressDialog();
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgressDialog();
			}
		});
	}
	
}
