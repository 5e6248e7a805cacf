/*
 * Loads one order from the server by the id in the launching intent and fills this screen with it:
 * teacher header, lesson schedule rows, attached photos, an optional voice clip and the money
 * totals. The success callback of getDataForNet stores the parsed order in dingDan and replaces
 * the intent-supplied status with the server's, and onClick, StartActivity_Left and
 * StartActivity_Right later branch on that stored status to reach payment, cancellation, deletion,
 * appeal, rating or teaching-confirmation screens, most of which finish this activity. The whole
 * content area stays hidden until a successful response arrives, so handlers that read dingDan or
 * keCiList assume that load has already happened.
 */
package com.talretix.onehourparents.orderform;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.DingDanBean;
import com.talretix.onehourparents.bean.LandBean;
import com.talretix.onehourparents.map.DingDanActivity;
import com.talretix.onehourparents.map.MyPhotosActivity;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.utils.StringLinUtils;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.view.MyHorizontalScrollView;
import com.talretix.onehourparents.view.SmartImageView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the single click listener for the fixed views registered in onCreate and also for the
 * expand or collapse control inside every schedule row built by addKeCiItem.
 */
public class DdXiangQingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Layout sections whose visibility is switched by launch mode, order source and order status;
	 * most start hidden in onCreate and are only revealed by the response handler.
	 */
	private RelativeLayout rl_order_state, rl_bottom,rl_shangkedanjia,rl_shangkedizhi,rl_daijinjuan,rl_all;
	private LinearLayout ll_money_detail, ll_add_keci, ll_buxiyaodian, ll_zongjia, ll_bottom_btn, ll_bottom_gopay,ll_keciList;
	private TextView text_state, tv_kemu, tv_zongkeshi, tv_zongkeci, tv_order_num, tv_order_time, tv_buxiyaodian,
			tv_total_money, text_jine, tv_voucher_money, tv_zongjia, tv_voice_length, tv_teacher_distance,tv_shoukedanjia,tv_shoukedizhi,tv_jine_biao,tv_keci_num,tv_teacher_teaching_age;
	/**
	 * The two bottom-bar buttons; their labels are set per status in the response switch, and
	 * clicks are routed to StartActivity_Left and StartActivity_Right with the current status.
	 */
	private Button btn_state1, btn_state2;

	private CircleImageView img_teacher_head;
	private TextView tv_teacher_name;
	private TextView tv_xueduan_nianji;
	private MyHorizontalScrollView view_horizontalScrollView;

	/**
	 * Shared slot for every outgoing navigation intent, reused by onClick, the start helpers,
	 * CancelDingD, the confirm callback and the photo adapter.
	 */
	private Intent intent;
	/**
	 * True while every schedule row is shown; false while only the first row is shown.
	 */
	private boolean is_open=false;
	private ImageView img_phone, img_loc;
	/**
	 * The status and the two rating states start as intent extras and are overwritten from the
	 * response, while changDiDanJia only ever comes from the intent; xueDuan2 and xueKe2 hold
	 * display text derived from the response.
	 */
	private String dingDanId, dingDanZhuangTai, zhuangtai_Int, pingJiaLaoShiZhuangTai, pingJiaKeTangZhuangTai,changDiDanJia,xueDuan2,xueKe2;
	private AlertDialog alertDialog,phoneAlertDialog;
	private AlertDialog alertDialog_cancel;
	private DingDanBean dingDanBean;
	/**
	 * First entry of the response list; null until a response with code "1" has been parsed.
	 */
	private DingDanBean.DingDan dingDan;
	private List<DingDanBean.DingDanYuYin> dingDanYuYinList;
	private List<DingDanBean.DingDanTuPian> dingDanTuPianList;
	private MediaPlayer mediaPlayer;
	/**
	 * Photo URLs in the same order as dingDanTuPianList, so an adapter position is also an index
	 * into this list for the photo viewer.
	 */
	private ArrayList<String> XiangCeList;
	private RatingBar rating_teacher;
	private RelativeLayout rl_voice;
	/**
	 * True when the screen was opened with the extra yuYue equal to "yuYue"; that mode shows the
	 * pay bar and keeps status handling from changing the bottom bar.
	 */
	private boolean isYuYue=false;
	private  List<DingDanBean.shangKeShiJian> keCiList;
	/**
	 * Display values captured on load and forwarded as extras to the appeal, payment and rating
	 * screens.
	 */
	private String teacher_name,xueduankemu;
	/**
	 * True means the next tap on the voice row starts playback; false means it pauses.
	 */
	private boolean isPlay=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order_yuyue);
		rl_shangkedanjia=(RelativeLayout) findViewById(R.id.rl_shangkedanjia);
		rl_shangkedizhi=(RelativeLayout) findViewById(R.id.rl_shangkedizhi);
		rl_daijinjuan=(RelativeLayout) findViewById(R.id.rl_daijinjuan);
		tv_shoukedanjia=(TextView) findViewById(R.id.tv_shoukedanjia);
		tv_shoukedizhi=(TextView) findViewById(R.id.tv_shoukedizhi);
		tv_keci_num=(TextView) findViewById(R.id.tv_keci_num);
		rl_order_state = (RelativeLayout) findViewById(R.id.rl_order_state);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		// Sections that depend on response data stay hidden here, and getDataForNet reveals the
		// ones that apply.
		rl_bottom.setVisibility(View.GONE);
		rl_order_state.setVisibility(View.GONE);
		ll_money_detail = (LinearLayout) findViewById(R.id.ll_money_detail);
		tv_jine_biao = (TextView) findViewById(R.id.tv_jine_biao);
		ll_money_detail.setVisibility(View.GONE);
		img_teacher_head = (CircleImageView) findViewById(R.id.img_teacher_head);

		tv_teacher_name = (TextView) findViewById(R.id.tv_teacher_name);
		tv_teacher_teaching_age = (TextView) findViewById(R.id.tv_teacher_teaching_age);
		tv_teacher_distance = (TextView) findViewById(R.id.tv_teacher_distance);
		rating_teacher = (RatingBar) findViewById(R.id.rating_teacher);
		tv_xueduan_nianji = (TextView) findViewById(R.id.tv_xueduan_nianji);
		tv_kemu = (TextView) findViewById(R.id.tv_kemu);

		tv_zongkeshi = (TextView) findViewById(R.id.tv_zongkeshi);
		tv_zongkeci = (TextView) findViewById(R.id.tv_zongkeci);
		ll_keciList=(LinearLayout) findViewById(R.id.ll_keciList);
		
		ll_add_keci = (LinearLayout) findViewById(R.id.ll_add_keci);
		ll_add_keci.setVisibility(View.GONE);
		tv_order_num = (TextView) findViewById(R.id.tv_order_num);
		tv_order_time = (TextView) findViewById(R.id.tv_order_time);

		tv_voucher_money = (TextView) findViewById(R.id.tv_voucher_money);
		text_state = (TextView) findViewById(R.id.text_state);
		text_jine = (TextView) findViewById(R.id.text_jine);

		tv_zongjia = (TextView) findViewById(R.id.tv_zongjia);
		ll_zongjia = (LinearLayout) findViewById(R.id.ll_zongjia);
		ll_zongjia.setVisibility(View.GONE);
		ll_buxiyaodian = (LinearLayout) findViewById(R.id.ll_buxiyaodian);
		tv_buxiyaodian = (TextView) findViewById(R.id.tv_buxiyaodian);
		ll_buxiyaodian.setVisibility(View.GONE);
		tv_buxiyaodian.setVisibility(View.GONE);

		rl_voice = (RelativeLayout) findViewById(R.id.rl_voice);
		rl_voice.setVisibility(View.GONE);
		findViewById(R.id.rl_voice).setOnClickListener(this);
		img_loc = (ImageView) findViewById(R.id.img_loc);
		img_phone = (ImageView) findViewById(R.id.img_phone);
		findViewById(R.id.call_msg).setOnClickListener(this);
		findViewById(R.id.img_phone).setOnClickListener(this);
		findViewById(R.id.tv_tip).setOnClickListener(this);
		tv_voice_length = (TextView) findViewById(R.id.tv_voice_length);

		view_horizontalScrollView = (MyHorizontalScrollView) findViewById(R.id.view_horizontalScrollView);
		view_horizontalScrollView.setVisibility(View.GONE);

		tv_total_money = (TextView) findViewById(R.id.tv_total_money);

		findViewById(R.id.tv_go_pay).setOnClickListener(this);

		// img_fanhui and btn_text are not declared in this class, so they come from BaseActivity;
		// both are routed to this activity's onClick.
		img_fanhui.setOnClickListener(this);

		ll_bottom_gopay = (LinearLayout) findViewById(R.id.ll_bottom_gopay);
		ll_bottom_btn = (LinearLayout) findViewById(R.id.ll_bottom_btn);
		ll_bottom_gopay.setVisibility(View.GONE);
		ll_bottom_btn.setVisibility(View.GONE);

		btn_state1 = (Button) findViewById(R.id.btn_state1);
		btn_state2 = (Button) findViewById(R.id.btn_state2);

		btn_state1.setOnClickListener(this);
		btn_state2.setOnClickListener(this);

		rl_all = (RelativeLayout) findViewById(R.id.rl_all);

		// 获取订单id
		Intent intent = getIntent();
		dingDanId = intent.getStringExtra("dingDanId");
		// zhuangtai_Int and dingDanZhuangTai are provisional; the response handler replaces both
		// with the server's status before any status-dependent button is shown.
		zhuangtai_Int = intent.getStringExtra("dingDanZhuangTai_Int");
		dingDanZhuangTai = intent.getStringExtra("dingDanZhuangTai");
		pingJiaLaoShiZhuangTai = intent.getStringExtra("pingJiaLaoShiZhuangTai");
		pingJiaKeTangZhuangTai = intent.getStringExtra("pingJiaKeTangZhuangTai");
		changDiDanJia = intent.getStringExtra("changDiDanJia");
		btn_text.setOnClickListener(this);
		// 预约进入时显示确认订单
		if (!TextUtils.isEmpty(intent.getStringExtra("yuYue"))) {
			if (intent.getStringExtra("yuYue").equals("yuYue")) {
				isYuYue=true;
				rl_bottom.setVisibility(View.VISIBLE);
				ll_bottom_gopay.setVisibility(View.VISIBLE);
				showView("确认订单", 0, View.GONE, View.GONE);
			} else {
				isYuYue=false;
			showView("订单详情", 0, View.GONE, View.GONE);
			ll_zongjia.setVisibility(View.VISIBLE);
			}
		} else {
			isYuYue=false;
			showView("订单详情", 0, View.GONE, View.GONE);
			ll_zongjia.setVisibility(View.VISIBLE);
		}

		// The whole content block stays hidden until a response with code "1" makes it visible, so
		// a failed request leaves only the title bar.
		rl_all.setVisibility(View.GONE);

		getDataForNet();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;

		// The action depends on the status from the response: statuses "7", "9", "10", "11" and
		// "12" start a new order with the same teacher, "2" deletes after confirmation, and "4" or
		// "5" cancel through the warning dialog. Any other status does nothing.
		case R.id.btn_text:
			// 再次下单
			if (zhuangtai_Int.equals("7") || zhuangtai_Int.equals("9") || zhuangtai_Int.equals("10")
					|| zhuangtai_Int.equals("11") || zhuangtai_Int.equals("12")) {
				// Passes the teacher id from the loaded order and Type "0" to the ordering screen,
				// then closes this detail screen.
				intent = new Intent(mContext, DingDanActivity.class);
				intent.putExtra("laoshiID", dingDan.laoShiId);
				intent.putExtra("Type", "0");
				startActivity(intent);
				finish();
			}
			// 删除订单
			else if (zhuangtai_Int.equals("2")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setMessage("是否删除订单");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The value "1" is sent to the delete endpoint as duanLeiXing;
						// alertDialog_cancel is assigned by builder.show below before the user can
						// press this button.
						cancelDingdan(dingDanId, "1");
						alertDialog_cancel.dismiss();
					}
				});
				builder.setNegativeButton("取消", null);
				alertDialog_cancel = builder.show();

			}
			// 取消订单
			else if (zhuangtai_Int.equals("4") || zhuangtai_Int.equals("5")) {
				QuXiaoDingDan("4");
			}

			break;
		// 去付款
		case R.id.tv_go_pay:
			intent = new Intent(mContext, ZhiFuActivity.class);
			intent.putExtra("dingDanId", dingDanId);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_state1:
			StartActivity_Left(zhuangtai_Int);
			break;

		case R.id.btn_state2:
			StartActivity_Right(zhuangtai_Int);
			break;
		case R.id.img_phone:
			// Guards against tapping the phone icon before the order has loaded, because callPhone
			// reads fields of dingDan.
			if (dingDan != null) {
				callPhone();
			}
			break;
		case R.id.call_msg:
			// Opens a chat with the teacher's id as the chat user, passing display name and avatar
			// URL; a null teacher id shows a toast instead.
			LogUtils.i("环信");
			if (dingDan.laoShiId != null) {
				Intent intent = new Intent(mContext, ChatActivity.class);
				intent.putExtra("chatType", 1);
				intent.putExtra("userId", dingDan.laoShiId);
				intent.putExtra("TeacherName", dingDan.xianShiMing);
				intent.putExtra("duifangtouxiang", dingDan.touXiangUrl);
				startActivity(intent);
			} else {
				showToast("老师未设置聊天账号");
			}

			break;
		case R.id.tv_tip:
			// Explains the lesson-hour unit: for order source "1" it shows the minute length from
			// keShiShiChang, such as "1课时=45min" for "45", otherwise a fixed one hour; nothing is
			// shown when keShiShiChang is empty.
			if (!TextUtils.isEmpty(dingDan.keShiShiChang)) {
				if (!TextUtils.isEmpty(dingDan.dingDanLaiYuan) && "1".equals(dingDan.dingDanLaiYuan)) {
					showToast("1课时=" + dingDan.keShiShiChang + "min");
				} else {
					showToast("1课时=1小时");
				}
			}
			break;

		case R.id.rl_voice:
			bofang();
			break;
			
		// Rebuilds the schedule list from keCiList. Collapsing leaves only row 0 with the
		// down-arrow toggle (type 1); expanding adds every row, giving the last one the up-arrow
		// toggle (type 2) and the rest none. With three rows, expanding shows rows 1 and 2 without
		// a toggle and row 3 with the up arrow.
		case R.id.rl_go_point:
			if(is_open) {
				is_open=false;
				ll_add_keci.removeAllViews();
				ll_add_keci.addView(addKeCiItem(keCiList.get(0),0,1));
				
			}else {
				is_open=true;
				ll_add_keci.removeAllViews();
				for (int i = 0; i < keCiList.size(); i++) {
					if(i==0) {
						ll_add_keci.addView(addKeCiItem(keCiList.get(i),i,0));
					}else if(i==keCiList.size()-1) {
						ll_add_keci.addView(addKeCiItem(keCiList.get(i),i,2));
					}else {
						ll_add_keci.addView(addKeCiItem(keCiList.get(i),i,0));
					}
				}
				
			}
			break;
			

		}
	}

	private void callPhone() {
		// When mianDaRaoBiaoZhi is "1" the dialog offers a chat with the teacher instead of a
		// call; otherwise it asks to confirm the call.
		if (dingDan.mianDaRaoBiaoZhi.equals("1")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage("老师在忙,暂时不方便接听电话,您可以给他发私信哟");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(mContext, ChatActivity.class);
					intent.putExtra("chatType", 1);
					intent.putExtra("userId", dingDan.laoShiId);
					intent.putExtra("TeacherName", dingDan.xianShiMing);
					intent.putExtra("duifangtouxiang", dingDan.touXiangUrl);
					startActivity(intent);
					// phoneAlertDialog is assigned by builder.show below, which runs before any
					// button can be pressed, so it refers to this dialog.
					phoneAlertDialog.dismiss();
				}

			});
			builder.setNegativeButton("取消", null);
			phoneAlertDialog = builder.show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage("确定拨打电话给老师吗?");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// ACTION_DIAL opens the dialer prefilled with the teacher's number rather than
					// placing the call, so no call permission is needed.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dingDan.dianHua));
					startActivity(intent);
					phoneAlertDialog.dismiss();
				}

			});
			builder.setNegativeButton("取消", null);
			phoneAlertDialog = builder.show();

		}

	}

	/**
	 * 初始化音频
	 */
	private void InitYinPin(String url) {
		// A fresh player is created for each call; preparation runs asynchronously, and bofang
		// will only succeed after it completes.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Shows the clip length in whole seconds by integer division, for example
					// 15300 ms becomes "15s".
					tv_voice_length.setText((mp.getDuration() / 1000)+"s");
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					showToast("音频错误");
					// Returning true marks the error as handled, so the completion listener is not
					// invoked for this error.
					return true;
				}
			});
			mediaPlayer.prepareAsync();
			// Resetting isPlay after playback ends makes the next tap start the clip again from
			// the beginning.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					isPlay = true;
				}
			});

		} catch (Exception e) {
			showToast("音频错误");
		}
	}

	/**
	 * Toggles playback on each tap of the voice row. If the player is not yet prepared, start
	 * throws IllegalStateException before isPlay is changed, so the next tap tries to start again.
	 */
	private void bofang() {
		try {
			if (isPlay) {
				mediaPlayer.start();
				isPlay = false;
			} else {
				isPlay = true;
				mediaPlayer.pause();
			}
		} catch (IllegalStateException e) {
			showToast("无法播放音频");
		}
	}


	/************** 请求网络 ************************************************/
	private void getDataForNet() {

		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("dingDanId", dingDanId);
		LogUtil.i("当前的订单id:" + dingDanId);
		LogUtil.i("订单详情>>>  http://203.0.113.10:8080/onehour_gateway/dingDanXiangQing?dingDanId="+dingDanId);
		application.doPost("http://203.0.113.10:8080/onehour_gateway/dingDanXiangQing", params, new DemoApplication.httpCallBack() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				LogUtil.i("返回的订单详情:" + arg0.result);
				dingDanBean = GsonUtils.json2Bean(arg0.result, DingDanBean.class);
				// Only code "1" is treated as a valid order; the first element of list is taken as
				// the order.
				if (dingDanBean.code.equals("1")) {
					dingDan = dingDanBean.list.get(0);
					
					keCiList=dingDan.shangKeShiJian;// 课次时间
					dingDanYuYinList = dingDan.dingDanYuYinList;
					dingDanTuPianList = dingDan.dingDanTuPianList;
					// For order source "1" the voucher row, distance, location icon and amount
					// rows are hidden.
					if(!TextUtils.isEmpty(dingDan.dingDanLaiYuan)&&dingDan.dingDanLaiYuan.equals("1")) {
						rl_daijinjuan.setVisibility(View.GONE);
						tv_teacher_distance.setVisibility(View.INVISIBLE);
						img_loc.setVisibility(View.INVISIBLE);
						tv_jine_biao.setVisibility(View.GONE);
						text_jine.setVisibility(View.GONE);
						ll_zongjia.setVisibility(View.GONE);
					}

					// Only the first voice entry is used, and only when its URL is non-empty; the
					// voice row stays hidden otherwise.
					if (dingDanYuYinList != null && dingDanYuYinList.size() != 0) {
						if (!TextUtils.isEmpty(dingDanYuYinList.get(0).yuYinUrl)) {
							rl_voice.setVisibility(View.VISIBLE);
							InitYinPin(dingDanYuYinList.get(0).yuYinUrl);
						}
					}
					
					// The bean list feeds the thumbnail adapter, while the parallel URL list is
					// what the photo viewer receives on a tap.
					if (dingDanTuPianList != null && dingDanTuPianList.size() != 0) {
						XiangCeList = new ArrayList<>();
						for (int i = 0; i < dingDanTuPianList.size(); i++) {
							XiangCeList.add(dingDanTuPianList.get(i).tuPianUrl);
						}
						view_horizontalScrollView.setVisibility(View.VISIBLE);

						PicAdapter adapter = new PicAdapter(mContext, dingDanTuPianList);

						view_horizontalScrollView.setAdapter(adapter);

					}
					
					// The initial schedule shows only the first row: with a single lesson it gets
					// no toggle (type 0), with more it gets the down-arrow toggle (type 1) that
					// lets onClick expand the list.
					if (keCiList != null && keCiList.size() != 0) {
						ll_add_keci.setVisibility(View.VISIBLE);
						ll_keciList.setVisibility(View.VISIBLE);
						if(keCiList.size()==1) {
							ll_add_keci.addView(addKeCiItem(keCiList.get(0), 0,0));
						}else {
							ll_add_keci.addView(addKeCiItem(keCiList.get(0), 0,1));
						}
						// Counts lessons whose shangKeBiaoZhi is "1" and shows them against the
						// total; with 2 flagged out of 5 the label reads "2/5". These are the same
						// rows addKeCiItem greys out.
						int shangKeCi=0;
						for (int j = 0; j < keCiList.size(); j++) {
							if("1".equals(keCiList.get(j).shangKeBiaoZhi)) {
								shangKeCi++;
							}
						}
						tv_keci_num.setText(shangKeCi+"/"+keCiList.size());
					}
					// 订单来源为1
					if(!TextUtils.isEmpty(dingDan.dingDanLaiYuan)&&"1".equals(dingDan.dingDanLaiYuan)) {
					tv_shoukedanjia.setText("￥"+dingDan.keChengDanJia);
					tv_shoukedizhi.setText(dingDan.shangKeDiZhi);
					}else {
						rl_shangkedanjia.setVisibility(View.GONE);
						rl_shangkedizhi.setVisibility(View.GONE);
					}
					// From here on the server's status drives both the switch below and all later
					// click routing, replacing the value from the intent.
					dingDanZhuangTai = zhuangtai_Int = dingDan.dingDanZhuangTai;
					// Concatenating with an empty string stores the rating states as String
					// whatever type the response fields have, since StartActivity_Right compares
					// them with equals.
					pingJiaLaoShiZhuangTai = "" + dingDan.pingJiaLaoShiZhuangTai;
					pingJiaKeTangZhuangTai = "" + dingDan.pingJiaKeTangZhuangTai;

					ImageLoader.getInstance().displayImage(dingDan.touXiangUrl, img_teacher_head,
							ImageTools.getFadeOptions(R.drawable.icon_empty, R.drawable.icon_demo3, R.drawable.icon_demo3));
					tv_teacher_name.setText(dingDan.xianShiMing);
					// Teaching age is capped for display: "12.5" shows "10", "3.7" shows "3" (text
					// before the first dot), and an empty value shows "0.0".
					if (!TextUtils.isEmpty(dingDan.jiaoLing)) {
						if (Float.parseFloat(dingDan.jiaoLing) > 10) {
							tv_teacher_teaching_age.setText("10");
						} else {
							tv_teacher_teaching_age.setText(dingDan.jiaoLing.split("\\.")[0]);
						}
					} else {
						tv_teacher_teaching_age.setText("0.0");
					}

					// Uses the grey phone icon for the same flag that makes callPhone offer chat
					// instead of a call.
					if (dingDan.mianDaRaoBiaoZhi.equals("1")) {
						img_phone.setImageResource(R.drawable.phone_huise);
					}

					NianJiXueKeUtil.xueDuan(dingDan.shanChangXueDuan);
					NianJiXueKeUtil.nianJi(dingDan.shanChangNianji);
					NianJiXueKeUtil.xueKe(dingDan.shanChangXueKe);

					xueDuan2 = NianJiXueKeUtil.xueDuan(dingDan.xueDuan);
					String nianJi2 = NianJiXueKeUtil.nianJi(dingDan.nianJi);
					xueKe2 = NianJiXueKeUtil.xueKe(dingDan.xueKe);

					// The grade text is left out when it equals "不限", so only the stage is shown
					// in that case.
					tv_xueduan_nianji.setText(xueDuan2 + ("不限".equals(nianJi2) ? "" : nianJi2));
					tv_kemu.setText(xueKe2);

					// A missing distance clears the label and hides the location icon.
					if (!TextUtils.isEmpty(dingDan.juLi)) {
						tv_teacher_distance.setText(dingDan.juLi + "km");
					} else {
						tv_teacher_distance.setText("");
						img_loc.setVisibility(View.INVISIBLE);

					}

					if (!TextUtils.isEmpty(dingDan.newZongKeShi)) {
						tv_zongkeshi.setText(dingDan.newZongKeShi);
					}

					tv_zongkeci.setText(dingDan.keCi);
					tv_order_num.setText(dingDan.dingDanBianHao);
					tv_order_time.setText(dingDan.chuangJianShiJian);

					// A null voucher total is shown as "￥0".
					if (dingDan.daiJinQuanZongFeiYong == null) {
						tv_voucher_money.setText("￥" + 0);
					} else {
						tv_voucher_money.setText("￥" + dingDan.daiJinQuanZongFeiYong);
					}

					tv_zongjia.setText("￥" + dingDan.shiJiFuKuanZongFeiYong);
					String f = "";
					// text_jine clamps a zero or negative total to "￥0.00", while tv_total_money
					// formats the parsed value directly; for example "120" gives "￥120.00" in
					// both, and "-5" gives "￥0.00" and "￥-5.00".
					float zongfeiyong_int = Float.parseFloat(dingDan.dingDanZongFeiYong);
					if (zongfeiyong_int <= 0) {
						f = String.format("%.2f", Float.parseFloat("0"));
						text_jine.setText("￥" + f);
					} else {
						f = String.format("%.2f", Float.parseFloat(zongfeiyong_int + ""));
						text_jine.setText("￥" + f);
					}
					tv_total_money.setText("￥" + String.format("%.2f", Float.parseFloat(zongfeiyong_int + "")));

					// An empty score shows zero stars; otherwise the score string is parsed as the
					// rating.
					rating_teacher.setRating(TextUtils.isEmpty(dingDan.pingJiaFenShu) ? 0f : Float.parseFloat(dingDan.pingJiaFenShu));
					
					// Publishes the lesson times on the application object so other screens can
					// read them after this one finishes.
					if (dingDan.shangKeShiJian != null && dingDan.shangKeShiJian.size() != 0) {
						LogUtil.i("设置上课时间了");
						application.shangKeTimeList = dingDan.shangKeShiJian;
					} 
					
				    teacher_name = dingDan.xianShiMing;
				    // Joins stage, grade and subject with no separator; this string is forwarded
				    // to the appeal, payment and rating screens.
				    xueduankemu = xueDuan2 + nianJi2 + xueKe2;
				    if(!TextUtils.isEmpty(dingDan.dingDanMiaoShu)) {
					ll_buxiyaodian.setVisibility(View.VISIBLE);
					tv_buxiyaodian.setVisibility(View.VISIBLE);
					tv_buxiyaodian.setText(dingDan.dingDanMiaoShu);
				    }
				    
					LogUtil.i("订单状态:"+dingDanZhuangTai);
					// In detail mode the bottom bar, money detail and status row are revealed
					// here, and the status switch below may hide the bar again.
					if(!isYuYue) {
						rl_bottom.setVisibility(View.VISIBLE);
						ll_bottom_btn.setVisibility(View.VISIBLE);
						ll_money_detail.setVisibility(View.VISIBLE);
						rl_order_state.setVisibility(View.VISIBLE);
					}
					
					
					// Sets the status label and which buttons show, matching the branches that
					// onClick, StartActivity_Left and StartActivity_Right take for the same
					// status. In detail mode, statuses whose buttons are all hidden also hide the
					// bottom bar; an unlisted status leaves the layout as it was set above.
					switch (dingDanZhuangTai) {
					// Status "1" labels the bar buttons as cancel and pay, which
					// StartActivity_Left and StartActivity_Right handle for this status.
					case "1":
						String zhuangtai = "待支付";
						btn_state1.setText("取消订单");
						btn_state2.setText("确认支付");
						btn_text.setVisibility(View.INVISIBLE);
						btn_text.setText("申诉");
						text_state.setText(zhuangtai);
						break;
					case "2":
						zhuangtai = "已关闭";
						btn_text.setVisibility(View.VISIBLE);
						btn_text.setText("删除订单");
						text_state.setText(zhuangtai);
						btn_state1.setVisibility(View.GONE);
						btn_state2.setVisibility(View.GONE);
						if(!isYuYue) {
							rl_bottom.setVisibility(View.GONE);
							ll_bottom_btn.setVisibility(View.GONE);
						}
						
						break;
					case "3":
						zhuangtai = "投诉处理维护中";
						btn_text.setVisibility(View.GONE);
						btn_state1.setVisibility(View.GONE);
						btn_state2.setVisibility(View.GONE);
						if(!isYuYue) {
							rl_bottom.setVisibility(View.GONE);
							ll_bottom_btn.setVisibility(View.GONE);
						}
						text_state.setText(zhuangtai);
						break;

					case "4":
						zhuangtai = "已支付";
						btn_text.setVisibility(View.VISIBLE);
						btn_text.setText("取消订单");
						btn_state1.setVisibility(View.GONE);
						btn_state2.setVisibility(View.GONE);
						text_state.setText(zhuangtai);
						if(!isYuYue) {
							rl_bottom.setVisibility(View.GONE);
							ll_bottom_btn.setVisibility(View.GONE);
						}
						break;
					case "5":
						zhuangtai = "已支付";
						btn_text.setVisibility(View.VISIBLE);
						btn_text.setText("取消订单");
						btn_state1.setVisibility(View.GONE);
						btn_state2.setVisibility(View.GONE);
						text_state.setText(zhuangtai);
						if(!isYuYue) {
							rl_bottom.setVisibility(View.GONE);
							ll_bottom_btn.setVisibility(View.GONE);
						}
						break;
					// Status "6" keeps both bar buttons, routed to the appeal screen and to
					// teaching confirmation.
					case "6":
						zhuangtai = "已支付";
						btn_text.setVisibility(View.INVISIBLE);
						btn_state1.setText("申诉");
						btn_state2.setText("确认授课");
						text_state.setText(zhuangtai);
						break;
					// Status "7" hides the left button and leaves the right one for rating, while
					// btn_text offers a new order.
					case "7":
						zhuangtai = "订单完成";
						btn_text.setVisibility(View.VISIBLE);
						btn_text.setText("再次下单");
						btn_state1.setVisibility(View.GONE);
						btn_state1.setText("申诉");
						btn_state2.setText("评价课程");
						text_state.setText(zhuangtai);
						break;
					case "8":
						zhuangtai = "投诉已处理完成";
						btn_text.setVisibility(View.GONE);
						btn_state1.setVisibility(View.GONE);
						btn_state2.setVisibility(View.GONE);
						if(!isYuYue) {
							rl_bottom.setVisibility(View.GONE);
							ll_bottom_btn.setVisibility(View.GONE);
						}
						text_state.setText(zhuangtai);
						break;
					case "9":
						zhuangtai = "响应过期";
						btn_text.setVisibility(View.VISIBLE);
						btn_text.setText("再次下单");
						text_state.setText(zhuangtai);
						btn_state1.setVisibility(View.GONE);
						btn_state2.setVisibility(View.GONE);
						if(!isYuYue) {
							rl_bottom.setVisibility(View.GONE);
							ll_bottom_btn.setVisibility(View.GONE);
						}
						break;
					case "10":
						zhuangtai = "已取消";
						btn_text.setVisibility(View.VISIBLE);
						btn_text.setText("再次下单");
						text_state.setText(zhuangtai);
						btn_state1.setText("再次下单");
						btn_state2.setVisibility(View.GONE);
						break;
					case "11":
						zhuangtai = "已过期";
						btn_text.setVisibility(View.VISIBLE);
						btn_text.setText("再次下单");
						text_state.setText(zhuangtai);
						btn_state1.setVisibility(View.GONE);
						btn_state2.setVisibility(View.GONE);
						if(!isYuYue) {
							rl_bottom.setVisibility(View.GONE);
							ll_bottom_btn.setVisibility(View.GONE);
						}
						break;
					case "12":
						zhuangtai = "取消需求";
						btn_text.setVisibility(View.VISIBLE);
						btn_text.setText("再次下单");
						text_state.setText(zhuangtai);
						btn_state1.setVisibility(View.GONE);
						btn_state2.setVisibility(View.GONE);
						if(!isYuYue) {
							rl_bottom.setVisibility(View.GONE);
							ll_bottom_btn.setVisibility(View.GONE);
						}
						break;

					default:
						break;
					}
					
					// For order source "1" these overrides run after the switch: btn_text stays
					// only for status "2" (delete), and the bottom bar is hidden whatever the
					// status.
					if(!TextUtils.isEmpty(dingDan.dingDanLaiYuan)&&dingDan.dingDanLaiYuan.equals("1")) {
						if("2".equals(dingDanZhuangTai) ) {
							btn_text.setVisibility(View.VISIBLE);
						}else {
							btn_text.setVisibility(View.GONE);
						}
						rl_bottom.setVisibility(View.GONE);
					}
					// The content is shown only after every field and button has been set.
					rl_all.setVisibility(View.VISIBLE);

				} else {
					rl_all.setVisibility(View.GONE);
				}
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgressDialog();
			}
		});

	}

	/**
	 * Posts the delete request with the order id and the caller's duanLeiXing, shows the server's
	 * message, and closes the screen only when code is "1"; a malformed reply is only printed.
	 */
	private void cancelDingdan(String dingdanid, String duanleixing) {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("dingDanId", dingdanid);
		params.addBodyParameter("duanLeiXing", duanleixing);
		application.doPost("http://203.0.113.10:8080/onehour_gateway/shanChuYiGuanBiDingDan", params, new DemoApplication.httpCallBack() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissProgressDialog();
				try {
					JSONObject object = new JSONObject(arg0.result);
					String code = object.optString("code");
					String message = object.optString("message");
					showToast(message);
					if (code.equals("1")) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				LogUtil.i(arg1);
				dismissProgressDialog();
			}

		});
	}

	/**
	 * Status "1" cancels straight away with type "1", without the warning dialog used for paid
	 * orders; statuses "6" and "7" open the appeal screen with the order number and display
	 * strings.
	 */
	private void StartActivity_Left(String zhuangtai_Int) {
		if (zhuangtai_Int.equals("1")) {
			QuXiaoDingDan("1");
		} else if (zhuangtai_Int.equals("6") || zhuangtai_Int.equals("7")) {
			intent = new Intent(mContext, ShenShuActivity.class);
			intent.putExtra("dingDanId", dingDanId);
			intent.putExtra("dingDanZhuangTai", dingDanZhuangTai);
			intent.putExtra("dingDanBianHao", dingDan.dingDanBianHao);
			intent.putExtra("teacher_name", teacher_name);
			intent.putExtra("xueduankemu", xueduankemu);
			startActivity(intent);
			finish();
		}

	}

	/**
	 * Status "1" goes to payment. For status "7" the choice of rating screen depends on the rating
	 * states and changDiDanJia: teacher state "1", classroom state "0" and a non-null
	 * changDiDanJia open the classroom rating; any other combination opens the course rating,
	 * unless the teacher state is "2", which only shows a toast. Status "6" confirms teaching
	 * through RequestNet.
	 */
	private void StartActivity_Right(String zhuangtai_Int) {
		if (zhuangtai_Int.equals("1")) {
			intent = new Intent(mContext, ZhiFuActivity.class);
			intent.putExtra("dingDanId", dingDanId);
			intent.putExtra("teacher_name", teacher_name);
			intent.putExtra("xueduankemu", xueduankemu);
			startActivity(intent);
			finish();
		} else if (zhuangtai_Int.equals("7") && !(pingJiaLaoShiZhuangTai.equals("1") && pingJiaKeTangZhuangTai.equals("0") && changDiDanJia != null)) {
			if(pingJiaLaoShiZhuangTai.equals("2")) {
				showToast("已经追评了 无法再次追评");
				return;
			}
			intent = new Intent(mContext, KeChengPingJiaActivity.class);
			intent.putExtra("dingDanId", dingDanId);
			intent.putExtra("teacher_name", teacher_name);
			intent.putExtra("xueduankemu", xueduankemu);
			intent.putExtra("changDiDanJia", changDiDanJia);
			intent.putExtra("pingJiaLaoShiZhuangTai", pingJiaLaoShiZhuangTai);
			intent.putExtra("pingJiaKeTangZhuangTai", pingJiaKeTangZhuangTai);
			LogUtil.i("pingJiaLaoShiZhuangTai:"+pingJiaLaoShiZhuangTai+";pingJiaKeTangZhuangTai:"+pingJiaKeTangZhuangTai);
			startActivity(intent);
			finish();
		} else if (zhuangtai_Int.equals("7") && (pingJiaLaoShiZhuangTai.equals("1") && pingJiaKeTangZhuangTai.equals("0"))
				&& changDiDanJia != null) {
			intent = new Intent(mContext, KeTangPingJiaActivity.class);
			intent.putExtra("dingDanId", dingDanId);
			intent.putExtra("changDiDanJia", changDiDanJia);
			intent.putExtra("pingJiaLaoShiZhuangTai", pingJiaLaoShiZhuangTai);
			intent.putExtra("pingJiaKeTangZhuangTai", pingJiaKeTangZhuangTai);
			startActivity(intent);
			finish();
		} else if (zhuangtai_Int.equals("6")) {
			// The subject string for confirmation is built from the teacher's shanChang fields,
			// not from the order's own stage and subject used for xueduankemu.
			String xueDuan = NianJiXueKeUtil.xueDuan(dingDan.shanChangXueDuan);
			String nianJi = NianJiXueKeUtil.nianJi(dingDan.shanChangNianji);
			String xueKe = NianJiXueKeUtil.xueKe(dingDan.shanChangXueKe);
			RequestNet(dingDanId, dingDan.xianShiMing, xueDuan + nianJi + xueKe);
		}

	}

	/**
	 * The parameters shadow the fields of the same names, so the extras below carry the argument
	 * values, and the shared intent field has to be reached through DdXiangQingActivity.this.
	 */
	private void RequestNet(final String dingDanId, final String teacher_name, final String xueduankemu) {
		showProgressDialog();

		RequestParams params = new RequestParams();
		params.addBodyParameter("dingDanId", dingDanId);
		LogUtils.i("确认授课接口:" + dingDanId);

		application.doPost("http://203.0.113.10:8080/onehour_gateway/jiaZhangQueRenShouKe", params, new DemoApplication.httpCallBack() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissProgressDialog();
				LogUtils.i("返回的确认授课类型的数据:" + arg0.result);
				LandBean landBean = GsonUtils.json2Bean(arg0.result, LandBean.class);
				// On code "1" the course rating screen opens with isConfirm set to true and this
				// screen finishes; the server's message is shown afterwards whatever the code.
				if (landBean.code.equals("1")) {
					showToast("确认授课成功");

					DdXiangQingActivity.this.intent = new Intent(mContext, KeChengPingJiaActivity.class);
					DdXiangQingActivity.this.intent.putExtra("dingDanId", dingDanId);
					DdXiangQingActivity.this.intent.putExtra("teacher_name", teacher_name);
					DdXiangQingActivity.this.intent.putExtra("xueduankemu", xueduankemu);
					DdXiangQingActivity.this.intent.putExtra("pingJiaLaoShiZhuangTai", pingJiaLaoShiZhuangTai);
					DdXiangQingActivity.this.intent.putExtra("pingJiaKeTangZhuangTai", pingJiaKeTangZhuangTai);
					DdXiangQingActivity.this.intent.putExtra("changDiDanJia", changDiDanJia);
					DdXiangQingActivity.this.intent.putExtra("isConfirm", true);
					startActivity(DdXiangQingActivity.this.intent);
					finish();

				}
				showToast(landBean.message);
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				LogUtils.i(arg1);
				DdXiangQingActivity.this.dismissProgressDialog();

			}

		});
	}

	/**
	 * Type "4" first asks for confirmation with a warning about the cancellation's effect before
	 * opening the cancel screen; any other type opens it directly.
	 */
	private void QuXiaoDingDan(final String number) {
		if (number.equals("4")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage("临时取消订单将会对您的信誉值造成影响,请谨慎操作。是否确认取消订单?");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// CancelDingD already finishes the activity when the order is loaded; the
					// finish here also closes the screen if it is not.
					CancelDingD(number);
					alertDialog.dismiss();
					finish();
				}
			});
			builder.setNegativeButton("取消", null);
			alertDialog = builder.show();
		} else {
			CancelDingD(number);
		}
	}

	/**
	 * Does nothing until the order has loaded; TYPE carries "1" for an unpaid order or "4" for a
	 * paid one to the cancel screen.
	 */
	private void CancelDingD(String number) {
		if (dingDan != null) {
			intent = new Intent(mContext, CancelDingDanActivity.class);
			intent.putExtra("dingDanId", dingDanId);
			intent.putExtra("dingDanBianHao", dingDan.dingDanBianHao);
			intent.putExtra("teacher_name", dingDan.xianShiMing);
			intent.putExtra("xueduankemu", xueDuan2 + xueKe2);
			intent.putExtra("TYPE", number);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * Builds one schedule row. type 0 hides the expand control, 1 shows it with a down arrow and 2
	 * with an up arrow. position is zero-based and shown one-based, and every row's control uses
	 * this activity as listener so onClick can rebuild the list.
	 */
	private View addKeCiItem(DingDanBean.shangKeShiJian shangKeShiJian,int position,int type) {
		View view=getLayoutInflater().inflate(R.layout.item_yuyue_keci, null);
		LinearLayout ll_xinxi,ll_classroom_address,ll_service_money,ll_class_unit_price,ll_total_money;
		final TextView tv_number,tv_service,tv_danjia,tv_zongjia,tv_year_month_day,tv_week,tv_time,tv_time_length,tv_classroom_address,tv_service_money,tv_class_unit_price,tv_total_money;
		RelativeLayout rl_go_point;
		ImageView icon_go_point;
		ll_xinxi = (LinearLayout) view.findViewById(R.id.ll_xinxi);
		ll_classroom_address=(LinearLayout) view.findViewById(R.id.ll_classroom_address);
		ll_service_money=(LinearLayout) view.findViewById(R.id.ll_service_money);
		ll_class_unit_price=(LinearLayout) view.findViewById(R.id.ll_class_unit_price);
		ll_total_money=(LinearLayout) view.findViewById(R.id.ll_total_money);
		
		tv_number=(TextView) view.findViewById(R.id.tv_number);
		tv_service=(TextView) view.findViewById(R.id.tv_service);
		tv_danjia=(TextView) view.findViewById(R.id.tv_danjia);
		tv_zongjia=(TextView) view.findViewById(R.id.tv_zongjia);
		tv_year_month_day=(TextView) view.findViewById(R.id.tv_year_month_day);
		tv_week=(TextView) view.findViewById(R.id.tv_week);
		tv_time=(TextView) view.findViewById(R.id.tv_time);
		tv_time_length=(TextView) view.findViewById(R.id.tv_time_length);
		tv_classroom_address=(TextView) view.findViewById(R.id.tv_classroom_address);
		tv_service_money=(TextView) view.findViewById(R.id.tv_service_money);
		tv_class_unit_price=(TextView) view.findViewById(R.id.tv_class_unit_price);
		tv_total_money=(TextView) view.findViewById(R.id.tv_total_money);
		rl_go_point =(RelativeLayout) view.findViewById(R.id.rl_go_point);
		rl_go_point.setVisibility(View.GONE);
		icon_go_point =(ImageView) view.findViewById(R.id.icon_go_point);
		// 订单来源为1时隐藏详细信息
		if("1".equals(dingDan.dingDanLaiYuan)) {
			ll_xinxi.setVisibility(View.GONE);
		}else {
			ll_xinxi.setVisibility(View.VISIBLE);
		}
		rl_go_point.setOnClickListener(this);
		if(type==0) {
			rl_go_point.setVisibility(View.GONE);
		}else if(type==1) {
			rl_go_point.setVisibility(View.VISIBLE);
			icon_go_point.setBackgroundResource(R.drawable.arrow_down_two);
		}else if(type==2) {
			rl_go_point.setVisibility(View.VISIBLE);
			icon_go_point.setBackgroundResource(R.drawable.arrow_up_two);
		}
		
		tv_number.setText(String.valueOf(position + 1));
		// Lessons with shangKeBiaoZhi "1" get a grey number badge and grey text, the same rows
		// counted in the "x/total" label.
		if (shangKeShiJian.shangKeBiaoZhi.equals("1")) {
			tv_number.setBackgroundResource(R.drawable.icon_keci_hui);
			tv_year_month_day.setTextColor(mContext.getResources().getColor(R.color.low_gray));
			tv_week.setTextColor(mContext.getResources().getColor(R.color.low_gray));
			tv_time.setTextColor(mContext.getResources().getColor(R.color.low_gray));
			tv_time_length.setTextColor(mContext.getResources().getColor(R.color.low_gray));
			tv_service_money.setTextColor(mContext.getResources().getColor(R.color.low_gray));
			tv_class_unit_price.setTextColor(mContext.getResources().getColor(R.color.low_gray));
			tv_total_money.setTextColor(mContext.getResources().getColor(R.color.low_gray));
			
			tv_service.setTextColor(mContext.getResources().getColor(R.color.low_gray));
			tv_danjia.setTextColor(mContext.getResources().getColor(R.color.low_gray));
			tv_zongjia.setTextColor(mContext.getResources().getColor(R.color.low_gray));
			tv_classroom_address.setTextColor(mContext.getResources().getColor(R.color.low_gray));
		}
		// For these combinations of need type, teaching type and order status the row shows a
		// not-yet-scheduled message with the order's address, and hides all three money lines.
		if (dingDan.xuQiuLeiXing.equals("1")
				&& (dingDan.shouKeLeiXing.equals("0") || dingDan.shouKeLeiXing.equals("1"))
				&& (dingDan.dingDanZhuangTai.equals("1") || dingDan.dingDanZhuangTai.equals("2")
						|| dingDan.dingDanZhuangTai.equals("4") ||dingDan.dingDanZhuangTai.equals("9"))) {
			tv_year_month_day.setText("老师未排课");
			tv_classroom_address.setText(dingDan.shangKeDiZhi);
			ll_service_money.setVisibility(View.GONE);
			ll_class_unit_price.setVisibility(View.GONE);
			ll_total_money.setVisibility(View.GONE);
		} else {
			// The start time is split on the space: the first part is the date text, and the first
			// two colon fields of the second part give the time, so "08:30:00" shows "08:30".
			if (!TextUtils.isEmpty(shangKeShiJian.qiShiShiJian)) {
				tv_year_month_day.setText(shangKeShiJian.qiShiShiJian.split(" ")[0]);
				String hms = shangKeShiJian.qiShiShiJian.split(" ")[1];
				String hm = hms.split(":")[0] + ":" + hms.split(":")[1];
				tv_time.setText(hm);
			}
			if (!TextUtils.isEmpty(shangKeShiJian.xingQiJi)) {
				tv_week.setText(StringLinUtils.toWeek(shangKeShiJian.xingQiJi));
			}
			// Lesson length is shown with one decimal, for example "2" becomes "2.0课时".
			if (!TextUtils.isEmpty(shangKeShiJian.shiJianChangDu)) {
				tv_time_length.setText(
						String.format("%1$.1f", Float.parseFloat(shangKeShiJian.shiJianChangDu)) + "课时");
			}
			if (!TextUtils.isEmpty(shangKeShiJian.shouKeLeiXing)) {
				// 授课类型：2为课堂，3为视频辅导
				switch (shangKeShiJian.shouKeLeiXing) {
				// Types "0" and "1" show the lesson address and hide the service fee line.
				case "0":
					tv_classroom_address.setText(shangKeShiJian.diZhi);
					tv_service_money.setText("");
					ll_service_money.setVisibility(View.GONE);
					break;
				case "1":
					tv_classroom_address.setText(shangKeShiJian.diZhi);
					tv_service_money.setText("");
					ll_service_money.setVisibility(View.GONE);
					break;
				// A classroom lesson shows the venue name and price per hour times length only
				// when keTangId is present; keTangDanJia "50" with length "2" gives "￥50.00x2.0",
				// and an empty price gives "￥0.00".
				case "2":
					if (!TextUtils.isEmpty(shangKeShiJian.keTangId)) {
						tv_classroom_address.setText(shangKeShiJian.changDiMing);
						if (!TextUtils.isEmpty(shangKeShiJian.keTangDanJia)) {
							tv_service_money
									.setText("￥" + String.format("%.2f",
											Float.parseFloat(shangKeShiJian.keTangDanJia)) + "x"
											+ String.format("%1$.1f", Float.parseFloat(shangKeShiJian.shiJianChangDu)));
						} else {
							tv_service_money
									.setText("￥" + String.format("%.2f", Float.parseFloat("0.00")));
						}
					}
					break;
				case "3":
					tv_classroom_address.setText("视频辅导");
					tv_service_money.setText("");
					ll_service_money.setVisibility(View.GONE);
					break;

				default:
					break;
				}
			}

			// Unit price needs both the price and the length, for example "80" and "1.5" give
			// "￥80.00/课时x1.5"; if either is empty the line shows "￥0.00".
			if (!TextUtils.isEmpty(shangKeShiJian.danCiShouKeDanJia) && !TextUtils.isEmpty(shangKeShiJian.shiJianChangDu)) {
				tv_class_unit_price.setText(
						"￥" + String.format("%.2f", Float.parseFloat(shangKeShiJian.danCiShouKeDanJia)) + "/课时x"
								+ String.format("%1$.1f", Float.parseFloat(shangKeShiJian.shiJianChangDu)));
			} else {
				tv_class_unit_price.setText("￥" + String.format("%.2f", Float.parseFloat("0.00")));
			}
			// The row total is set only when danCiZongFeiYong is non-empty; otherwise the layout's
			// own text stays.
			if (!TextUtils.isEmpty(shangKeShiJian.danCiZongFeiYong)) {
				tv_total_money.setText("￥" + String.format("%.2f", Float.parseFloat(shangKeShiJian.danCiZongFeiYong)));
			}
		}
		
		
		
		return view;
	}
	
	
	/**
	 * Caches the image view in the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		SmartImageView imageView;
	}

	/**
	 * Feeds order photo thumbnails to the horizontal scroll view; the list is held by reference,
	 * not copied.
	 */
	class PicAdapter extends BaseAdapter {
		private Context mContext;
		private List<DingDanBean.DingDanTuPian> mList;

		public PicAdapter(Context context, List<DingDanBean.DingDanTuPian> list) {
			this.mContext = context;
			this.mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder =null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.view_imageview_item, null);
				holder.imageView = (SmartImageView) convertView.findViewById(R.id.imageView1);
				
				convertView.setTag(holder);
			} else {
				holder = ( ViewHolder) convertView.getTag();
			}
			
			
			// The same placeholder drawable is used while loading, for an empty URL and on
			// failure.
			ImageLoader.getInstance().displayImage(mList.get(position).tuPianUrl, holder.imageView, ImageTools.getFadeOptions(R.drawable.icon_empty,R.drawable.icon_empty,R.drawable.icon_empty));
			
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the photo viewer on the whole URL list starting at the tapped
					// position; this works because XiangCeList was filled from the same list in
					// the same order.
					if (XiangCeList != null && XiangCeList.size() != 0) {
						intent = new Intent(mContext, MyPhotosActivity.class);
						intent.putStringArrayListExtra("XiangCeList", XiangCeList);
						intent.putExtra("XiangCeList_position", position);
						startActivity(intent);
					}
				}
			});

			return convertView;
		}
	}

	

}
