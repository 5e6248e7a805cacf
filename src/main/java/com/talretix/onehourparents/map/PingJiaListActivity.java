/*
 * Shows the rating summary and written ratings for either a teacher or a class, depending on which
 * intent extra is present. onCreate reads the extras, picks the endpoint, binds the views and
 * makes the first request. Each filter tab click stores a rating-type code in pingJiaLeiXing and
 * requests again. A successful response fills the header views from the first summary entry and
 * hands its comment list to MyEvaluateAdapter. Each comment row nests a reply adapter, and each
 * reply nests an image adapter.
 */
package com.talretix.onehourparents.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.PingJiaBean;
import com.talretix.onehourparents.utils.FilterUtil;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.utils.StringLinUtils;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.view.ListViewLin;
import com.talretix.onehourparents.view.MyHorizontalScrollView;
import com.talretix.onehourparents.view.SmartImageView;
import com.talretix.onehourparents.xlistviews.XListView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PingJiaListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * If both laoshiID and keTangId are supplied, laoshiID wins: the teacher endpoint is chosen
	 * here and the teacher parameters in getDataForNet.
	 */
	private String laoshiID;
	private String keTangId;
	private String LaoshiName;
	private TextView text_teacher_name;
	private TextView tv_pingJiaFenShu;
	private TextView tv_zongPingJiaShu;
	private TextView tv_haoPingShu;
	private TextView tv_ZhongPingShu;
	private TextView tv_chaPingShu;
	private TextView tv_dengJiMingCheng;
	private RatingBar rb_miaoShuXiangFuPingJia;
	private RatingBar rb_jiaoXueTaiDuPingJia;
	private RatingBar rb_xiangYingSuDuPingJia;
	private String REQUEST_URL;
	private LinearLayout ll_all;
	private LinearLayout ll_good;
	private LinearLayout ll_center;
	private LinearLayout ll_fail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pingjia);
		showView("评价", 0, 4, 4);
		img_fanhui.setOnClickListener(this);
		Intent intent = getIntent();
		laoshiID = intent.getStringExtra("laoshiID");
		LaoshiName = intent.getStringExtra("LaoshiName");
		keTangId = intent.getStringExtra("keTangId");

		// The same null-check order is repeated in getDataForNet, so the chosen URL and the body
		// parameters always refer to the same target.
		if (laoshiID != null) {
			LogUtils.i("获取老师更多评价");
			REQUEST_URL = "http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiZhuYeGengDuoPingJia";
		} else if (keTangId != null) {
			LogUtils.i("获取课堂更多评价");
			REQUEST_URL = "http://203.0.113.10:8080/onehour_gateway/huoQuKeTangGengDuPingJia";
		}
		initView();
		getDataForNet();
	}


	@SuppressWarnings("deprecation")
	private void initView() {
		text_teacher_name = (TextView) findViewById(R.id.text_teacher_name);
		tv_pingJiaFenShu = (TextView) findViewById(R.id.tv_pingJiaFenShu);
		tv_zongPingJiaShu = (TextView) findViewById(R.id.tv_zongPingJiaShu);
		tv_haoPingShu = (TextView) findViewById(R.id.tv_haoPingShu);
		tv_ZhongPingShu = (TextView) findViewById(R.id.tv_ZhongPingShu);
		tv_chaPingShu = (TextView) findViewById(R.id.tv_chaPingShu);
		tv_dengJiMingCheng = (TextView) findViewById(R.id.tv_dengJiMingCheng);
		rb_miaoShuXiangFuPingJia = (RatingBar) findViewById(R.id.rb_miaoShuXiangFuPingJia);
		rb_jiaoXueTaiDuPingJia = (RatingBar) findViewById(R.id.rb_jiaoXueTaiDuPingJia);

		rb_xiangYingSuDuPingJia = (RatingBar) findViewById(R.id.rb_xiangYingSuDuPingJia);
		ll_all = (LinearLayout) findViewById(R.id.ll_all);
		ll_good = (LinearLayout) findViewById(R.id.ll_good);
		ll_center = (LinearLayout) findViewById(R.id.ll_center);
		ll_fail = (LinearLayout) findViewById(R.id.ll_fail);
		ll_all.setOnClickListener(this);
		ll_good.setOnClickListener(this);
		ll_center.setOnClickListener(this);
		ll_fail.setOnClickListener(this);
		// Selects the "all" tab so the highlight matches pingJiaLeiXing's starting value "0"
		// before the first request.
		changeBG(true, false, false, false);

		lv = (XListView) findViewById(R.id.listView1);
		// With both pull gestures off, the screen normally loads once with up to 50 items, and
		// pageNum stays 1 unless the listener below is invoked.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(false);
		
		lv.setXListViewListener(mIXListViewListener);
		adapter = new MyEvaluateAdapter(this);
		lv.setAdapter(adapter);

	}
	
	private XListView lv = null;
	private boolean isLoadMore = false;
	private int pageNum = 1;

	/**
	 * onRefresh resets to page 1. onLoadMore advances the page, so from 1 the next body sends
	 * dangQianYeMa=2. Either way the response goes through adapter.setList, which passes the new
	 * page's list rather than adding to the current one.
	 */
	private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// 刷新
			isLoadMore = false;
			pageNum = 1;
			getDataForNet();
		}

		// 加载更多
		@Override
		public void onLoadMore() {
			isLoadMore = true;
			pageNum = pageNum + 1;
			getDataForNet();
		}

	};
	/**
	 * Filter code read by getDataForNet: "0" all, "1" good, "2" neutral, "3" bad, as assigned in
	 * onClick.
	 */
	private String pingJiaLeiXing = "0";

	private void getDataForNet() {
		// The dialog is closed in both callbacks. In onSuccess the close comes after the
		// try/catch, so it also runs when parsing throws.
		showProgressDialog();
		RequestParams params = new RequestParams();
		
		if (laoshiID != null) { //是老师
			LogUtils.i("laoshiID:" + laoshiID);
			params.addBodyParameter("laoShiId", laoshiID);
			params.addBodyParameter("dangQianYeMa", String.valueOf(pageNum));
			// Page size is fixed at 50 and sent as a string, as are the page number and ids.
			params.addBodyParameter("meiYeShuLiang", "50");
			
			// "0" is never sent, so the request for all ratings carries no filter parameter.
			if (!pingJiaLeiXing.equals("0")) {
				params.addBodyParameter("pingJiaLeiXing", pingJiaLeiXing);//评价类型，0全部，1好评，2中评，3差评
			}

			LogUtils.i("?laoShiId=" + laoshiID + "&dangQianYeMa=1&meiYeShuLiang=50&pingJiaLeiXing=" + pingJiaLeiXing);
			
			LogUtils.i("评论类型:" + pingJiaLeiXing);

		} else if (keTangId != null) { //是课堂
			LogUtils.i("keTangId:" + keTangId);
			params.addBodyParameter("keTangId", keTangId);
			params.addBodyParameter("dangQianYeMa", String.valueOf(pageNum));
			params.addBodyParameter("meiYeShuLiang", "50");
			if (!pingJiaLeiXing.equals("0")) {
				params.addBodyParameter("pingJiaLeiXing", pingJiaLeiXing);
			}
		}
		application.doPost(REQUEST_URL, params, new DemoApplication.httpCallBack() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					LogUtils.i("返回的更多评价" + responseInfo.result);
					if (laoshiID != null || keTangId != null) {
						PingJiaBean pingJiaBean = GsonUtils.json2Bean(responseInfo.result, PingJiaBean.class);
						// Only code "1" changes the screen. Any other code leaves the previous
						// content in place and just closes the dialog.
						if (pingJiaBean.code.equals("1")){
							if (pingJiaBean.list != null) {
								// The summary comes from the first list element. An empty list
								// throws here and is caught below, which shows the network-error
								// toast and leaves the rows unchanged.
								PingJiaBean.pingjiaZ pingjiaZ = pingJiaBean.list.get(0);
								text_teacher_name.setText(LaoshiName);
								// A five-character score is cut to its first three characters, so
								// "4.667" is shown as "4.6分" (truncated, not rounded). Any other
								// length is shown unchanged.
								if (pingjiaZ.pingJiaFenShu != null && pingjiaZ.pingJiaFenShu.length() == 5) {
									tv_pingJiaFenShu.setText(pingjiaZ.pingJiaFenShu.substring(0, 3) + "分");
								} else {
									tv_pingJiaFenShu.setText(pingjiaZ.pingJiaFenShu + "分");
								}
								tv_zongPingJiaShu.setText(pingjiaZ.zongPingJiaShu);
								tv_haoPingShu.setText("(" + pingjiaZ.haoPingShu + ")");
								tv_ZhongPingShu.setText("(" + pingjiaZ.ZhongPingShu + ")");
								tv_chaPingShu.setText("(" + pingjiaZ.chaPingShu + ")");
								tv_dengJiMingCheng.setText(pingjiaZ.dengJiMingCheng);
								// Float.parseFloat throws on null or non-numeric text. The catch
								// below then skips the comment-list update that follows.
								rb_miaoShuXiangFuPingJia.setRating(Float.parseFloat(pingjiaZ.miaoShuXiangFuPingJia));
								rb_jiaoXueTaiDuPingJia.setRating(Float.parseFloat(pingjiaZ.jiaoXueTaiDuPingJia));
								rb_xiangYingSuDuPingJia.setRating(Float.parseFloat(pingjiaZ.xiangYingSuDuPingJia));
								

								// A response without a comment list clears the previous rows.
								if (pingjiaZ.pingLunList != null) {
									adapter.setList(pingjiaZ.pingLunList);
								} else {
									adapter.setList(new ArrayList<PingJiaBean.pingLun>());
								}
							}
						}
						
					}
				} catch (Exception e) {
					showToast("网络出错了");
				}
				
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				LogUtils.i(message);
				dismissProgressDialog();
			}
		});
	}

	/**
	 * Sets the selected state of the four filter tabs. Every call in this class passes exactly one
	 * true.
	 */
	private void changeBG(boolean all, boolean good, boolean center, boolean fail) {

		ll_all.setSelected(all);
		ll_good.setSelected(good);
		ll_center.setSelected(center);
		ll_fail.setSelected(fail);
	}

	private MyEvaluateAdapter adapter = null;

	@Override
	public void onClick(View v) {
		// Each filter case sets pingJiaLeiXing before getDataForNet because the request body reads
		// that field while it is built. pageNum is not reset here.
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.ll_all:
			pingJiaLeiXing = "0";
			getDataForNet();
			changeBG(true, false, false, false);
			break;
		case R.id.ll_good:
			pingJiaLeiXing = "1";
			getDataForNet();
			changeBG(false, true, false, false);
			break;
		case R.id.ll_center:
			pingJiaLeiXing = "2";
			getDataForNet();
			changeBG(false, false, true, false);
			break;
		case R.id.ll_fail:
			pingJiaLeiXing = "3";
			getDataForNet();
			changeBG(false, false, false, true);
			break;
		default:
			break;
		}

	}

	/**
	 * Builds one row per comment. getView inflates a fresh layout on every call and ignores the
	 * recycled view v, so HolderView only groups the lookups for that single row.
	 */
	class MyEvaluateAdapter extends ListViewAdapter<PingJiaBean.pingLun> {

		public MyEvaluateAdapter(Context context) {
			super(context);
		}
		
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			View view = View.inflate(context, R.layout.view_evaluate_item, null);
			HolderView holder = new HolderView();
			
			holder.civ_icon = (CircleImageView) view.findViewById(R.id.civ_icon);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			holder.tv_msg = (TextView) view.findViewById(R.id.tv_msg);
			holder.lv_pingLun = (ListViewLin) view.findViewById(R.id.lv_pingLun);
			holder.tv_shangKeInfo = (TextView)view.findViewById(R.id.tv_shangKeInfo);
			holder.tv_rely = (TextView) view.findViewById(R.id.tv_rely);
			
			PingJiaBean.pingLun pl = myList.get(position);
			ImageLoader.getInstance().displayImage(pl.pingJiaRenTouXiangUrl, holder.civ_icon, ImageTools.getFadeOptions(R.drawable.icon_empty, R.drawable.icon_demo3, R.drawable.icon_demo3));
			holder.tv_time.setText(pl.chuangJianShiJian);
			holder.tv_msg.setText(pl.neiRong);
			holder.tv_name.setText(pl.pingJiaRenXingMing);
			// The info line is assembled as "< " + stage + grade + subject, a full-width space,
			// the teaching type, another full-width space, the total hours, then "小时 >", and the
			// whole text is passed through FilterUtil.FilterStr.
			StringBuffer shangKeInfo = new StringBuffer();
			shangKeInfo.append("< ");
			shangKeInfo.append(NianJiXueKeUtil.xueDuan(pl.xueDuan));
			shangKeInfo.append(NianJiXueKeUtil.nianJi(pl.nianJi));
			shangKeInfo.append(NianJiXueKeUtil.xueKe(pl.xueKe));
			shangKeInfo.append("　");
			shangKeInfo.append(StringLinUtils.LeiXing(pl.shouKeLeiXing));
			shangKeInfo.append("　");
			shangKeInfo.append(pl.zongKeShi);
			shangKeInfo.append("小时 >");
			holder.tv_shangKeInfo.setText(FilterUtil.FilterStr(shangKeInfo.toString()));

			// The nested reply list gets an adapter only when replies exist. Rows are never
			// reused, so a row without replies cannot show another comment's replies.
			if (pl.laoShiPingJiaHuiFuList != null) {
				MyEvaluateAdapter.HuiFuAdapter adap = new MyEvaluateAdapter.HuiFuAdapter(PingJiaListActivity.this.mContext);
				adap.setList(pl.laoShiPingJiaHuiFuList);
				holder.lv_pingLun.setAdapter(adap);
			}

			return view;
		}

		class HolderView {
			TextView tv_name;
			TextView tv_msg;
			TextView tv_time;
			CircleImageView civ_icon;
			ListViewLin lv_pingLun;
			TextView tv_shangKeInfo;
			TextView tv_rely;
		}

		class HuiFuAdapter extends ListViewAdapter<PingJiaBean.laoShiPingJiaHuiFu>{
			public HuiFuAdapter(Context context) {
				super(context);
			}
			
			@Override
			public View getView(int position, View v, ViewGroup parent) {
				View view = View.inflate(context, R.layout.view_huifu_item, null);
				HolderView holder = new HolderView();
				holder.text_ddd = (TextView) view.findViewById(R.id.text_ddd);
				holder.tv_huifu = (TextView) view.findViewById(R.id.tv_huifu);
				holder.id_horizontalScrollView = (MyHorizontalScrollView) view.findViewById(R.id.id_horizontalScrollView);

				PingJiaBean.laoShiPingJiaHuiFu huifu = myList.get(position);
				holder.tv_huifu.setTextColor(PingJiaListActivity.this.getResources().getColor(R.color.lanse));
				// Any huiFuLeiXing other than "回复" is labelled as a parent follow-up rather than a
				// teacher reply.
				if (huifu.huiFuLeiXing.equals("回复")) {
					holder.text_ddd.setText("【老师回复】");
				} else {
					holder.text_ddd.setText("【家长追评】");
				}
				holder.tv_huifu.setText(huifu.neiRong);
				
				// Images are attached only for a non-empty list. The list must be non-null, since
				// size() is called on it directly.
				if (huifu.laoShiPingJiaHuiFuTuPianList.size() != 0) {
					MyEvaluateAdapter.HuiFuAdapter.TuPianAdapter adapter = new MyEvaluateAdapter.HuiFuAdapter.TuPianAdapter(PingJiaListActivity.this.mContext);
					adapter.setList(huifu.laoShiPingJiaHuiFuTuPianList);
					holder.id_horizontalScrollView.setAdapter(adapter);
				}

				return view;
			}
			
			class HolderView {
				TextView text_ddd;
				TextView tv_huifu;
				MyHorizontalScrollView id_horizontalScrollView;
			}

			class TuPianAdapter extends ListViewAdapter<PingJiaBean.HuiFuTiPian>{
				public TuPianAdapter(Context context) {
					super(context);
				}
				
				@Override
				public View getView(int position, View v, ViewGroup parent) {
					SmartImageView siv = null;
					// Unlike the two outer adapters, this one reuses the recycled view: the
					// SmartImageView is kept as the view's tag, so a reused view skips inflation
					// and lookup.
					if (v == null) {
						v = View.inflate(context, R.layout.view_tupian_item, null);
						siv = (SmartImageView) v.findViewById(R.id.imageView1);
						v.setTag(siv);
					} else {
						siv = (SmartImageView) v.getTag();
					}
					// The same empty-icon drawable is used for all three placeholder states passed
					// to getFadeOptions.
					ImageLoader.getInstance().displayImage(myList.get(position).tuPianUrl, siv,
							ImageTools.getFadeOptions(R.drawable.icon_empty, R.drawable.icon_empty,
									R.drawable.icon_empty));
					
					return v;
				}
			}
		}
	}
}
