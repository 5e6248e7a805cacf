/*
 * Shows the teachers who have bid on one order and lets the user accept one of them. onCreate
 * reads the order id from the intent, sets up a list with both pull gestures turned off, and
 * starts one request for the bidders; the parsed list is handed to the adapter. In each row, the
 * button posts the order and teacher ids to accept that bid, and tapping the row body opens that
 * teacher's profile. A reply code of "1" to the accept request opens the order detail screen and
 * closes this one.
 */
package com.talretix.onehourparents.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.LandBean;
import com.talretix.onehourparents.bean.QiangDanTeacherList;
import com.talretix.onehourparents.map.TeacherZiLiaoActivity;
import com.talretix.onehourparents.orderform.DdXiangQingActivity;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.utils.StringLinUtils;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.xlistviews.XListView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 抢单老师列表
 * 
 */
public class QiangDanTeacherActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Created in onCreate before the request starts, so the success callback always has an adapter
	 * to fill.
	 */
	private MyAdapter adapter; 
	/**
	 * Order id sent with the list request and with every accept request, and passed on to the
	 * detail and profile screens; it is null if the launching intent has no "dingDanId" extra.
	 */
	private String dingDanId;
	/**
	 * Holds the last instance created until it is destroyed. It is assigned at the end of
	 * onCreate, after the list request has started.
	 */
	public static Activity activity ;

	@Override
	protected void onDestroy() {
		// The static reference is cleared only when it still points to this instance, so
		// destroying an older instance does not drop a newer one.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.daizhifu_fragment);
		
		dingDanId = getIntent().getStringExtra("dingDanId");
		LogUtils.i("抢单老师页面--订单号:"+dingDanId);
		
		// showView, img_fanhui and mContext come from BaseActivity; the back image is routed to
		// onClick below, which just finishes.
		showView("抢单老师", 0, 4, 4);
		img_fanhui.setOnClickListener(this);
		XListView listview = (XListView) findViewById(R.id.listview);
		// With both pull gestures disabled, the single call to getDataForNet is the only time the
		// list is filled.
		listview.setPullLoadEnable(false);
		listview.setPullRefreshEnable(false);
		
		adapter = new MyAdapter(mContext);
		// 执行适配器
		listview.setAdapter(adapter);
		
		getDataForNet();
		
		activity = QiangDanTeacherActivity.this ;
	}

	/**
	 * Shows a progress dialog and posts the order id plus the application's jingDuY and weiDuX
	 * values as jingDu and weiDu; both callbacks dismiss the dialog.
	 */
	private void getDataForNet() {
		showProgressDialog();
		RequestParams params = new RequestParams(); 
		params.addBodyParameter("dingDanId", dingDanId);

		params.addBodyParameter("jingDu",application.jingDuY);
		params.addBodyParameter("weiDu",application.weiDuX);
		LogUtils.i("http://203.0.113.10:8080/onehour_gateway/qiangDanLaoShiLieBiao"+"?dingDanId="+dingDanId+"&jingDu="+application.jingDuY+"&weiDu="+application.weiDuX);
		
		application.doPost("http://203.0.113.10:8080/onehour_gateway/qiangDanLaoShiLieBiao", params, new DemoApplication.httpCallBack() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {

						LogUtils.i("返回抢单老师列表:"+response.result);
						QiangDanTeacherList qiangDanTeacherList = GsonUtils.json2Bean(response.result, QiangDanTeacherList.class);

						

						// A null or empty list leaves the adapter untouched, so the screen stays
						// empty.
						if (qiangDanTeacherList.list != null&& qiangDanTeacherList.list.size() != 0) {

							adapter.setList(qiangDanTeacherList.list);
						} 
						dismissProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.i(msg);
						dismissProgressDialog();
					}

				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;

		default:
			break;
		}

	}
	 
	/**
	 * Cached in each row view's tag so findViewById runs only when a row is first inflated.
	 */
	class Holder {
		 
		TextView text_name;
		TextView text_chengjiao;
		TextView text_juli;
		CircleImageView img_touxiang;
		ImageView img_renzheng_state;
		Button btn_queding;
		RatingBar item_rating;
		LinearLayout line_dianji;
		ImageView  img_child_sex;
		TextView tv_child_sex;
		
		TextView tv_order_price ;//老师要抢的订单价格
		TextView tv_teaching_age ; //老师的教龄 
	}
	private class MyAdapter extends
	ListViewAdapter<QiangDanTeacherList.QiangDanTeacher> {

		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// A recycled row reuses its holder, and every field below is set again on each bind so
			// no data from the previous row remains.
			if (convertView == null) 
			{
				convertView = View.inflate(mContext, R.layout.item_qiangdan_teacher2, null);
				holder = new Holder();

				holder.text_name = (TextView) convertView
						.findViewById(R.id.text_name);
				holder.text_chengjiao = (TextView) convertView.findViewById(R.id.text_chengjiao);
				holder.text_juli = (TextView) convertView.findViewById(R.id.text_juli);
				holder.img_touxiang = (CircleImageView) convertView.findViewById(R.id.img_touxiang);
				holder.img_renzheng_state = (ImageView) convertView.findViewById(R.id.img_renzheng_state);
				holder.btn_queding = (Button) convertView.findViewById(R.id.btn_queding);
				holder.item_rating = (RatingBar) convertView.findViewById(R.id.item_rating);
				holder.line_dianji = (LinearLayout) convertView.findViewById(R.id.line_dianji);
				holder.img_child_sex = (ImageView) convertView.findViewById(R.id.img_child_sex);
				holder.tv_child_sex = (TextView) convertView.findViewById(R.id.tv_child_sex);
				holder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
				holder.tv_teaching_age = (TextView) convertView.findViewById(R.id.tv_teaching_age);

				convertView.setTag(holder);

			} else {
				holder = (Holder) convertView.getTag();
			}

			final QiangDanTeacherList.QiangDanTeacher qiangDanTeacher = myList.get(position);
			holder.text_name.setText(qiangDanTeacher.xianShiMing);
			NianJiXueKeUtil.xueDuan(qiangDanTeacher.shanChangXueDuan);
			NianJiXueKeUtil.nianJi(qiangDanTeacher.shanChangNianJi);
			NianJiXueKeUtil.xueKe(qiangDanTeacher.shanChangXueKe);
			// Values are shown as received, e.g. newLeiJiShiChang "12" gives "成交12课时" and juLi
			// "3.5" gives "3.5km".
			holder.text_chengjiao.setText("成交"+qiangDanTeacher.newLeiJiShiChang+"课时");
			holder.text_juli.setText(qiangDanTeacher.juLi +"km");
			
			
		 
			
			ImageLoader.getInstance().displayImage(qiangDanTeacher.touXiangUrl,holder.img_touxiang , ImageTools.getFadeOptions(R.drawable.icon_empty, R.drawable.icon_demo3, R.drawable.icon_demo3));
			
			// "0" picks the girl icon and any other value the boy icon; the text beside it comes
			// from StringLinUtils.XingBie.
			if (qiangDanTeacher.xingBie.equals("0")) {
				holder.img_child_sex .setImageResource(R.drawable.icon_girl);
			}else{
				holder.img_child_sex .setImageResource(R.drawable.icon_boy);
			}
			holder.tv_child_sex.setText(StringLinUtils.XingBie(qiangDanTeacher.xingBie)); 
			holder.tv_order_price.setText(qiangDanTeacher.zongFeiYong);
			// jiaoLing is cut at the first dot, e.g. "3.5" shows "3"; "11.0" is shown as "10", and
			// null or empty shows "0".
			if(!TextUtils.isEmpty(qiangDanTeacher.jiaoLing)){
				if (qiangDanTeacher.jiaoLing.equals("11.0")) {
					holder.tv_teaching_age.setText("10");
				}else{ 
					holder.tv_teaching_age.setText(qiangDanTeacher.jiaoLing.split("\\.")[0]);	
				}
				
			}else{
				holder.tv_teaching_age.setText("0");
			}
			
			// Only "2" shows bingo2; any other value shows bingo1.
			if (qiangDanTeacher.yiJiaJiaoRenZhengZhuangTai.equals("2")) {
				holder.img_renzheng_state.setImageResource(R.drawable.bingo2);
			}else{
				holder.img_renzheng_state.setImageResource(R.drawable.bingo1);
			}
			// Empty or null gives zero stars; otherwise the text is parsed, e.g. "4.5" sets 4.5
			// stars, and a non-numeric value makes parseFloat throw.
			holder.item_rating.setRating(TextUtils.isEmpty(qiangDanTeacher.pingJiaFenShu) ? 0f : Float.parseFloat(qiangDanTeacher.pingJiaFenShu));
			
			// The listener captures this row's teacher at bind time; binding a recycled row
			// replaces it, so a click always acts on the teacher now shown.
			holder.btn_queding.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DoPostNet();
				}
				private void DoPostNet(){
					showProgressDialog(); 
					RequestParams params = new RequestParams(); 
					params.addBodyParameter("dingDanId",dingDanId);
					params.addBodyParameter("laoShiId",qiangDanTeacher.yongHuId);
					LogUtils.i("当前订单ID是:"+"http://203.0.113.10:8080/onehour_gateway/tongYiQiangDan"+"?dingDanId="+dingDanId+"&laoShiId="+qiangDanTeacher.yongHuId);
				 
						// Posts the order id and this teacher's yongHuId; both callbacks dismiss
						// the dialog.
						application.doPost("http://203.0.113.10:8080/onehour_gateway/tongYiQiangDan", params, new DemoApplication.httpCallBack() {

							@Override
							public void onSuccess(ResponseInfo<String> response) { 
								
								dismissProgressDialog();
								LogUtils.i("返回同意抢单的数据:"+response.result);
								LandBean landBean = GsonUtils.json2Bean(response.result, LandBean.class);
								// The server message is shown whatever the code is.
								showToast(landBean.message);
								// Only code "1" moves on: the detail screen gets the order id and
								// a "yuYue" extra, and finishing removes this list from the back
								// stack.
								if(landBean.code.equals("1")){
									Intent mIntent = new Intent(mContext,DdXiangQingActivity.class);
									mIntent.putExtra("dingDanId", dingDanId);
									mIntent.putExtra("yuYue", "yuYue");
									startActivity(mIntent);
									finish();
								}
							}
							@Override
							public void onFailure(HttpException error, String msg) {
								LogUtils.i(msg);
								dismissProgressDialog();
							}

						});
				
				
				}
			});
			
			holder.line_dianji.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//查看老师详情 
					Intent intent = new Intent(mContext,TeacherZiLiaoActivity.class);
					// These extras tell the profile screen which teacher and order to use and that
					// it was opened from this screen.
					intent.putExtra("laoshiID", qiangDanTeacher.yongHuId);
					intent.putExtra("tongyiqiangdan_dingDanId",dingDanId);
					intent.putExtra("QiangDanTeacherActivity", true);
					startActivity(intent);
				}
			});
			
			
			
			return convertView;
		}
	}

}
