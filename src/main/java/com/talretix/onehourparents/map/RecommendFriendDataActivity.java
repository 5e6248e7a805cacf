/*
 * Shows another user's profile (avatar, name, phone, optional address, teacher and classroom
 * entries) and offers the next step toward that user: send a message, ask to add them as a
 * contact, or accept or ignore a friend request or recommendation. onCreate reads the intent
 * extras and picks one of three entry paths: a friend-detail lookup by user id, a recommendation
 * lookup by recommendation id (name-card mode), or, for phone contacts, a friendship check that
 * then chains into the same detail lookup. The detail response fills the shared bean and decides
 * which buttons appear and what they say. onClick then branches on the same fields (haoYouBiaoZhi,
 * tuiJianLeiXing, type, isFromNameCard), so the labels and the click actions must be kept in step.
 * Each action posts to the server; on success it either finishes with a result for the caller or
 * switches the buttons in place.
 */
package com.talretix.onehourparents.map;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.HaoYouXiangQingBean;
import com.talretix.onehourparents.me.KeTangXingQingActivity;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐好友的资料页面
 */
public class RecommendFriendDataActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Id of the pending friend request; acceptFriend and igNoreThisFriend send it, and both echo
	 * it back to the caller in their result intents.
	 */
	private String liaoTianHaoYouShenQingId;
	/**
	 * Friendship flag. "1" means already friends (send message), and "2" hides every action. In
	 * name-card mode it is overwritten from the detail response, and on the phone-contact path it
	 * is overwritten by isFriend.
	 */
	private String haoYouBiaoZhi;
	private String yongHuId;
	/**
	 * Endpoint chosen by getDataForNet for the current mode.
	 */
	private String url;
	private CircleImageView cir_touXiang;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_address;
	private RelativeLayout rl_address;
	private RelativeLayout rl_teacher_homepage;
	private RelativeLayout rl_classroom_homepage;
	private RelativeLayout rl_more_setting;

	private Button btn_accept;
	private TextView tv_title;
	private LinearLayout ll_all;

	private HaoYouXiangQingBean haoYouXiangQingBean;//好友详情实体类
	private View title_bar;
	private TextView tv_action;
	private Button btn_ignore;
	private String tuiJianId;//推荐id
	private String tuiJianLeiXing;//推荐类型 0 是联系人    1 是陌生人
	/**
	 * Shared by onClick and muBiaoRenJieShouTuiJian and rebuilt before each launch, so no extras
	 * carry over between taps.
	 */
	private Intent intent;
	/**
	 * Set only in onCreate, when tuiJianId is present but yongHuId and haoYouBiaoZhi are not both
	 * present. In this mode the other user's id is read from the bean instead of yongHuId.
	 */
	private boolean isFromNameCard=false;//是否从名片来的
	/**
	 * Request codes for onActivityResult: BACK_FINISH for the data-settings screen, where
	 * RESULT_OK closes this page; BACK_GONE_ACCEPT for the add-contact screen, where RESULT_OK
	 * hides the action buttons.
	 */
	private static final int BACK_FINISH = 1;
	private static final int BACK_GONE_ACCEPT =2;
	private boolean isMe=false;//查看的是不是自己
	/**
	 * Defaults to 0 when the extra is absent; a value of 1 also selects the "add to contacts"
	 * button.
	 */
	private int type;//1是手机联系人

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_friend_data);
		ll_all = (LinearLayout) findViewById(R.id.ll_all);
		// The content stays hidden until a successful detail response shows it, so empty fields
		// are never displayed.
		ll_all.setVisibility(View.GONE);
		line_title.setVisibility(View.GONE);
		title_bar = findViewById(R.id.title_bar);
		title_bar.findViewById(R.id.ll_back).setOnClickListener(this);
		tv_action = (TextView) title_bar.findViewById(R.id.tv_action);
		tv_action.setVisibility(View.GONE);
		rl_more_setting = (RelativeLayout) title_bar.findViewById(R.id.rl_more_setting);
		// The settings icon starts out visible; the detail response hides it unless the user is a
		// friend.
		rl_more_setting.setVisibility(View.VISIBLE);
		rl_more_setting.setOnClickListener(this);
		tv_title = (TextView) title_bar.findViewById(R.id.tv_title);
		rl_teacher_homepage = (RelativeLayout) findViewById(R.id.rl_teacher_homepage);
		rl_classroom_homepage = (RelativeLayout) findViewById(R.id.rl_classroom_homepage);
		rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		btn_accept = (Button) findViewById(R.id.btn_accept);
		btn_ignore = (Button) findViewById(R.id.btn_ignore);
		cir_touXiang = (CircleImageView) findViewById(R.id.cir_touXiang);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		findViewById(R.id.rl_teacher_homepage).setOnClickListener(this);
		findViewById(R.id.rl_classroom_homepage).setOnClickListener(this);
		findViewById(R.id.btn_accept).setOnClickListener(this);
		findViewById(R.id.btn_ignore).setOnClickListener(this);
		findViewById(R.id.tv_phone).setOnClickListener(this);
		liaoTianHaoYouShenQingId = getIntent().getStringExtra(
				"liaoTianHaoYouShenQingId");
		haoYouBiaoZhi = getIntent().getStringExtra("haoYouBiaoZhi");
		yongHuId = getIntent().getStringExtra("yongHuId");
		tuiJianId = getIntent().getStringExtra("tuiJianId");
		tuiJianLeiXing = getIntent().getStringExtra("tuiJianLeiXing");
		type = getIntent().getIntExtra("type", 0); 
		// The extra key is read as "isME", with this exact capitalisation.
		isMe = getIntent().getBooleanExtra("isME", false);
		// The order of checks decides the mode: when yongHuId and haoYouBiaoZhi are both present
		// the friend-detail path wins, even if tuiJianId is also set. If no branch matches (for
		// example only yongHuId with type 0), no request is made and the page stays hidden.
		if (!TextUtils.isEmpty(yongHuId)
				&& !TextUtils.isEmpty(haoYouBiaoZhi)) {
			getDataForNet();
		} else if (!TextUtils.isEmpty(tuiJianId)) {//从名片来的
			isFromNameCard=true;
			getDataForNet();
		} else if(!TextUtils.isEmpty(yongHuId) &&type==1){//从手机联系人来的
			// isFriend fills haoYouBiaoZhi first and only then calls getDataForNet, so the button
			// choice sees the real flag.
			isFriend();
		}
	}

	/**
	 * In name-card mode the request sends the logged-in user's id and the recommendation id;
	 * otherwise it sends only the other user's id.
	 */
	private void getDataForNet() {
		RequestParams params = new RequestParams();
		if (isFromNameCard) {
			params.addBodyParameter("yongHuId", application.landUser.yongHuId);
			params.addBodyParameter("tuiJianId", tuiJianId);
			url = "http://203.0.113.10:8080/onehour_gateway/tuiJianXiaoXiYongHuXiangQing";
			LogUtil.i("推荐消息用户详情>>      " + "http://203.0.113.10:8080/onehour_gateway/tuiJianXiaoXiYongHuXiangQing"
					+ "?yongHuId=" + application.landUser.yongHuId
					+ "&tuiJianId=" + tuiJianId);
		} else {
			params.addBodyParameter("haoYouYongHuId", yongHuId);
			url = "http://203.0.113.10:8080/onehour_gateway/haoYouXiangQing";
			LogUtil.i("好友详情>> " + "http://203.0.113.10:8080/onehour_gateway/haoYouXiangQing"
					+ "?haoYouYongHuId=" + yongHuId);
		}
		showProgressDialog();
		application.doPost(url, params,
				new DemoApplication.httpCallBack() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtil.i("好友详情>>  " + responseInfo.result);
						btn_accept.setVisibility(View.VISIBLE);
						// The parsed bean is dereferenced right away through its code, and it
						// stays in the field for later clicks.
						haoYouXiangQingBean = GsonUtils.json2Bean(responseInfo.result, HaoYouXiangQingBean.class);
						if (haoYouXiangQingBean.code.equals("1")) {
							ImageLoader.getInstance().displayImage(haoYouXiangQingBean.touXiangUrl,
									cir_touXiang, ImageTools.getFadeOptions(R.drawable.icon_empty,R.drawable.icon_empty,R.drawable.icon_empty));
							tv_name.setText(haoYouXiangQingBean.xianShiMing);
							tv_phone.setText("电话:"+haoYouXiangQingBean.dianHua);
							if(!TextUtils.isEmpty(haoYouXiangQingBean.changYongDiZhi)){
								tv_address.setText("地址:"+haoYouXiangQingBean.changYongDiZhi);
								rl_address.setVisibility(View.VISIBLE);
							}else{
								rl_address.setVisibility(View.GONE);
							}
							tv_title.setText(haoYouXiangQingBean.xianShiMing);
							if (!TextUtils
									.isEmpty(haoYouXiangQingBean.laoShiZhuYeFangWenBiaoZhi)) {
								// A homepage row is only made visible here, when its flag is "1",
								// and never hidden, so its starting visibility comes from the
								// layout.
								if (haoYouXiangQingBean.laoShiZhuYeFangWenBiaoZhi
										.equals("1")) {
									rl_teacher_homepage
											.setVisibility(View.VISIBLE);
								}
							}
							if (!TextUtils
									.isEmpty(haoYouXiangQingBean.keTangZhuYeFangWenBiaoZhi)) {
								if (haoYouXiangQingBean.keTangZhuYeFangWenBiaoZhi
										.equals("1")) {
									rl_classroom_homepage
											.setVisibility(View.VISIBLE);
								}
							}
							if(isFromNameCard){
								// The intent gave no friendship flag in name-card mode, so the
								// server's flag drives the buttons below and onClick.
								haoYouBiaoZhi =haoYouXiangQingBean.haoYouBiaoZhi;
							}
							// Chooses one of three states. Flag "1" gives "发送消息" with the settings
							// icon. Otherwise a contact recommendation ("0") or a phone contact
							// (type 1) gives "添加到通讯录". Anything else gives the accept/ignore pair.
							// Example: a phone contact whose flag from isFriend is "0" and whose
							// type is 1 gets "添加到通讯录" with the icon hidden.
							if (!TextUtils.isEmpty(haoYouBiaoZhi) && haoYouBiaoZhi.equals("1")) {
								btn_accept.setVisibility(View.VISIBLE);
								btn_accept.setText("发送消息");
								rl_more_setting.setVisibility(View.VISIBLE);//通讯录好友显示右上角小图标，否则不显示
							} else if( (!TextUtils.isEmpty(tuiJianLeiXing)&&tuiJianLeiXing.equals("0"))|| type==1){
								//tuiJianLeiXing   0 是联系人    1 是陌生人 
								btn_accept.setVisibility(View.VISIBLE);
								btn_accept.setText("添加到通讯录");
								rl_more_setting.setVisibility(View.GONE);
							}else{
								btn_accept.setVisibility(View.VISIBLE);
								btn_accept.setText("接受");
								btn_ignore.setVisibility(View.VISIBLE);
								btn_ignore.setText("忽略");
								rl_more_setting.setVisibility(View.GONE);
							}
							// Runs after the button choice, so an expired recommendation overrides
							// it and hides every action.
							if (!TextUtils.isEmpty(haoYouXiangQingBean.guoQiZhuangTai)) {//过期状态
								if (haoYouXiangQingBean.guoQiZhuangTai
										.equals("1")) {
									showToast("推荐已过期");
									btn_accept.setVisibility(View.GONE);
									btn_ignore.setVisibility(View.GONE);
									rl_more_setting.setVisibility(View.GONE);
								}
							}
							// Runs last, so viewing oneself or a flag of "2" removes all actions
							// whatever was chosen above.
							if (isMe||"2".equals(haoYouBiaoZhi)) {
								btn_accept.setVisibility(View.GONE);
								btn_ignore.setVisibility(View.GONE);
								rl_more_setting.setVisibility(View.GONE);
							}
							ll_all.setVisibility(View.VISIBLE);
						} else if (haoYouXiangQingBean.code.equals("-3")) {
							showToast(haoYouXiangQingBean.message);
							finish();
						} else {
							showToast(haoYouXiangQingBean.message);
						}
						dismissProgressDialog();
					}

					// On a network failure only the dialog is dismissed, and the page stays
					// hidden.
					public void onFailure(HttpException error, String msg) {
						dismissProgressDialog();
					}

					;
				});
	}
	
	
	/**
	 * The settings screen returning OK closes this page too. The add-contact screen returning OK
	 * hides both buttons so the request cannot be sent twice.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == BACK_FINISH && resultCode == RESULT_OK) {
			finish();
		}else if(requestCode ==BACK_GONE_ACCEPT&& resultCode == RESULT_OK){
			btn_accept.setVisibility(View.GONE);
			btn_ignore.setVisibility(View.GONE);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_phone:
			// ACTION_DIAL only opens the dialer with the number filled in. It reads the bean, so
			// it relies on the details having loaded.
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ haoYouXiangQingBean.dianHua));
			startActivity(intent);
			break;
		case R.id.rl_teacher_homepage:
			intent = new Intent(mContext, TeacherZiLiaoActivity.class);//查看老师资料
			// In name-card mode the intent may carry no user id, so the teacher id comes from the
			// response.
			if (isFromNameCard) {
				intent.putExtra("laoshiID", haoYouXiangQingBean.yongHuId);
			}else{
				intent.putExtra("laoshiID", yongHuId);
			}
			startActivity(intent);
			break;
		case R.id.rl_classroom_homepage:
			// Opens only when the response gave a classroom id; otherwise the tap does nothing.
			if(!TextUtils.isEmpty(haoYouXiangQingBean.keTangId)){
				intent = new Intent(mContext, KeTangXingQingActivity.class);//查看课堂详情
				intent.putExtra("Type", "0");
				intent.putExtra("keTangID", haoYouXiangQingBean.keTangId);
				startActivity(intent);
			}
			break;
		case R.id.btn_accept://接受好友申请或者发送消息
			// These branches mirror the labels set in getDataForNet, and the first match wins:
			// friend flag, then a contact recommendation or phone contact, then a stranger
			// recommendation ("1"), then a plain friend request.
			if (!TextUtils.isEmpty(haoYouBiaoZhi) && haoYouBiaoZhi.equals("1")) {//发送消息

				intent = new Intent(mContext, ChatActivity.class);
				intent.putExtra("userId", isFromNameCard ? haoYouXiangQingBean.yongHuId : yongHuId);// 对方用户id
				intent.putExtra("duifangtouxiang",  haoYouXiangQingBean.touXiangUrl);//对方头像地址
				intent.putExtra("TeacherName",  haoYouXiangQingBean.xianShiMing);//对方显示名
				startActivity(intent);

			} else if( (!TextUtils.isEmpty(tuiJianLeiXing)&&tuiJianLeiXing.equals("0"))|| type==1){
				// tuiJianLeiXing 0 是通讯录,1陌生人
				//或者type==1,即手机联系人
				intent = new Intent(mContext, AskVerifyActivity.class);
				// For phone contacts the target is the id from the intent; for recommendations it
				// is the id from the response.
				if(type==1){
					intent.putExtra("beiShenQingRenYongHuId", yongHuId);
				}else{
					intent.putExtra("beiShenQingRenYongHuId", haoYouXiangQingBean.yongHuId);
				}
				// Started for a result so that a successful request hides the buttons in
				// onActivityResult.
				startActivityForResult(intent,BACK_GONE_ACCEPT);
			}else if(!TextUtils.isEmpty(tuiJianLeiXing)&& tuiJianLeiXing.equals("1")){
				muBiaoRenJieShouTuiJian();//接收陌生人推荐
			} else {
				acceptFriend(liaoTianHaoYouShenQingId);//接受成为好友
			}

			break;
		case R.id.btn_ignore://忽略
			// In name-card mode ignoring rejects the recommendation; otherwise it deletes the
			// friend request.
			if(isFromNameCard){
				muBiaoRenHuLueTuiJian();
			}else{
				igNoreThisFriend(liaoTianHaoYouShenQingId);//忽略好友申请
			}
			break;
		case R.id.ll_back:
			finish();
			break;
		case R.id.rl_more_setting://点击右上角小图标，跳转到资料设置
			 intent = new Intent(mContext, DataSettingActivity.class);
			if (isFromNameCard) {
				// Without loaded details there is no user id in name-card mode, so the tap is
				// dropped.
				if (haoYouXiangQingBean == null) {
					break;
				}
				intent.putExtra("yongHuId", haoYouXiangQingBean.yongHuId);
			}else{
				intent.putExtra("yongHuId", yongHuId);//用户id
			}
			intent.putExtra("type", 2);
			startActivityForResult(intent, BACK_FINISH);
			break;
		default:
			break;
		}
	}
	/**
	 * 忽略通讯录好友申请
	 */
	private void igNoreThisFriend(final String liaoTianHaoYouShenQingId) {
		// Sends the request id and the logged-in user's id. On code "1" it returns RESULT_OK with
		// the id and the "shanChuHaoYouShenQing" flag so the caller can drop that entry, then
		// finishes. The server message is shown for every parsed reply.
		RequestParams params = new RequestParams();
		params.addBodyParameter("liaoTianHaoYouShenQingId", liaoTianHaoYouShenQingId);
		params.addBodyParameter("yongHuId",application.landUser.yongHuId);
		showProgressDialog();
		LogUtil.i("URL_SHANCHUHAOYOUSHENQING>>>   "+"http://203.0.113.10:8080/onehour_gateway/shanChuHaoYouShenQing"+"?liaoTianHaoYouShenQingId="+liaoTianHaoYouShenQingId+"&yongHuId="+application.landUser.yongHuId);
		
		application.doPost("http://203.0.113.10:8080/onehour_gateway/shanChuHaoYouShenQing", params,
				new DemoApplication.httpCallBack() {

					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject object = new JSONObject(
									responseInfo.result);
							// optString does not throw when "code" is missing, so such a reply
							// simply takes the non-success path.
							if (object.optString("code").equals("1")) {
								Intent intent =new Intent();
								intent.putExtra("liaoTianHaoYouShenQingId", liaoTianHaoYouShenQingId);
								intent.putExtra("shanChuHaoYouShenQing", true);
								setResult(RESULT_OK, intent);
								finish();
							}
							showToast(object.optString("message"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Placed after the try block, so the dialog also closes when parsing
						// throws JSONException.
						dismissProgressDialog();
					}

					public void onFailure(HttpException error, String msg) {
						dismissProgressDialog();
					}
				});
	}
	/**
	 * 接受成为好友
	 */
	private void acceptFriend(final String liaoTianHaoYouShenQingId) {
		// Sends only the request id. On success it returns RESULT_OK with the id and the
		// "jieShouChengWeiHaoYou" flag, then finishes.
		RequestParams params = new RequestParams();
		params.addBodyParameter("liaoTianHaoYouShenQingId", liaoTianHaoYouShenQingId);
		showProgressDialog();
		LogUtil.i("URL_SHANCHUHAOYOUSHENQING>>>   "+"http://203.0.113.10:8080/onehour_gateway/jieShouChengWeiHaoYou"+"?liaoTianHaoYouShenQingId="+liaoTianHaoYouShenQingId);
		
		application.doPost("http://203.0.113.10:8080/onehour_gateway/jieShouChengWeiHaoYou", params,
				new DemoApplication.httpCallBack() {

					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Dismissed before parsing, so the dialog closes even when the reply
						// cannot be parsed.
						dismissProgressDialog();
						try {
							JSONObject object = new JSONObject(
									responseInfo.result);
							if (object.optString("code").equals("1")) {
								Intent intent =new Intent();
								intent.putExtra("liaoTianHaoYouShenQingId", liaoTianHaoYouShenQingId);
								intent.putExtra("jieShouChengWeiHaoYou", true);
								setResult(RESULT_OK, intent);
								finish();
							}
							showToast(object.optString("message"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					public void onFailure(HttpException error, String msg) {
						dismissProgressDialog();
					}
				});
	}
	
	/**
	 * 接受陌生人推荐
	 */
	private void muBiaoRenJieShouTuiJian() {
		// Shows no progress dialog, and failures are ignored. On success the page switches in
		// place to the friend state and opens the chat at once.
		RequestParams params = new RequestParams();
		params.addBodyParameter("tuiJianId", tuiJianId);
		LogUtils.i("URL_MUBIAORENJIESHOUTUIJIAN>>> "+"http://203.0.113.10:8080/onehour_gateway/muBiaoRenJieShouTuiJian"+"?tuiJianId="+tuiJianId);
		application.doPost("http://203.0.113.10:8080/onehour_gateway/muBiaoRenJieShouTuiJian", params,
				new DemoApplication.httpCallBack() {

					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject object = new JSONObject(
									responseInfo.result);
							String code = object.optString("code");
							String message = object.optString("message");
							if("1".equals(code)){
								showToast(message);
								btn_accept.setVisibility(View.VISIBLE);
								btn_accept.setText("发送消息");
								btn_ignore.setVisibility(View.GONE);
								// After this, the next tap on the accept button takes the
								// send-message branch in onClick.
								haoYouBiaoZhi = "1";
								rl_more_setting.setVisibility(View.VISIBLE);
								intent  = new Intent(mContext, ChatActivity.class);
								if (isFromNameCard) {
									intent.putExtra("userId", haoYouXiangQingBean.yongHuId);
								}else{
									intent.putExtra("userId", yongHuId);
								}
								// Uses the real name when it is non-null and falls back to the
								// nickname. The send-message path in onClick uses the display name
								// instead.
								intent.putExtra("TeacherName", haoYouXiangQingBean.zhenShiXingMing!=null?haoYouXiangQingBean.zhenShiXingMing:haoYouXiangQingBean.niCheng);
								intent.putExtra("duifangtouxiang", haoYouXiangQingBean.touXiangUrl);
								startActivity(intent);
							}else{
								showToast(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * 忽略陌生人推荐
	 */
	private void muBiaoRenHuLueTuiJian() {
		// On success only closes the screen; unlike the friend-request paths, it sets no result
		// for the caller.
		RequestParams params = new RequestParams();
		params.addBodyParameter("tuiJianId", tuiJianId);
		LogUtils.i("URL_MUBIAORENJIESHOUTUIJIAN>>> "+"http://203.0.113.10:8080/onehour_gateway/muBiaoRenHuLueTuiJian"+"?tuiJianId="+tuiJianId);
		
		application.doPost("http://203.0.113.10:8080/onehour_gateway/muBiaoRenHuLueTuiJian", params,
				new DemoApplication.httpCallBack() {

					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject object = new JSONObject(
									responseInfo.result);
							String code = object.optString("code");
							String message = object.optString("message");
							if("1".equals(code)){
								showToast(message);
								finish();
							}else{
								showToast(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					public void onFailure(HttpException error, String msg) {};
				});
	}

	/**
	 * 判断是不是好友
	 */
	private void isFriend() {
		// Sends both user ids. On code "1" it stores the returned flag and then loads the details,
		// which choose the buttons from that flag. A flag outside "0", "1" and "2" is kept as
		// returned.
		if(!TextUtils.isEmpty(yongHuId)){
			RequestParams params = new RequestParams();
			params.addBodyParameter("yongHuId", application.landUser.yongHuId);
			params.addBodyParameter("qiTaYongHuId", yongHuId);
			LogUtil.i(">>>URL_PANDUANSHIFOUWEIHAOYOU   "+"http://203.0.113.10:8080/onehour_gateway/panDuanShiFouWeiHaoYou"+"?yongHuId="+application.landUser.yongHuId+"&qiTaYongHuId="+yongHuId);
			application.doPost("http://203.0.113.10:8080/onehour_gateway/panDuanShiFouWeiHaoYou", params,
					new DemoApplication.httpCallBack() {

						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								JSONObject object = new JSONObject(
										responseInfo.result);
								String code = object.optString("code");
								String message = object.optString("message");
								if("1".equals(code)){
									haoYouBiaoZhi = object.optString("haoYouBiaoZhi");
									if("0".equals(haoYouBiaoZhi)){//还没申请通过  申请通过之后app 会收到信息  
										haoYouBiaoZhi="0";
									}else if("1".equals(haoYouBiaoZhi)){//已通过 申请
										haoYouBiaoZhi="1";
									}else if("2".equals(haoYouBiaoZhi)){//自己的通讯录也有自己
										haoYouBiaoZhi="2";
									}
									// The detail load starts only after the flag is known. A
									// non-success code shows the message and leaves the page
									// hidden.
									getDataForNet();
								}else{
									showToast(message);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						// A network failure hides both buttons, and since no detail load follows,
						// the content stays hidden.
						public void onFailure(HttpException error, String msg) {
							btn_accept.setVisibility(View.GONE);
							btn_ignore.setVisibility(View.GONE);
						};
					});
		}
	}
}
