/*
 * Shows the detail page of one classroom and lets a parent call, chat, share, follow, book or pick
 * a seat from it. onCreate reads the classroom id and booking context from the launching Intent
 * and wires the buttons. initData posts that id with the signed-in user's id, and the first entry
 * of the parsed response drives prossData, which fills the header, photo strip, score labels and
 * the newest review with its replies. Almost every click handler reads that entry, so onClick
 * ignores everything except back until it has loaded. Seat choice runs a child activity whose
 * result is passed back to this activity's caller, while booking returns its own result code.
 */
package com.talretix.onehourparents.me;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.SharedUtils;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.KeTangZhuYeBean;
import com.talretix.onehourparents.map.KeTangXinXiActivity;
import com.talretix.onehourparents.map.KeTang_PingJiaListActivity;
import com.talretix.onehourparents.map.MyPhotosActivity;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.view.ListViewLin;
import com.talretix.onehourparents.view.MyHorizontalScrollView;
import com.talretix.onehourparents.view.SmartImageView;
import com.talretix.onehourparents.view.StretchScrollView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class KeTangXingQingActivity extends BaseActivity implements
		View.OnClickListener {
	private ListViewLin lv_pingLun;
	private ImageView img_guanzhu;
	private CircleImageView iv_pingJiaRenTouXiangUrl;
	private CircleImageView ziliao_touxiang;
	private TextView ziliao_zhanghao;
	private TextView text_ketang_number;
	private TextView text_money;
	private TextView text_pingfang;
	private TextView text_renshu;
	private TextView text_time;
	private TextView text_location;
	private TextView text_zongfen;
	private TextView text_zongpingjia;
	private TextView text_miaoshufen;
	private TextView text_taidufen;
	private TextView text_sudufen;
	private TextView text_jiazhang_name;
	private TextView text_neirong;
	private TextView text_keshi;
	private String ketangName, shangkedidian;
	private TextView text_pinglun_time;
	private TextView text_xingxing;
	public ImageView img_beijing;
	private KeTangZhuYeBean keTangZhuYeBean;
	private String keTangID;
	/**
	 * First entry of the response list, set in prossData; stays null until the request succeeds,
	 * which is what the guard in onClick checks.
	 */
	private KeTangZhuYeBean.KtZhuYeBean ktZhuYeBean;
	private StretchScrollView scrollview;
	private RatingBar item_rating;
	private Button btn_yuding;
	private LinearLayout ll_changdi_xiangce;
	private MyHorizontalScrollView img_horizontalScrollView;
	/**
	 * Follow flag from the server: "1" shows the filled icon and "0" the plain one. GuanZhu reads
	 * it to pick an endpoint, and its callback rewrites it.
	 */
	private String type;
	private String jingdu, weidu;
	private String ketangdanjia;
	/**
	 * Shared by several click handlers. The img_xinxi case declares a local of the same name,
	 * which is why the later case writes this.intent.
	 */
	private Intent intent;
	/**
	 * Endpoint chosen by GuanZhu; the success callback compares against it to learn whether a
	 * follow or an unfollow went through.
	 */
	private String GUANZHU_OR_CANCEL;
	/**
	 * Kept so the dialog's positive-button listener can dismiss the dialog it belongs to.
	 */
	private AlertDialog alertDialog;
	private Button btn_xuanzuo;
	private ImageView img_fenxiang;
	/**
	 * Photo URLs in the same order as the gallery adapter's list, so a tapped position indexes
	 * both; stays null when the classroom has no photos.
	 */
	private ArrayList<String> XiangCeList;
	private GalleryAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This local shadows the intent field; any missing extra simply leaves its value null.
		Intent intent = getIntent();
		keTangID = intent.getStringExtra("keTangID");
		// Only null versus non-null matters here; the value itself is never read.
		String xuanzuo = intent.getStringExtra("xuanzuo");
		String keTangShiFouMan = intent.getStringExtra("keTangShiFouMan");
		ketangName = intent.getStringExtra("ketangName");
		shangkedidian = intent.getStringExtra("shangkedidian");
		jingdu = intent.getStringExtra("jingdu");
		weidu = intent.getStringExtra("weidu");
		ketangdanjia = intent.getStringExtra("ketangdanjia");
		// Views are looked up only after setContentView. No data is requested here; the page is
		// filled later by initData and prossData.
		setContentView(R.layout.activity_ketangxiangqing);
		findViewById(R.id.img_fan).setOnClickListener(this);
		ll_changdi_xiangce = (LinearLayout) findViewById(R.id.ll_changdi_xiangce);
		btn_yuding = (Button) findViewById(R.id.btn_yuding);
		// Booking is hidden by default and shown only when the full flag below is exactly "0".
		btn_yuding.setVisibility(View.GONE);
		scrollview = (StretchScrollView) findViewById(R.id.scrollview);
		// Starts the stretch scroll view at the top of the page.
		scrollview.smoothScrollTo(0, 0);
		img_guanzhu = (ImageView) findViewById(R.id.img_guanzhu);
		ziliao_touxiang = (CircleImageView) findViewById(R.id.ziliao_touxiang);
		ziliao_zhanghao = (TextView) findViewById(R.id.ziliao_zhanghao);
		item_rating = (RatingBar) findViewById(R.id.item_rating);
		text_ketang_number = (TextView) findViewById(R.id.text_ketang_number);
		text_money = (TextView) findViewById(R.id.text_money);
		text_pingfang = (TextView) findViewById(R.id.text_pingfang);
		text_renshu = (TextView) findViewById(R.id.text_renshu);
		text_time = (TextView) findViewById(R.id.text_time);
		text_location = (TextView) findViewById(R.id.text_location);
		text_zongfen = (TextView) findViewById(R.id.text_zongfen);
		text_zongpingjia = (TextView) findViewById(R.id.text_zongpingjia);
		text_miaoshufen = (TextView) findViewById(R.id.text_miaoshufen);
		text_taidufen = (TextView) findViewById(R.id.text_taidufen);
		text_sudufen = (TextView) findViewById(R.id.text_sudufen);
		text_jiazhang_name = (TextView) findViewById(R.id.text_jiazhang_name);
		text_pinglun_time = (TextView) findViewById(R.id.text_pinglun_time);
		text_neirong = (TextView) findViewById(R.id.text_neirong);
		text_keshi = (TextView) findViewById(R.id.text_keshi);
		text_xingxing = (TextView) findViewById(R.id.text_xingxing);
		img_beijing = (ImageView) findViewById(R.id.img_beijing);
		iv_pingJiaRenTouXiangUrl = (CircleImageView) findViewById(R.id.iv_pingJiaRenTouXiangUrl);
		img_horizontalScrollView = (MyHorizontalScrollView) findViewById(R.id.img_horizontalScrollView);
		findViewById(R.id.btn_zixun).setOnClickListener(this);
		btn_xuanzuo = (Button) findViewById(R.id.btn_xuanzuo);
		// 不为null时显示选座按钮
		if (xuanzuo != null) {
			btn_xuanzuo.setVisibility(View.VISIBLE);
			btn_xuanzuo.setOnClickListener(this);
		}

		// 0:家长可以预订
		if (!TextUtils.isEmpty(keTangShiFouMan)) {
			if (keTangShiFouMan.equals("0")) {
				btn_yuding.setVisibility(View.VISIBLE);
				btn_yuding.setOnClickListener(this);
			}
		}
		img_fenxiang = (ImageView) findViewById(R.id.img_fenxiang);
		findViewById(R.id.img_fenxiang).setOnClickListener(this);
		findViewById(R.id.tv_gengDuoPingJia).setOnClickListener(this);

		findViewById(R.id.img_phone).setOnClickListener(this);
		findViewById(R.id.img_xinxi).setOnClickListener(this);
		img_guanzhu.setOnClickListener(this);

		lv_pingLun = (ListViewLin) findViewById(R.id.lv_pingLun);

		// line_title comes from BaseActivity; this page hides that shared title bar.
		line_title.setVisibility(View.GONE);

	}

	// 分享后重新启用分享按钮
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 is posted by the share click 1000 ms after it disables the button, so taps
			// during that second are ignored.
			if (msg.what == 1) {
				img_fenxiang.setEnabled(true);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHandler != null) {
			// Drops any pending re-enable message so it cannot reach the views after the activity
			// is gone.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}

	/**
	 * Fills every section from list element 0 only. The caller must have already set
	 * keTangZhuYeBean, with at least one entry in its list.
	 */
	private void prossData() {
		ktZhuYeBean = keTangZhuYeBean.list.get(0);
		type = ktZhuYeBean.guanZhuBiaoZhi;
		// Any value other than "1" shows the not-followed icon.
		if (type.equals("1")) {
			img_guanzhu.setImageResource(R.drawable.shoucang_2);
		} else {
			img_guanzhu.setImageResource(R.drawable.shoucang);
		}
		ImageLoader.getInstance().displayImage(ktZhuYeBean.touXiangUrl,
				ziliao_touxiang,
				ImageTools.getFadeOptions(R.drawable.icon_empty,
						R.drawable.icon_demo3, R.drawable.icon_demo3));
		// Background image loads through Picasso, with icon_empty used both while loading and on
		// error.
		Picasso.with(mContext).load(ktZhuYeBean.beiJingTuUrl)
				.placeholder(R.drawable.icon_empty).error(R.drawable.icon_empty)
				.into(img_beijing);
		ziliao_zhanghao.setText(ktZhuYeBean.changDiMing);

		// The bar gets the parsed score. The text label changes only for a five-character value,
		// cut to three characters: "4.567" becomes "4.5". Any other length keeps the label's
		// existing text.
		if (!TextUtils.isEmpty(ktZhuYeBean.pingJiaFenShu)) {
			item_rating.setRating(Float.parseFloat(ktZhuYeBean.pingJiaFenShu));
			if (ktZhuYeBean.pingJiaFenShu.length() == 5) {
				text_xingxing
						.setText(ktZhuYeBean.pingJiaFenShu.substring(0, 3));
			}
		}

		// For example, jiaGe "80" gives "￥80/小时".
		text_money.setText("￥" + ktZhuYeBean.jiaGe + "/小时");
		text_ketang_number.setText(ktZhuYeBean.jiaoShiShuLiang);
		text_pingfang.setText(ktZhuYeBean.mianJi + "㎡/间");
		text_renshu.setText(ktZhuYeBean.xueWeiShu + "人/间");
		// Opening hours are whole hours: 8 and 22 give "8:00-22:00".
		text_time.setText(ktZhuYeBean.kaiShiYingYeShiJian + ":00-"
				+ ktZhuYeBean.jieShuYingYeShiJian + ":00");
		text_location.setText(ktZhuYeBean.keTangDiZhi);

		// The photo section is hidden when the list is null or empty. Otherwise the adapter and
		// XiangCeList are built from the same list, so their positions match.
		if (ktZhuYeBean.keTangXiangCeList == null
				|| ktZhuYeBean.keTangXiangCeList.size() == 0) {
			ll_changdi_xiangce.setVisibility(View.GONE);
		} else {
			ll_changdi_xiangce.setVisibility(View.VISIBLE);
			XiangCeList = new ArrayList<String>();
			adapter = new GalleryAdapter(mContext);
			adapter.setList(ktZhuYeBean.keTangXiangCeList);
			img_horizontalScrollView.setAdapter(adapter);
			for (int i = 0; i < ktZhuYeBean.keTangXiangCeList.size(); i++) {
				XiangCeList.add(ktZhuYeBean.keTangXiangCeList.get(i).tuPianUrl);
			}
		}

		// 课堂评价开始-----------------------------------------------------
		text_zongfen.setText(ktZhuYeBean.averagepingJiaFenShu + "分");
		text_taidufen.setText(ktZhuYeBean.averagefuWuTaiDuPingJia + "");
		text_sudufen.setText(ktZhuYeBean.averagexiangYingSuDuPingJia + "");
		text_miaoshufen.setText(ktZhuYeBean.averagemiaoShuXiangFuPingJia + "");

		// Only the newest review is shown inline, but the count label uses the full list size, for
		// example three reviews give "(3条评价)". With no reviews, these views keep their layout
		// text.
		if (ktZhuYeBean.pingLunList.size() != 0) {

			KeTangZhuYeBean.pingLunBean pingLunBean = ktZhuYeBean.pingLunList
					.get(0);
			// The reviewer avatar loads only when a URL is present.
			if (pingLunBean.pingJiaRenTouXingUrl != null) {
				ImageLoader.getInstance().displayImage(
						pingLunBean.pingJiaRenTouXingUrl,
						iv_pingJiaRenTouXiangUrl,
						ImageTools.getFadeOptions(R.drawable.icon_empty,
								R.drawable.icon_demo3, R.drawable.icon_demo3));
			}

			text_pinglun_time.setText(pingLunBean.chuangJianShiJian);
			text_keshi.setText(pingLunBean.keTangMing + "   "
					+ pingLunBean.zongKeShiShu + "小时");
			text_neirong.setText(pingLunBean.neiRong);
			text_jiazhang_name.setText(pingLunBean.pingJiaRenXingMing);
			text_zongpingjia.setText("(" + ktZhuYeBean.pingLunList.size()
					+ "条评价)");

			// The reply list gets an adapter only when the shown review has replies.
			if (pingLunBean.keTangPingJiaHuiFuList.size() != 0) {
				HuiFuAdapter huifuadapter = new HuiFuAdapter(mContext);
				huifuadapter.setList(pingLunBean.keTangPingJiaHuiFuList);
				lv_pingLun.setAdapter(huifuadapter);
			}

		}
		// 课堂评价结束-----------------------------------------------------
	}

	/**
	 * Photo strip adapter. It reuses recycled item views by keeping the SmartImageView in each
	 * view's tag, so findViewById runs once per inflated view.
	 */
	class GalleryAdapter extends ListViewAdapter<KeTangZhuYeBean.keTangXiangCeBean> {

		public GalleryAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			SmartImageView iv;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.view_imageview_item, null);
				iv = (SmartImageView) convertView.findViewById(R.id.imageView1);
				convertView.setTag(iv);
			} else {
				iv = (SmartImageView) convertView.getTag();
			}
			// Items without a URL load nothing and get no click listener.
			if (myList.get(position).tuPianUrl != null) {
				ImageLoader.getInstance().displayImage(
						myList.get(position).tuPianUrl,
						iv,
						ImageTools.getFadeOptions(R.drawable.icon_empty,
								R.drawable.icon_empty, R.drawable.icon_empty));
				// A tap opens the full-screen viewer with every photo URL and this item's
				// position; position is final so the listener can capture it.
				iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						intent = new Intent(mContext, MyPhotosActivity.class);
						intent.putStringArrayListExtra("XiangCeList",
								XiangCeList);
						intent.putExtra("XiangCeList_position", position);
						startActivity(intent);
					}
				});
			}
			return convertView;
		}
	}

	/**
	 * Shows a progress dialog and posts the classroom and user ids. On success the JSON is mapped
	 * to KeTangZhuYeBean and prossData runs. On failure the dialog is only dismissed, leaving
	 * ktZhuYeBean null so the data-dependent buttons stay ignored.
	 */
	@Override
	public void initData() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("keTangId", keTangID);
		params.addBodyParameter("yongHuId", application.landUser.getYongHuId());
		LogUtils.i("yonghuid:" + application.landUser.getYongHuId() + ";"
				+ keTangID);
		// This logs only; the actual request sends the ids as body parameters, not in the query
		// string.
		LogUtils.i("url = http://203.0.113.10:8080/onehour_gateway/huoQuKeTangZhuYe?keTangId=" + keTangID
				+ "&yongHuId=" + application.landUser.getYongHuId());
		application.doPost("http://203.0.113.10:8080/onehour_gateway/huoQuKeTangZhuYe", params,
				new DemoApplication.httpCallBack() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissProgressDialog();
						LogUtils.i("返回的课堂详情的数据:" + responseInfo.result);
						keTangZhuYeBean = GsonUtils.json2Bean(responseInfo.result,
							KeTangZhuYeBean.class);
						prossData();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.i(msg);
						dismissProgressDialog();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 8 is the seat-choice launch in onClick; other codes and cancelled results
		// are ignored.
		if (resultCode == RESULT_OK && requestCode == 8) {
			String shangkedidian = data.getStringExtra("shangkedidian");
			String jingdu = data.getStringExtra("jingdu");
			String weidu = data.getStringExtra("weidu");
			String ketangdanjia = data.getStringExtra("ketangdanjia");
			String shangkecishu = data.getStringExtra("shangkecishu");

			String shangkekaishishijian = data
					.getStringExtra("shangkekaishishijian");
			String shangkejieshushijian = data
					.getStringExtra("shangkejieshushijian");
			String keTangId = data.getStringExtra("keTangId");
			// The hour count falls back to 0 when the child activity did not set it.
			int keshi = data.getIntExtra("keshi", 0);
			// Copies the child's choice into a fresh Intent, adds teaching type "2", and hands it
			// to this activity's own caller before closing, so the seat choice passes straight
			// through this page.
			Intent intent = new Intent();
			intent.putExtra("keTangId", keTangId);
			intent.putExtra("shangkedidian", shangkedidian);
			intent.putExtra("jingdu", jingdu);
			intent.putExtra("weidu", weidu);
			intent.putExtra("ketangdanjia", ketangdanjia);
			intent.putExtra("shouKeLeiXing", "2");
			intent.putExtra("shangkecishu", shangkecishu);
			intent.putExtra("shangkekaishishijian", shangkekaishishijian);
			intent.putExtra("shangkejieshushijian", shangkejieshushijian);
			intent.putExtra("keshi", keshi);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Reply adapter. It inflates a fresh row on every call, ignoring convertView, so each row gets
	 * its own nested image strip.
	 */
	class HuiFuAdapter extends ListViewAdapter<KeTangZhuYeBean.keTangPingJiaHuiFuBean> {

		public HuiFuAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(mContext,
					R.layout.item_pinglun_huifu, null);
			TextView text_huifu = (TextView) view.findViewById(R.id.text_huifu);
			MyHorizontalScrollView id_horizontalScrollView = (MyHorizontalScrollView) view
					.findViewById(R.id.id_horizontalScrollView);
			KeTangZhuYeBean.keTangPingJiaHuiFuBean keTangPingJiaHuiFuBean = myList
					.get(position);
			text_huifu.setTextColor(getResources().getColor(R.color.lanse));
			// Each reply shows as "type:content" in the lanse color.
			text_huifu.setText(keTangPingJiaHuiFuBean.leiXing + ":"
					+ keTangPingJiaHuiFuBean.neiRong);
			// The nested image strip gets an adapter only when the reply has pictures.
			if (keTangPingJiaHuiFuBean.keTangPingJiaHuiFuTuPianList.size() != 0) {
				TuPianAdapter tupianadapter = new TuPianAdapter(mContext);
				tupianadapter
						.setList(keTangPingJiaHuiFuBean.keTangPingJiaHuiFuTuPianList);
				id_horizontalScrollView.setAdapter(tupianadapter);
			}
			return view;
		}

		/**
		 * Picture adapter for one reply, using the same tag-based view reuse as GalleryAdapter.
		 */
		class TuPianAdapter extends ListViewAdapter<KeTangZhuYeBean.keTangPingJiaHuiFuTuPianBean> {

			public TuPianAdapter(Context context) {
				super(context);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				SmartImageView siv;
				if (convertView == null) {
					convertView = View.inflate(context,
							R.layout.view_tupian_item, null);
					siv = (SmartImageView) convertView
							.findViewById(R.id.imageView1);
					convertView.setTag(siv);
				} else {
					siv = (SmartImageView) convertView.getTag();
				}
				KeTangZhuYeBean.keTangPingJiaHuiFuTuPianBean product = myList.get(position);
				ImageLoader.getInstance().displayImage(
						product.tuPianUrl,
						siv,
						ImageTools.getFadeOptions(R.drawable.icon_empty,
								R.drawable.icon_empty, R.drawable.icon_empty));
				return convertView;
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Back always works. Every other control needs the loaded entry, so taps before the
		// response arrives, or after a failed request, do nothing.
		if (v.getId() != R.id.img_fan
				&& (ktZhuYeBean == null || keTangZhuYeBean.list.get(0) == null)) {
			return;
		}
		switch (v.getId()) {
		// The phone icon and the consult button both open the same call-confirmation dialog.
		case R.id.img_phone:
			Phone();
			break;
		case R.id.btn_zixun:
			Phone();
			break;
		case R.id.btn_xuanzuo:
			intent = new Intent(mContext, KeTangXinXiActivity.class);
			intent.putExtra("ketangName", ketangName);
			intent.putExtra("KeTangID", keTangID);
			intent.putExtra("jingdu", jingdu);
			intent.putExtra("weidu", weidu);
			intent.putExtra("shangkedidian", shangkedidian);
			intent.putExtra("ketangdanjia", ketangdanjia);
			// Request code 8 must match the check in onActivityResult, which forwards the child's
			// result to this page's caller.
			startActivityForResult(intent, 8);
			break;
		case R.id.img_fan:
			finish();
			break;
		case R.id.btn_yuding:
			// Booking returns result code 0x41, carrying the venue name as course_address and the
			// classroom id, and only when both the address and the id are non-empty.
			if (!TextUtils.isEmpty(ktZhuYeBean.keTangDiZhi) && !TextUtils.isEmpty(keTangID)) {
				intent = new Intent();
				intent.putExtra("course_address", ktZhuYeBean.changDiMing);
				intent.putExtra("keTangId", keTangID);
				setResult(0x41, intent);
				finish();
			}
			break;
		case R.id.img_fenxiang:
			// Disabled until mHandler receives message 1, posted below with a 1000 ms delay.
			img_fenxiang.setEnabled(false);
			SharedUtils
					.showShare(
							KeTangXingQingActivity.this,
							"Hi~我在壹家教上发现了一间很好的课堂.现在推荐给您",
							"壹家教---一款O2O找好老师的学习服务平台!(壹家教,壹心壹意做家教\n来自壹家教)",
							ktZhuYeBean.touXiangUrl, "", false);
			mHandler.sendEmptyMessageDelayed(1, 1000);

			break;
		case R.id.img_guanzhu:
			GuanZhu();
			break;
		case R.id.img_xinxi:
			// This local Intent stays in scope for the rest of the switch block. chatType 1 opens
			// a chat with the classroom administrator's id.
			Intent intent = new Intent(mContext, ChatActivity.class);
			intent.putExtra("chatType", 1);
			intent.putExtra("userId",keTangZhuYeBean.list.get(0).keTangGuanLiYuanId);
			intent.putExtra("TeacherName", ktZhuYeBean.changDiMing);
			intent.putExtra("duifangtouxiang", ktZhuYeBean.touXiangUrl);
			startActivity(intent);
			break;
		case R.id.tv_gengDuoPingJia:
			// this.intent is required because the local intent declared in the img_xinxi case is
			// still in scope here.
			this.intent = new Intent(mContext,
					KeTang_PingJiaListActivity.class);
			this.intent.putExtra("keTangId", keTangID);
			this.intent.putExtra("changDiMing", ktZhuYeBean.changDiMing);
			startActivity(this.intent);
			break;
		}

	}

	/**
	 * Returns silently when no response is loaded. Dials only when a number exists and otherwise
	 * shows a toast. ACTION_DIAL only opens the dialer with the number filled in and does not
	 * place the call.
	 */
	private void Phone() {
		if (keTangZhuYeBean == null || keTangZhuYeBean.list == null) {
			return;
		}
		if (keTangZhuYeBean.list.get(0).dianHua != null) {

			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setMessage("确定拨打课堂管理员电话吗?");

			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							Intent intent = new Intent(
									"android.intent.action.DIAL", Uri
											.parse("tel:"
													+ keTangZhuYeBean.list
															.get(0).dianHua));
							startActivity(intent);
							alertDialog.dismiss();
						}
					});
			builder.setNegativeButton("取消", null);
			// show() both displays the dialog and returns it, so the positive button can dismiss
			// it through the field.
			alertDialog = builder.show();
		} else {
			showToast("课堂管理员暂未设置联系电话");
		}

	}

	/**
	 * Flag "0" sends a follow request and any other value sends an unfollow request. The same user
	 * and classroom ids go with both.
	 */
	private void GuanZhu() {
		if (type.equals("0")) {
			GUANZHU_OR_CANCEL = "http://203.0.113.10:8080/onehour_gateway/jiaZhangGuanZhuKeTang";
		} else {
			GUANZHU_OR_CANCEL = "http://203.0.113.10:8080/onehour_gateway/jiaZhangQuXiaoGuanZhuKeTang";
		}
		LogUtils.i(" 关注类型:" + type);
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("yongHuId", application.landUser.getYongHuId());// 用户ID
		params.addBodyParameter("keTangId", keTangID);
		application.doPost(GUANZHU_OR_CANCEL, params,
				new DemoApplication.httpCallBack() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissProgressDialog();
						LogUtils.i("关注课堂返回的数据:" + responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							// The server message is shown as a toast whatever it says; any body
							// that parses as JSON counts as success below.
							showToast(jsonObject.optString("message"));
							// Direction comes from the endpoint actually sent, not from the
							// current type. On success the flag and icon flip together, so the
							// next tap sends the opposite request.
							if (GUANZHU_OR_CANCEL
									.equals("http://203.0.113.10:8080/onehour_gateway/jiaZhangGuanZhuKeTang")) {
								type = "1";
								img_guanzhu
										.setImageResource(R.drawable.shoucang_2);
							} else {
								type = "0";
								img_guanzhu
										.setImageResource(R.drawable.shoucang);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						// type0关注1取消关注
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On a network failure the flag and icon are left unchanged, so the next
						// tap repeats the same request.
						LogUtils.i(msg);
						dismissProgressDialog();
					}
				});
	}
}
