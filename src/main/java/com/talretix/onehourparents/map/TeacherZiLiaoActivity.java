/*
 * Shows one teacher's profile page. onCreate reads the teacher id and two optional order ids from
 * the launching Intent, finds the views, and posts one profile request. Its reply fills the
 * header, sets the booking button's label and visibility, opens the first of three tab fragments
 * and, for a logged-in user, asks the server whether the teacher is already a friend. Callbacks
 * and click handlers share state through fields: teacherZhuYe holds the loaded profile, type the
 * follow flag, friend_tag the friend state, and dingDanId2 turns the booking button into accepting
 * a grab-order. Many click cases read teacherZhuYe, and rl_all stays hidden until that request
 * succeeds.
 */
package com.talretix.onehourparents.map;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourparents.LandActivity;
import com.talretix.onehourparents.MainUI;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.LandBean;
import com.talretix.onehourparents.bean.TeacherZhuYeBean;
import com.talretix.onehourparents.fragment.ChengGongZiLiaoFragment;
import com.talretix.onehourparents.fragment.KeChengZiLiaoFragment;
import com.talretix.onehourparents.fragment.TeacherZiLiaoFragment;
import com.talretix.onehourparents.me.QiangDanTeacherActivity;
import com.talretix.onehourparents.orderform.DdXiangQingActivity;
import com.talretix.onehourparents.utils.FilterUtil;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.view.MyFlowLayout;
import com.talretix.onehourparents.view.SmartImageView;
import com.talretix.onehourparents.view.StretchScrollView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherZiLiaoActivity extends BaseActivity implements View.OnClickListener {
	private SmartImageView img_beijing;
	/**
	 * Starts as "0" and is overwritten with the profile's zaiXianZhuangTai once the request
	 * succeeds.
	 */
	private String ZaiXianState = "0";
	/**
	 * First element of the profile response list. It is null until getDataForNet gets code "1",
	 * and the click cases that open dialogs, chat, notes, sharing or booking read it.
	 */
	public TeacherZhuYeBean.TeacherZhuYe teacherZhuYe;
	/**
	 * Copied from the profile's xingMing and passed to the chat screen as TeacherName.
	 */
	public String laoshiName;
	private RelativeLayout rl_fanhui;
	private CircleImageView ziliao_touxiang;
	private TextView ziliao_zhanghao;
	private Button btn_zixun, btn_yueke;
	private TextView text_jiaoling, text_xueduan_nianji_kemu, text_min_jiage,text_des,text_xingxing,text_teacher;
	private RatingBar item_rating;
	private ImageView img_guanzhu, img_ziliao, img_anli, img_kecheng;
	private TextView text_kecheng, text_ziliao, text_anli,tv_liulang_num,tv_leijikeshi_num,tv_biji_num;

	private RelativeLayout rl_all, rl_title_bar,rl_cancel;

	private StretchScrollView scrollview;

	/**
	 * Resolved once in onCreate and used by ChangTextImage to color the selected tab and the
	 * unselected tabs.
	 */
	private int select_color, un_select_color;

	private LinearLayout ll_zixunkefu, ll_class, ll_video,ll_teacher_go, ll_student_go;

	private PopupWindow mPopupWindow;

	private MyFlowLayout flowLayout;
	/**
	 * Holds every label built in initPopupWindow, so a click on one label can reset all of them
	 * before highlighting itself.
	 */
	private List<View> mViews = new ArrayList<View>();

	/**
	 * Stays null until init_fragments allocates three slots. Each slot is filled on first use by
	 * createFragment and then kept, so switching tabs hides fragments instead of destroying them.
	 */
	private Fragment fragments[] = null;
	/**
	 * -1 means no tab fragment has been shown yet, which tells showFragmment there is nothing to
	 * hide.
	 */
	private int currentIndex = -1;
	/**
	 * Follow flag from guanZhuBiaoZhi. "1" selects the filled icon and makes GuanZhu call the
	 * unfollow endpoint. Any other value, including null, calls the follow endpoint.
	 */
	private String type;
	public String laoshiID;
	/**
	 * Login prompt built by showLoginAlert, kept in a field so the prompt's own buttons can
	 * dismiss it.
	 */
	private AlertDialog msgAlertDialog;
	private Button btn_add_friend;
	private Intent intent;
	/**
	 * Friend state. "0" means not a friend, "1" means a friend (chat) and "2" means a request is
	 * awaiting verification. While it is null, before isFriend replies or when logged out, the
	 * add-friend button does nothing.
	 */
	private String friend_tag;
	/**
	 * Existing order id from the Intent. When present, booking opens the order screen with Type
	 * "1" and this id.
	 */
	private String dingDanId;
	/**
	 * Read from the extra tongyiqiangdan_dingDanId. When non-null, the booking button is
	 * relabelled and its click posts DoPostNet instead of opening the order screen.
	 */
	private String dingDanId2;
	/**
	 * Last dialog shown from onClick, kept so the positive-button handlers can dismiss it.
	 * builder.show assigns it before any button can be pressed.
	 */
	private AlertDialog alertDialog;
	private TextView tv_class,tv_video,tv_video_price,tv_teacher_go,tv_student_go,tv_teacher_go_price,tv_student_go_price;
	private Button btn_ok;



	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_teacher_ziliao);
		rl_all = (RelativeLayout) findViewById(R.id.rl_all);
		scrollview = (StretchScrollView) findViewById(R.id.scrollview);
		// The main content stays hidden until the profile request succeeds; the success path makes
		// it visible.
		rl_all.setVisibility(View.GONE);
		rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		rl_fanhui = (RelativeLayout) findViewById(R.id.rl_fanhui);
		rl_fanhui.setOnClickListener(this);
		findViewById(R.id.rl_biji).setOnClickListener(this);
		// A listener is set here and the same view is also kept in btn_add_friend, so isFriend,
		// onActivityResult and the click case can change its label.
		findViewById(R.id.btn_add_friend).setOnClickListener(this);
		btn_add_friend = (Button) findViewById(R.id.btn_add_friend);
		tv_liulang_num=(TextView)findViewById(R.id.tv_liulang_num);
		tv_leijikeshi_num=(TextView)findViewById(R.id.tv_leijikeshi_num);
		tv_biji_num=(TextView)findViewById(R.id.tv_biji_num);

		// Colors are resolved before any tab switch, because ChangTextImage only reads these two
		// ints.
		select_color = getResources().getColor(R.color.green);
		un_select_color = getResources().getColor(R.color.gray_666666);

		// This local variable hides the intent field. getStringExtra returns null for an absent
		// extra, and later null checks on dingDanId and dingDanId2 depend on that.
		Intent intent = getIntent();
		laoshiID = intent.getStringExtra("laoshiID");
		dingDanId = intent.getStringExtra("dingDanId");
		dingDanId2 = intent.getStringExtra("tongyiqiangdan_dingDanId");

		// initView must run before getDataForNet, because the request callback writes into the
		// views found there.
		initView();
		getDataForNet();
	}

	/**
	 * Finds the header views and tab switches and registers this activity as their click listener.
	 * It then hides the follow and more icons according to tab and login state.
	 */
	private void initView() {
		line_title.setVisibility(View.GONE);
		findViewById(R.id.ll_ziliao).setOnClickListener(this);
		findViewById(R.id.ll_kecheng).setOnClickListener(this);
		findViewById(R.id.ll_anli).setOnClickListener(this);
		findViewById(R.id.img_gengduo).setOnClickListener(this);

		img_ziliao = (ImageView) findViewById(R.id.img_ziliao);
		img_kecheng = (ImageView) findViewById(R.id.img_kecheng);
		img_anli = (ImageView) findViewById(R.id.img_anli);
		text_ziliao = (TextView) findViewById(R.id.text_ziliao);
		text_kecheng = (TextView) findViewById(R.id.text_kecheng);
		text_anli = (TextView) findViewById(R.id.text_anli);
		text_teacher=(TextView)findViewById(R.id.text_teacher);

		ziliao_touxiang = (CircleImageView) findViewById(R.id.ziliao_touxiang);
		img_beijing = (SmartImageView) findViewById(R.id.img_beijing);
		ziliao_zhanghao = (TextView) findViewById(R.id.ziliao_zhanghao);
		text_jiaoling = (TextView) findViewById(R.id.text_jiaoling);
		text_xueduan_nianji_kemu = (TextView) findViewById(R.id.text_xueduan_nianji_kemu);
		text_min_jiage = (TextView) findViewById(R.id.text_min_jiage);
		text_des = (TextView) findViewById(R.id.text_des);
		item_rating = (RatingBar) findViewById(R.id.item_rating);
		text_xingxing = (TextView) findViewById(R.id.text_xingxing);
		img_guanzhu = (ImageView) findViewById(R.id.img_guanzhu);
		img_guanzhu.setOnClickListener(this);
		ziliao_touxiang.setOnClickListener(this);
		btn_zixun = (Button) findViewById(R.id.btn_zixun);
		btn_yueke = (Button) findViewById(R.id.btn_yueke);
		ll_zixunkefu = (LinearLayout) findViewById(R.id.ll_zixunkefu);

		btn_zixun.setOnClickListener(this);
		btn_yueke.setOnClickListener(this);
		ll_zixunkefu.setOnClickListener(this);

		// The follow icon stays only when MainUI.nearlyTab and application.isLan are both true.
		// The more icon is hidden only when isLan is false.
		if (MainUI.nearlyTab) {

		} else {
			img_guanzhu.setVisibility(View.GONE);
		}
		if (application.isLan) {

		} else {
			img_guanzhu.setVisibility(View.GONE);
			findViewById(R.id.img_gengduo).setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a bottom popup for choosing a lesson mode, with four options, an ok button and a
	 * cancel area, all routed to onClick. It also fills a flow layout with selectable labels.
	 */
	private void initPopupWindow() {
		int width = LinearLayout.LayoutParams.MATCH_PARENT;
		int height = LinearLayout.LayoutParams.WRAP_CONTENT;

		View popView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_select_class, null);
		mPopupWindow = new PopupWindow(popView, width, height);
		// Focusable lets the popup take key events, so it can be closed as described below.
		mPopupWindow.setFocusable(true);
		// 设置允许在外点击消失
		mPopupWindow.setOutsideTouchable(true);
		// 这个是为了点击“返回Back”也能使其消失,并且并不会影响你的背景
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 动画效果
		mPopupWindow.setAnimationStyle(R.style.AnimBottom);

		rl_cancel = (RelativeLayout) popView.findViewById(R.id.rl_cancel);

		flowLayout = (MyFlowLayout) popView.findViewById(R.id.flowLayout);
		ll_class=(LinearLayout) popView.findViewById(R.id.ll_class);
		ll_video=(LinearLayout) popView.findViewById(R.id.ll_video);
		ll_teacher_go=(LinearLayout) popView.findViewById(R.id.ll_teacher_go);
		ll_student_go=(LinearLayout) popView.findViewById(R.id.ll_student_go);

		tv_class=(TextView) popView.findViewById(R.id.tv_class);
		tv_video=(TextView) popView.findViewById(R.id.tv_video);
		tv_teacher_go=(TextView) popView.findViewById(R.id.tv_teacher_go);
		tv_student_go=(TextView) popView.findViewById(R.id.tv_student_go);

		tv_video_price=(TextView) popView.findViewById(R.id.tv_video_price);
		tv_teacher_go_price=(TextView) popView.findViewById(R.id.tv_teacher_go_price);
		tv_student_go_price=(TextView) popView.findViewById(R.id.tv_student_go_price);


		btn_ok=(Button) popView.findViewById(R.id.btn_ok);

		rl_cancel.setOnClickListener(this);
		ll_class.setOnClickListener(this);
		ll_video.setOnClickListener(this);
		ll_teacher_go.setOnClickListener(this);
		ll_student_go.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 10;
		// Builds six labels, for i from 1 to 6. Each gets a 10-pixel left margin and is stored in
		// mViews for the single-selection reset.
		for (int i = 1; i < 7; i++) {
			View view = newView("小学" + i + "年级历史与社会");
			mViews.add(view);
			flowLayout.addView(view, params);
		}
	}

	/**
	 * Inflates one label. Its click gives single selection: every view in mViews goes back to the
	 * normal background and low_gray text, then this one gets the pressed background and
	 * support_yellow text. Only labels also stored in mViews take part in the reset.
	 */
	private View newView(String text) {
		View view = View.inflate(this, R.layout.view_label, null);
		final TextView textView = (TextView) view.findViewById(R.id.textView1);
		textView.setText(text);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (View itemView : mViews) {
					((TextView) itemView.findViewById(R.id.textView1)).setBackgroundResource(R.drawable.view_label_normal);
					((TextView) itemView.findViewById(R.id.textView1)).setTextColor(getResources().getColor(R.color.low_gray));
					
				}
				textView.setBackgroundResource(R.drawable.view_label_press);
				textView.setTextColor(getResources().getColor(R.color.support_yellow));
			}
		});
		return view;
	}

	/**
	 * Posts the teacher id, the logged-in user's id if any, and the stored coordinates. The reply
	 * fills the page. The progress dialog shown here is dismissed on every outcome: success,
	 * server error, parse exception and failure.
	 */
	private void getDataForNet() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("laoShiId", laoshiID);
		// The user id is read from landUser only when logged in.
		if (application.isLan) {
			params.put("yongHuId", application.landUser.getYongHuId());
		}
		params.put("jingDu", application.jingDuY);
		params.put("weiDu", application.weiDuX);
		String url = "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiZhuYeGeRenXingxi";
		LogUtils.i("获取老师主页个人信息>>>>  " + url + "?" + params.toString());
		NetUtils.doPost(mContext, url, params, new HttpCallBack() {

			@Override
			public void onProgress(int progress, int total) {

			}

			@Override
			public void onOk(String json) {
				try {

					TeacherZhuYeBean bean = GsonUtils.json2Bean(json, TeacherZhuYeBean.class);
					// Code "1" means success. Any other code shows the server's message and leaves
					// rl_all hidden.
					if(bean.code.equals("1")){
						teacherZhuYe=bean.list.get(0);
						
						Picasso.with(mContext).load(teacherZhuYe.touXiangUrl).placeholder(R.drawable.icon_empty).error(R.drawable.icon_demo3).into(ziliao_touxiang);
						Picasso.with(mContext).load(teacherZhuYe.beiJingTu).placeholder(R.drawable.icon_empty).error(R.drawable.icon_empty).into(img_beijing);
						laoshiName = teacherZhuYe.xingMing;
						ziliao_zhanghao.setText(laoshiName);

						
						// Each of the three counters is shown only when its value parses above
						// zero, and values above 10000 are capped. For example, "57" shows "57",
						// "12345" shows "10000+", and "0" or empty leaves the layout's text. A
						// non-numeric value throws and lands in the catch below.
						if(!TextUtils.isEmpty(teacherZhuYe.liuLanLiang)){
							if(Long.parseLong(teacherZhuYe.liuLanLiang)>0){
								if(Integer.parseInt(teacherZhuYe.liuLanLiang)>10000){
									tv_liulang_num.setText("10000+");
								}else{
									tv_liulang_num.setText(teacherZhuYe.liuLanLiang);
								}
								
							}
						}
						
						if(!TextUtils.isEmpty(teacherZhuYe.leiJiShiChang)){
							if(Double.parseDouble(teacherZhuYe.leiJiShiChang)>0){
								if(Double.parseDouble(teacherZhuYe.leiJiShiChang)>10000){
									tv_leijikeshi_num.setText("10000+");
								}else{
									tv_leijikeshi_num.setText(teacherZhuYe.leiJiShiChang);
								}
							}
						}
						
						if(!TextUtils.isEmpty(teacherZhuYe.keTangBiJiShu)){
							if(Long.parseLong(teacherZhuYe.keTangBiJiShu)>0){
								if(Long.parseLong(teacherZhuYe.keTangBiJiShu)>10000){
									tv_biji_num.setText("10000+");
								}else{
									tv_biji_num.setText(teacherZhuYe.keTangBiJiShu);
								}
							}
						}
						
						// "11.0" becomes the 10-plus-years label. Any other value keeps the part
						// before the first dot, so "3.0" shows "3年教龄". Empty or null shows "0年教龄".
						if(!TextUtils.isEmpty(teacherZhuYe.jiaoLing)){
							if(teacherZhuYe.jiaoLing.equals("11.0")){
								text_jiaoling.setText("10年以上教龄");
							}else{
								text_jiaoling.setText(teacherZhuYe.jiaoLing.split("\\.")[0]+"年教龄");
							}
						}else{
							text_jiaoling.setText("0年教龄");
						}
						

						
						// Each of the three code fields is turned into text by NianJiXueKeUtil.
						// The three results are joined in stage, grade, subject order and passed
						// through FilterUtil.FilterStr before display.
						String xueDuan=NianJiXueKeUtil.xueDuan(teacherZhuYe.shanChangXueDuan);
						String nianJi=NianJiXueKeUtil.nianJi(teacherZhuYe.shanChangNianJi);
						String xueKe=NianJiXueKeUtil.xueKe(teacherZhuYe.shanChangXueKe);
						LogUtils.i("学段年级学科:"+teacherZhuYe.shanChangXueDuan+xueDuan+";"+teacherZhuYe.shanChangNianJi+nianJi+";"+teacherZhuYe.shanChangXueKe+xueKe);
						text_xueduan_nianji_kemu.setText(FilterUtil.FilterStr(xueDuan+nianJi+
								 xueKe));
						
						// Shows the lowest hourly price as "￥<price>/小时", or the same text without
						// a number when the field is empty.
						if(!TextUtils.isEmpty(teacherZhuYe.shouKeZuiDiJiaGe)){
							text_min_jiage.setText("￥" + teacherZhuYe.shouKeZuiDiJiaGe + "/小时");
						}else{
							text_min_jiage.setText("￥/小时");
						}
						
						
						text_des.setText(teacherZhuYe.geRenQianMing);
						if (!TextUtils.isEmpty(teacherZhuYe.pingJiaFenShu)) {
							item_rating.setRating(Float.parseFloat(teacherZhuYe.pingJiaFenShu));
						}

						// A five-character score is cut to its first three characters, so "4.500"
						// shows "4.5". Any other length is shown unchanged.
						if(teacherZhuYe.pingJiaFenShu!=null && teacherZhuYe.pingJiaFenShu.length()==5){
							text_xingxing.setText(teacherZhuYe.pingJiaFenShu.substring(0, 3));
						}else{
							text_xingxing.setText(teacherZhuYe.pingJiaFenShu);
						}
						text_teacher.setText(teacherZhuYe.dengJiMingCheng);
						ZaiXianState = teacherZhuYe.zaiXianZhuangTai;
						type = teacherZhuYe.guanZhuBiaoZhi;
						// Only "1" shows the filled follow icon. Every other value, including
						// null, shows the outline icon.
						if ("1".equals(type)) {
							img_guanzhu.setImageResource(R.drawable.shoucang_2);
						} else {
							img_guanzhu.setImageResource(R.drawable.shoucang);
						}

						// 同意抢单 (dingDanId2!=null时)

						if (dingDanId2 != null) {
							btn_yueke.setText("同意抢单");
						}

						// For a logged-in user, the booking button is hidden when qiangDanBiaoZhi
						// is "0" or when MainUI.nearlyTab is false. For a guest it stays visible,
						// so a click can bring up the login prompt.
						if (application.isLan) {
							if (!TextUtils.isEmpty(teacherZhuYe.qiangDanBiaoZhi)) {
								if (teacherZhuYe.qiangDanBiaoZhi.equals("0")) {
									btn_yueke.setVisibility(View.GONE);
								}
							}
							if (MainUI.nearlyTab) {

							} else {
								btn_yueke.setVisibility(View.GONE);
							}
						}

						// Fragments are created only here, after teacherZhuYe is set. The page is
						// then revealed, and the friend-state request follows.
						init_fragments();
						rl_all.setVisibility(View.VISIBLE);

						isFriend();
					}else{
						showToast(bean.message);
					}
				
						
				} catch (Exception e) {
					showToast("网络出错了,稍后再试");
				}
				dismissProgressDialog();
			}

			@Override
			public void onFail(String json,Throwable error) {
				dismissProgressDialog();
			}
		});
	}

	/**
	 * Allocates three empty fragment slots and shows index 0, which creates the profile-detail
	 * fragment on first use.
	 */
	private void init_fragments() {
		fragments = new Fragment[3];
		showFragmment(0);
	}

	/**
	 * @Description:加好友
	 */
	private void addFriend() {
		RequestParams params = new RequestParams();
		params.put("shenQingRenYongHuId", application.landUser.yongHuId);
		params.put("beiShenQingRenYongHuId", laoshiID);
		params.put("neiRong", "");
		showProgressDialog();
		NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/shenQingJiaWeiHaoYou", params, new HttpCallBack() {
			@Override
			public void onProgress(int progress, int total) {
			}

			@Override
			public void onOk(String json) {
				try {
					JSONObject object = new JSONObject(json);
					String code = object.optString("code");
					String message = object.optString("message");
					if ("1".equals(code)) {
						btn_add_friend.setText("待验证");
						friend_tag = "2";
					} else {
						showToast(message);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				dismissProgressDialog();
			}

			@Override
			public void onFail(String json,Throwable error) {
				dismissProgressDialog();
			}
		});
	}

	/**
	 * @Description:判断是否为好友(0:加好友/1:发消息)
	 */
	private void isFriend() {
		if (application.isLan) {
			RequestParams params = new RequestParams();
			params.put("yongHuId", application.landUser.yongHuId);
			params.put("qiTaYongHuId", laoshiID);
			showProgressDialog();
			LogUtil.i("判断是否为好友>>>   http://203.0.113.10:8080/onehour_gateway/panDuanShiFouWeiHaoYou?" + params.toString());
			NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/panDuanShiFouWeiHaoYou", params, new HttpCallBack() {

				@Override
				public void onProgress(int progress, int total) {

				}

				@Override
				public void onOk(String json) {
					try {
						JSONObject object = new JSONObject(json);
						String code = object.optString("code");
						String message = object.optString("message");
						if ("1".equals(code)) {
							String haoYouBiaoZhi = object.optString("haoYouBiaoZhi");
							friend_tag = haoYouBiaoZhi;
							// Only "0" and "1" make the button visible, with a label that matches
							// what the add-friend click will do.
							if ("0".equals(haoYouBiaoZhi)) {
								btn_add_friend.setVisibility(View.VISIBLE);
								btn_add_friend.setText("加好友");
							} else if ("1".equals(haoYouBiaoZhi)) {
								btn_add_friend.setVisibility(View.VISIBLE);
								btn_add_friend.setText("发消息");
							}
						} else {
							showToast(message);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					dismissProgressDialog();
				}

				@Override
				public void onFail(String json,Throwable error) {
					dismissProgressDialog();
				}
			});
		}

	}

	/**
	 * Does nothing when index is already shown. Otherwise it hides the current fragment, adds the
	 * target on first visit or shows it again, and commits. For example, 0 to 1 the first time
	 * hides slot 0 and adds a new course fragment into R.id.content; going back to 0 hides slot 1
	 * and shows slot 0 again. init_fragments must have run first.
	 */
	public void showFragmment(int index) {
		if (index != currentIndex) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			if (currentIndex != -1) {
				ft.hide(fragments[currentIndex]);
			}
			if (fragments[index] == null) {
				createFragment(index);
				ft.add(R.id.content, fragments[index]);
			} else {
				ft.show(fragments[index]);
			}
			ft.commit();
			currentIndex = index;
		}
	}

	/**
	 * Maps 0, 1 and 2 to the profile, course and success-case fragments.
	 */
	private void createFragment(int index) {
		switch (index) {
		case 0:
			fragments[index] = new TeacherZiLiaoFragment();
			break;
		case 1:
			fragments[index] = new KeChengZiLiaoFragment();
			break;
		case 2:
			fragments[index] = new ChengGongZiLiaoFragment();
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Pairs with startActivityForResult(…, 85) in the add-friend click. RESULT_OK moves
		// friend_tag to "2", so the next click only shows a wait message.
		case 85:
			if (RESULT_OK == resultCode) {
				btn_add_friend.setText("待验证");
				friend_tag = "2";
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. The popup ids reach here only once initPopupWindow
		// has built and wired those views.
		switch (v.getId()) {
		case R.id.btn_ok:
			btn_ok.setBackgroundResource(R.drawable.btn_fense_cornor);
			
			break;
		case R.id.btn_zixun:
			// When the do-not-disturb flag is "1", the dialog offers a private message instead of
			// a call: chat for a logged-in user, the login prompt for a guest. Otherwise it
			// confirms, then opens the dialer with the teacher's number. ACTION_DIAL does not
			// place the call by itself.
			if (teacherZhuYe.mianDaRaoShiJianBiaoZhi.equals("1")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage("老师在忙,暂时不方便接听电话,您可以给他发私信哟");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (application.isLan) {
							Intent intent = new Intent(mContext, ChatActivity.class);
							intent.putExtra("chatType", 1);
							intent.putExtra("userId", laoshiID);
							intent.putExtra("TeacherName", laoshiName);
							intent.putExtra("duifangtouxiang", teacherZhuYe.touXiangUrl);
							startActivity(intent);
							alertDialog.dismiss();
						} else {
							showLoginAlert();
						}
					}
				});
				builder.setNegativeButton("取消", null);
				alertDialog = builder.show();

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage("确定拨打老师电话吗?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + teacherZhuYe.dianHua));
						startActivity(intent);
						alertDialog.dismiss();
					}
				});
				builder.setNegativeButton("取消", null);
				alertDialog = builder.show();
			}
			break;
		// 关注
		case R.id.img_guanzhu:
			GuanZhu();
			break;
		case R.id.ziliao_touxiang:
			// Shows the avatar enlarged in a full-screen dialog, and tapping rela_quanbu closes
			// it. Image loading is wrapped in try, so a load problem only prints a stack trace and
			// the dialog still opens.
			final Dialog dialog1 = new Dialog(mContext, R.style.Dialog_Fullscreen);
			dialog1.setContentView(R.layout.dialog_touxiang);
			ImageView img_fangda = (ImageView) dialog1.findViewById(R.id.img_fangda);
			try {
				ImageLoader.getInstance().displayImage(teacherZhuYe.touXiangUrl, img_fangda,
						ImageTools.getFadeOptions(R.drawable.icon_empty, R.drawable.icon_demo3, R.drawable.icon_demo3));
			} catch (Exception e) {
				e.printStackTrace();
			}

			dialog1.findViewById(R.id.rela_quanbu).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog1.dismiss();
				}
			});
			dialog1.show();

			break;
		case R.id.btn_yueke:
			// 同意抢单
			if (!application.isLan) {
				showLoginAlert();
			} else {
				// With a grab-order id the click accepts that order. Otherwise yunXuXiaDan "0"
				// allows booking, and any other value shows the not-allowed toast.
				if (dingDanId2 != null) {
					DoPostNet();
				} else {
					if (teacherZhuYe.yunXuXiaDan.equals("0")) {
						intent = new Intent(mContext, DingDanActivity.class);
						intent.putExtra("laoshiID", laoshiID);
						// An existing order id sends Type "1" with that id to the order screen.
						// Without one, Type "0` is sent.
						if (dingDanId != null) {
							LogUtils.i("约课");
							intent.putExtra("Type", "1");
							intent.putExtra("dingDanId", dingDanId);
						} else {
							intent.putExtra("Type", "0");
						}
						mContext.startActivity(intent);
					} else {
						showToast("该老师设置了不允许下单");
					}
				}
			}
			break;
		case R.id.ll_zixunkefu:
			// Confirms, then opens the dialer with the service number from the loaded profile.
			AlertDialog.Builder builder3 = new AlertDialog.Builder(mContext);
			builder3.setMessage("是否拨打电话给壹家教客服?");
			builder3.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + teacherZhuYe.keFuDianHua));
					startActivity(intent);
				}
			});
			builder3.setNegativeButton("取消", null);
			alertDialog = builder3.show();
			break;
		case R.id.rl_fanhui:
			finish();
			break;
		case R.id.rl_biji:
			// Only a logged-in user opens the teacher's class notes, passing the teacher's id,
			// name and avatar. For a guest the click does nothing.
			if (application.isLan) {
				Intent intent1 = new Intent(mContext, TeacherClassNoteQuanActivity.class);
				intent1.putExtra("yongHuId", laoshiID);
				intent1.putExtra("yongHuName", teacherZhuYe.xingMing);
				intent1.putExtra("yongHuUrl", teacherZhuYe.touXiangUrl);
				startActivity(intent1);
			}

			break;
		// 更多
		case R.id.img_gengduo:
			// Opens the settings-and-share screen in mode 1 with share title, body and avatar, and
			// passes friend_tag so that screen knows the current friend state.
			if (!TextUtils.isEmpty(laoshiID)) {
				intent = new Intent(mContext, DataSettingActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("biaoti", "Hi~我在壹家教上发现了一位很棒的老师.现在推荐给您");
				intent.putExtra("neirong", "壹家教---一款O2O找好老师的学习服务平台!(壹家教。壹心壹意做家教\n来自壹家教)");
				intent.putExtra("tupianUrl", teacherZhuYe.touXiangUrl);
				intent.putExtra("yongHuId", laoshiID);
				intent.putExtra("friend_tag", friend_tag);
				startActivity(intent);
			}

			break;

		case R.id.btn_add_friend:
			// Acts on friend_tag: "0" asks for verification, "1" opens chat, "2" shows a wait
			// message, and null or any other value does nothing.
			if ("0".equals(friend_tag)) {

				// 当首次添加好友时
				Intent intent1 = new Intent(mContext, AskVerifyActivity.class);
				intent1.putExtra("shouJiHaoMa", teacherZhuYe.dianHua);
				// The request text introduces the user by real name, or by nickname when the real
				// name is empty.
				intent1.putExtra("neiRong", "我是" + (TextUtils.isEmpty(application.landUser.zhenShiXingMin) ? application.landUser.niCheng : application.landUser.zhenShiXingMin));
				startActivityForResult(intent1, 85);

			} else if ("1".equals(friend_tag)) {
				intent = new Intent(mContext, ChatActivity.class);
				intent.putExtra("chatType", 1);
				intent.putExtra("userId", laoshiID);
				intent.putExtra("TeacherName", laoshiName);
				intent.putExtra("duifangtouxiang", teacherZhuYe.touXiangUrl);
				startActivity(intent);

			} else if ("2".equals(friend_tag)) {
				showToast("等待对方验证!");
			}
			break;
		case R.id.ll_ziliao:
			// Reselecting the current tab is ignored. Otherwise the tab highlight changes, the
			// fragment switches, and the page scrolls back to the top.
			if (currentIndex != 0) {
				ChangTextImage(0);
				showFragmment(0);
				scrollview.scrollTo(0, 0);
				scrollview.smoothScrollTo(0, 0);
			}

			break;
		case R.id.ll_kecheng:
			if (currentIndex != 1) {
				ChangTextImage(1);
				showFragmment(1);
				scrollview.scrollTo(0, 0);
				scrollview.smoothScrollTo(0, 0);
			}

			break;
		case R.id.ll_anli:
			if (currentIndex != 2) {
				ChangTextImage(2);
				showFragmment(2);
				scrollview.scrollTo(0, 0);
				scrollview.smoothScrollTo(0, 0);
			}

			break;
		case R.id.rl_cancel:
			mPopupWindow.dismiss();
			break;
			
		// The four lesson-mode options map to modes 0 to 3 in setSelectMode.
		case R.id.ll_class:
			setSelectMode(0);
			break;
			
		case R.id.ll_video:
			setSelectMode(1);
			break;
			
		case R.id.ll_teacher_go:
			setSelectMode(2);
			break;
			
		case R.id.ll_student_go:
			setSelectMode(3);
			break;

		default:
			break;
		}
	}

	/**
	 * Prompts a guest to log in. Confirming sets YouKeTuiChu, calls application.exit and opens the
	 * login screen. Cancelling only closes the prompt.
	 */
	private void showLoginAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		View view = View.inflate(mContext, R.layout.alert_youkemoshi, null);
		view.findViewById(R.id.tv_debglu).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				msgAlertDialog.dismiss();
				DemoApplication.getInstance().YouKeTuiChu = true;
				application.exit();
				mContext.startActivity(new Intent(mContext, LandActivity.class));
			}
		});
		view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				msgAlertDialog.dismiss();
			}
		});
		builder.setView(view);
		msgAlertDialog = builder.show();
	}
	
	
	/**
	 * Resets all four options and the three price texts to the unselected look, then highlights
	 * the chosen one. Mode 0 has no price text, so only its label changes. A value outside 0 to 3
	 * leaves every option reset.
	 */
	private void setSelectMode(int modeInt){
		ll_class.setBackgroundResource(R.drawable.view_label_normal);
		ll_video.setBackgroundResource(R.drawable.view_label_normal);
		ll_teacher_go.setBackgroundResource(R.drawable.view_label_normal);
		ll_student_go.setBackgroundResource(R.drawable.view_label_normal);
		
		tv_class.setTextColor(getResources().getColor(R.color.low_gray));
		tv_video.setTextColor(getResources().getColor(R.color.low_gray));
		tv_teacher_go.setTextColor(getResources().getColor(R.color.low_gray));
		tv_student_go.setTextColor(getResources().getColor(R.color.low_gray));
		

		tv_video_price.setTextColor(getResources().getColor(R.color.low_gray));
		tv_teacher_go_price.setTextColor(getResources().getColor(R.color.low_gray));
		tv_student_go_price.setTextColor(getResources().getColor(R.color.low_gray));
		
		if(modeInt == 0){
			ll_class.setBackgroundResource(R.drawable.view_label_press);
			tv_class.setTextColor(getResources().getColor(R.color.support_yellow));
		}else if(modeInt == 1){
			ll_video.setBackgroundResource(R.drawable.view_label_press);
			tv_video.setTextColor(getResources().getColor(R.color.support_yellow));
			tv_video_price.setTextColor(getResources().getColor(R.color.support_yellow));
		}else if(modeInt == 2){
			ll_teacher_go.setBackgroundResource(R.drawable.view_label_press);
			tv_teacher_go.setTextColor(getResources().getColor(R.color.support_yellow));
			tv_teacher_go_price.setTextColor(getResources().getColor(R.color.support_yellow));
		}else if(modeInt == 3){
			ll_student_go.setBackgroundResource(R.drawable.view_label_press);
			tv_student_go.setTextColor(getResources().getColor(R.color.support_yellow));
			tv_student_go_price.setTextColor(getResources().getColor(R.color.support_yellow));

		}
	}

	/**
	 * @Description:关注
	 */
	private void GuanZhu() {
		LogUtils.i("tyep:" + type);
		final String Post_Url;
		if (type == null) {
			Post_Url = "http://203.0.113.10:8080/onehour_gateway/jiaZhangGuanZhuLaoShi";
		} else if (type.equals("1")) {
			// 取消关注
			Post_Url = "http://203.0.113.10:8080/onehour_gateway/jiaZhangQuXiaoGuanZhuLaoShi";
		} else {
			// 关注
			Post_Url = "http://203.0.113.10:8080/onehour_gateway/jiaZhangGuanZhuLaoShi";
		}
		showProgressDialog();
		RequestParams params = new RequestParams();
		// landUser is read without a login check. initView hides the follow icon unless the user
		// is logged in.
		params.put("yongHuId", application.landUser.getYongHuId());
		params.put("laoShiId", laoshiID);
		NetUtils.doPost(mContext, Post_Url, params, new HttpCallBack() {


			@Override
			public void onProgress(int progress, int total) {
			}

			@Override
			public void onOk(String json) {
				try {
					LandBean bean = GsonUtils.json2Bean(json, LandBean.class);
					if (bean.code.equals("1")) {
						if (Post_Url.equals("http://203.0.113.10:8080/onehour_gateway/jiaZhangQuXiaoGuanZhuLaoShi")) {
							type = "0";
							img_guanzhu.setImageResource(R.drawable.shoucang);
						} else {
							type = "1";
							img_guanzhu.setImageResource(R.drawable.shoucang_2);
						}
						showToast(bean.message);
					}
				} catch (Exception e) {
					showToast("网络出错");
				}
				dismissProgressDialog();
			}

			@Override
			public void onFail(String json,Throwable error) {
				dismissProgressDialog();
			}
		});
	}

	/**
	 * Sets icons and text colors for the three tabs so that only tab i uses the selected look. A
	 * value outside 0 to 2 changes nothing.
	 */
	private void ChangTextImage(int i) {
		if (i == 0) {
			img_ziliao.setImageResource(R.drawable.gerenzhuye);
			img_kecheng.setImageResource(R.drawable.kechengxinxi_unselect);
			img_anli.setImageResource(R.drawable.chenggonganli_unselect);
			text_ziliao.setTextColor(select_color);
			text_kecheng.setTextColor(un_select_color);
			text_anli.setTextColor(un_select_color);
		} else if (i == 1) {
			img_ziliao.setImageResource(R.drawable.geren_unselect);
			img_kecheng.setImageResource(R.drawable.kechengxinxi);
			img_anli.setImageResource(R.drawable.chenggonganli_unselect);
			text_ziliao.setTextColor(un_select_color);
			text_kecheng.setTextColor(select_color);
			text_anli.setTextColor(un_select_color);
		} else if (i == 2) {
			img_ziliao.setImageResource(R.drawable.geren_unselect);
			img_kecheng.setImageResource(R.drawable.kechengxinxi_unselect);
			img_anli.setImageResource(R.drawable.chenggong);
			text_ziliao.setTextColor(un_select_color);
			text_kecheng.setTextColor(un_select_color);
			text_anli.setTextColor(select_color);
		}
	}

	/**
	 * @Description:同意抢单
	 */
	private void DoPostNet() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("dingDanId", dingDanId2);
		params.put("laoShiId", laoshiID);
		LogUtils.i("同意抢单>>>  http://203.0.113.10:8080/onehour_gateway/tongYiQiangDan?" + params.toString());
		NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/tongYiQiangDan", params,
				new HttpCallBack() {

					@Override
					public void onProgress(int progress, int total) {

					}

					@Override
					public void onOk(String json) {
						try {
							LogUtils.i("返回同意抢单的数据:" + json);
							// The progress dialog is closed before parsing, so it is gone even if
							// the parse below throws.
							dismissProgressDialog();
							LandBean bean = GsonUtils.json2Bean(json, LandBean.class);
							// The server message is shown for both success and refusal, before the
							// code is checked.
							showToast(bean.message);

							if (bean.code.equals("1")) {
								Intent intent = new Intent(mContext, DdXiangQingActivity.class);
								intent.putExtra("dingDanId", dingDanId2);
								intent.putExtra("yuYue", "yuYue");
								startActivity(intent);
								// The grab-order list screen is reached through its static
								// reference and is closed only if that reference is set.
								if (QiangDanTeacherActivity.activity != null) {
									QiangDanTeacherActivity.activity.finish();
								}
								finish();
							}
						} catch (Exception e) {
							showToast("网络出错了,稍后再试");
						}
					}

					@Override
					public void onFail(String json,Throwable error) {
						dismissProgressDialog();
					}
				});
	}

}
