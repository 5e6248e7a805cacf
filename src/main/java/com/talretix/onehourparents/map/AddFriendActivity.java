/*
 * Add-friend menu screen: it sets up its own title bar and four entries, then loads the invitation
 * text for the logged-in user. A reply with code "1" stores that text in neiRong. The WeChat and
 * QQ entries share it through SharedUtils.showShare_2 and do nothing while it is empty, so they
 * only work after the request has succeeded. The search and phone-contacts entries open their own
 * activities, and the back entry finishes the screen.
 */
package com.talretix.onehourparents.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;
import cn.sharesdk.onekeyshare.SharedUtils;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendActivity extends BaseActivity implements View.OnClickListener{
	private View title_bar;
	private TextView tv_back_title;
	private TextView tv_title;
	private String neiRong;//好友分享内容
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friend);
		
		// Hides BaseActivity's line_title, because this screen fills in its own title_bar views
		// instead.
		line_title.setVisibility(View.GONE);
		title_bar=findViewById(R.id.title_bar);
		title_bar.findViewById(R.id.ll_back).setOnClickListener(this);
		tv_back_title=(TextView) title_bar.findViewById(R.id.tv_back_title);
		tv_back_title.setText("新的朋友");
		tv_title=(TextView) title_bar.findViewById(R.id.tv_title);
		tv_title.setText("添加好友");
		findViewById(R.id.ll_phone_friend).setOnClickListener(this);
		findViewById(R.id.ll_weixin_friend).setOnClickListener(this);
		findViewById(R.id.ll_qq_friend).setOnClickListener(this);
		findViewById(R.id.rl_search).setOnClickListener(this);
		// This is called after every listener is attached, so taps during the request are still
		// handled. The share entries simply stay inactive until neiRong arrives.
		getDataForNet();
	}
	
	/**
	 * 获取数据
	 */
	private void getDataForNet() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("yongHuId", application.landUser.yongHuId);;
		showProgressDialog();
		LogUtil.i("URL_TIANJIAHAOYOUHUOQUFASONGNEIRONG>>>>>    http://203.0.113.10:8080/onehour_gateway/tianJiaHaoYouHuoQuFaSongNeiRong?yongHuId="+application.landUser.yongHuId);
		application.doPost("http://203.0.113.10:8080/onehour_gateway/tianJiaHaoYouHuoQuFaSongNeiRong", params, new DemoApplication.httpCallBack() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					// optString returns "" for a missing code, which takes the else branch and
					// shows the server message.
					if(object.optString("code").equals("1")){
						//官方邀请处理
						neiRong = object.optString("neiRong");
					}else{
						showToast(object.optString("message"));
					}
				} catch (JSONException e) {
					// On malformed JSON neiRong stays unset, and the progress dialog is still
					// dismissed below.
					e.printStackTrace();
				}
				// It is dismissed after the try/catch, so a success, an error code and a parse
				// failure all close the dialog.
				dismissProgressDialog();
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A failed request leaves neiRong unset, so the share entries stay inactive.
				dismissProgressDialog();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_search://搜索

			startActivity(SearchPhoneActivity.class);
			break;
		case R.id.ll_phone_friend://手机联系人
			
			startActivity(PhoneCantactsActivity.class);
			break;
		case R.id.ll_weixin_friend://微信好友
			// This check stops an empty invitation from being shared before the text has loaded.
			if(!TextUtils.isEmpty(neiRong)){
				SharedUtils.showShare_2(mContext, Wechat.NAME, "邀请好友!", neiRong, false);
			}
			break;
		case R.id.ll_qq_friend://QQ好友
			if(!TextUtils.isEmpty(neiRong)){
				SharedUtils.showShare_2(mContext, QQ.NAME, "邀请好友!", neiRong, false);
			}
			break;
		case R.id.ll_back://返回
			finish();
			break;

		default:
			break;
		}
	}
}
