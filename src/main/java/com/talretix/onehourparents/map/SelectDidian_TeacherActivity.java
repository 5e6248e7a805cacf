/*
 * Lets the user pick a lesson location from three lists, filled by three POST requests that start
 * together in onCreate: the user's saved home addresses, up to five nearby classrooms, and the
 * teacher's own teaching addresses. Picking a home or teacher row hands the address and
 * coordinates back to the caller through setResult, with shouKeLeiXing set to "0" or "1", and
 * finishes. Classroom rows open a detail screen under request code 8, and its returned data is
 * forwarded with type "2". The add-location row opens a map picker under code 18, and the picked
 * address is appended to the home list.
 */
package com.talretix.onehourparents.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication.httpCallBack;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.JiaTingDiZhiBean;
import com.talretix.onehourparents.bean.KeTangLiBiaoBean;
import com.talretix.onehourparents.bean.TeacherLocationBean;
import com.talretix.onehourparents.bean.TeacherLocationBean.TeacherLcaBean;
import com.talretix.onehourparents.me.KeTangXingQingActivity;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.view.ListViewLin;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectDidian_TeacherActivity extends BaseActivity implements
		OnClickListener {

	private ListViewLin location_list;
	private RelativeLayout rl_family_addr;

	/**
	 * Rows behind location_list, filled by the home-address response and extended by map picks;
	 * the row click indexes into it by position.
	 */
	private List<Item> locationList;
	private MyAdapter adapter;
	private MyAdapter2 adapter2;
	private MyAdapter3 adapter3;
	/**
	 * Teacher id taken from the launching intent's "laoShiId" extra; it is the only parameter of
	 * the teacher-address request.
	 */
	private String laoShiId;
	private JiaTingDiZhiBean jiaTingDiZhiBean;
	private ListViewLin ketang_list;
	private RelativeLayout rl_ketang_addr;
	/**
	 * Last parsed nearby-classroom response; MyAdapter2.getView reads row text from its list
	 * rather than from the adapter's own list.
	 */
	private KeTangLiBiaoBean keTangLiBiao;
	/**
	 * Holds at most the first five classrooms of the response and is the list handed to adapter2.
	 */
	private List<KeTangLiBiaoBean.KeTangListBean> keTangList;
	/**
	 * Set only by the arrow-icon click in MyAdapter2.
	 */
	private Intent intent;
	private RelativeLayout rl_teacher_addr;
	private ListViewLin jiaoshi_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_teacher_location);
		rl_family_addr = (RelativeLayout) findViewById(R.id.rl_family_addr);
		rl_ketang_addr = (RelativeLayout) findViewById(R.id.rl_ketang_addr);
		rl_teacher_addr = (RelativeLayout) findViewById(R.id.rl_teacher_addr);
		location_list = (ListViewLin) findViewById(R.id.location_list);
		ketang_list = (ListViewLin) findViewById(R.id.ketang_list);
		findViewById(R.id.rela_add_didian).setOnClickListener(this);
		findViewById(R.id.btn_queding).setOnClickListener(this);
		jiaoshi_list = (ListViewLin) findViewById(R.id.jiaoshi_list);
		// Must exist before the requests are sent and before onActivityResult appends map picks to
		// it.
		locationList = new ArrayList<Item>();
		// 初始化
		showView("上课地点", 0, 4, 4);
		img_fanhui.setOnClickListener(this);
		adapter = new MyAdapter(mContext);
		adapter2 = new MyAdapter2(mContext);
		adapter3 = new MyAdapter3(mContext);
		location_list.setAdapter(adapter);
		ketang_list.setAdapter(adapter2);
		jiaoshi_list.setAdapter(adapter3);
		laoShiId = getIntent().getStringExtra("laoShiId");
		keTangList = new ArrayList<KeTangLiBiaoBean.KeTangListBean>();
		// 住址家地址
		location_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position maps straight into locationList because adapter was given this same
				// list object.
				Item item = locationList.get(position);
				Intent intent = new Intent();
				intent.putExtra("shangkedidian", item.address);
				intent.putExtra("jingdu", item.jingdu);
				intent.putExtra("weidu", item.weidu);
				// "0" marks a home address; teacher addresses send "1", and classrooms forwarded
				// from request 8 send "2".
				intent.putExtra("shouKeLeiXing", "0");
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		// laoShiId is read above, before getDataForNet3 sends it. Each request shows the progress
		// dialog, and each callback dismisses it on success or failure.
		getDataForNet1();
		getDataForNet2();
		getDataForNet3();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;
		// 确定
		case R.id.btn_queding:
			// Finishes without calling setResult, so the caller receives RESULT_CANCELED.
			finish();
			break;
		// 添加新地点
		case R.id.rela_add_didian:
			Intent intentCl = new Intent(mContext, BaiduMapSelectActivity.class);
			// Code 18 is matched in onActivityResult, which appends the picked place to the home
			// list.
			startActivityForResult(intentCl, 18);
			break;
		}
	}

	/* 家庭地址 */
	private void getDataForNet1() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("yongHuId", application.landUser.getYongHuId());
		// Page 1 with 50 per page, so only the first 50 saved addresses can appear.
		params.addBodyParameter("dangQianYeMa", "1");
		params.addBodyParameter("meiYeShuLiang", "50");

		application.doPost("http://203.0.113.10:8080/onehour_gateway/jiaTingDiZhiLieBiao", params,
				new httpCallBack() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
						LogUtils.i("家庭列表" + responseInfo.result);
						jiaTingDiZhiBean = GsonUtils.json2Bean(
								responseInfo.result, JiaTingDiZhiBean.class);

						// The home section is shown only when the response holds at least one
						// address.
						if (jiaTingDiZhiBean != null
								&& jiaTingDiZhiBean.list.size() > 0) {
							rl_family_addr.setVisibility(View.VISIBLE);
						} else {
							rl_family_addr.setVisibility(View.GONE);
						}

						for (JiaTingDiZhiBean.LocationBean locationBean : jiaTingDiZhiBean.list) {
							Item item = new Item(locationBean.diZhi, false,
									locationBean.jingDu, locationBean.weiDu);
							// Appends to whatever locationList already holds, so a map pick made
							// before this response arrived stays ahead of the server rows.
							locationList.add(item);
						}
						if (locationList != null) {
							adapter.setList(locationList);
						}
					} catch (Exception e) {

					}
                    // Placed after the catch so the dialog closes even when parsing or iteration
                    // throws.
                    dismissProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissProgressDialog();
					}
				});

	}

	/* 附近课堂 */
	private void getDataForNet2() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("yongHuId", application.landUser.getYongHuId());
		// Searches around the application's current coordinates with juLi 50000, again taking one
		// page of 50.
		params.addBodyParameter("jingDu", application.jingDuY);
		params.addBodyParameter("weiDu", application.weiDuX);
		params.addBodyParameter("juLi", "50000");
		params.addBodyParameter("dangQianYeMa", "1");
		params.addBodyParameter("meiYeShuLiang", "50");

		application.doPost("http://203.0.113.10:8080/onehour_gateway/fuJinKeTangLieBiao", params,
				new httpCallBack() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							LogUtils.i("附近课堂列表" + responseInfo.result);
							keTangLiBiao = GsonUtils.json2Bean(
									responseInfo.result, KeTangLiBiaoBean.class);
							if (keTangLiBiao.list != null) {
								// Copies at most five entries in order: with 8 results indices 0
								// to 4 are copied, and with 3 results all three are copied.
								if (keTangLiBiao.list.size() >= 5) {
									for (int j = 0; j < 5; j++) {
										keTangList.add(keTangLiBiao.list.get(j));
									}
								} else {
									for (int i = 0; i < keTangLiBiao.list
											.size(); i++) {
										keTangList
												.add(keTangLiBiao.list.get(i));
									}
								}

								// keTangList is never null here, so the size check alone decides
								// whether the classroom section shows.
								if (keTangList != null && keTangList.size() != 0) {
									adapter2.setList(keTangList);
									rl_ketang_addr.setVisibility(View.VISIBLE);
								} else {
									rl_ketang_addr.setVisibility(View.GONE);
								}

							} else {
								rl_ketang_addr.setVisibility(View.GONE);
							}
						} catch (Exception e) {

						}
						dismissProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissProgressDialog();
					}
				});
	}

	/* 老师上课地址 */
	private void getDataForNet3() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("laoShiId", laoShiId);
		application.doPost("http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiShouKeDiZhiJingWeiDu", params,
				new httpCallBack() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i("老师上课地址列表:" + responseInfo.result);
						// Here the dialog is dismissed before parsing, unlike the other two
						// callbacks, where it is dismissed afterwards.
						dismissProgressDialog();
                    try {
						final TeacherLocationBean teacherLocationBean = GsonUtils
								.json2Bean(responseInfo.result,
										TeacherLocationBean.class);
						// The teacher section shows only when code is "1" and the list is
						// non-empty; anything else hides it.
						if (teacherLocationBean.code.equals("1")
								&& teacherLocationBean.list.size() != 0) {
							rl_teacher_addr.setVisibility(View.VISIBLE);
							adapter3.setList(teacherLocationBean.list);

							// The click listener is attached only once data has arrived, so taps
							// before then do nothing. It captures teacherLocationBean, so each
							// position indexes the same list given to adapter3.
							jiaoshi_list
									.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											TeacherLcaBean teacherLcaBean = teacherLocationBean.list
													.get(position);
											Intent intent = new Intent();
											intent.putExtra("shangkedidian",
													teacherLcaBean.changYongDiZhi);
											intent.putExtra("jingdu",
													teacherLcaBean.changYongDiZhiJingDu);
											intent.putExtra("weidu",
													teacherLcaBean.changYongDiZhiWeiDu);
											// "1" tells the caller that this is one of the
											// teacher's own addresses.
											intent.putExtra("shouKeLeiXing", "1");
											setResult(RESULT_OK, intent);
											finish();
										}
									});
						} else {
							rl_teacher_addr.setVisibility(View.GONE);
						}
					} catch (Exception e) {

					}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissProgressDialog();
					}
				});

	}

	/**
	 * One home-address row. isCheck controls the tick icon, and every Item in this class is
	 * created with isCheck false.
	 */
	class Item {
		String address;
		boolean isCheck;
		/**
		 * Coordinates are kept as strings and passed back unchanged as the "jingdu" and "weidu"
		 * extras.
		 */
		String jingdu;
		String weidu;

		public Item(String add, boolean isCh, String jingdu, String weidu) {
			this.address = add;
			this.isCheck = isCh;
			this.jingdu = jingdu;
			this.weidu = weidu;
		}
	}

	/**
	 * Caches a row's views so MyAdapter can reuse them through the convertView tag.
	 */
	class Holder {
		TextView text_pxixu;
		ImageView img_duihao;
	}

	class MyAdapter extends ListViewAdapter<Item> {

		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Inflates and tags a new row only when no recycled view is supplied.
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.item_paixu_list2, null);
				holder = new Holder();
				holder.text_pxixu = (TextView) convertView
						.findViewById(R.id.text_pxixu);
				holder.img_duihao = (ImageView) convertView
						.findViewById(R.id.img_duihao);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			Item item = myList.get(position);
			holder.text_pxixu.setText(item.address);
			if (item.isCheck) {
				holder.img_duihao.setVisibility(View.VISIBLE);
			} else {
				holder.img_duihao.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}

	class MyAdapter2 extends ListViewAdapter<KeTangLiBiaoBean.KeTangListBean> {

		public MyAdapter2(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Inflates a fresh row on every call and ignores convertView.
			convertView = View.inflate(mContext, R.layout.item_paixu_list2,
					null);
			TextView text_pxixu = (TextView) convertView
					.findViewById(R.id.text_pxixu);
			ImageView img_duihao = (ImageView) convertView
					.findViewById(R.id.img_duihao);

			img_duihao.setImageResource(R.drawable.go_xiao);
			img_duihao.setVisibility(View.VISIBLE);
			LogUtils.i("convertView  convertView  convertView");
			// Row text comes from keTangLiBiao.list while the clicks read myList. Both agree for
			// positions 0 to 4 because keTangList is a prefix of that list.
			KeTangLiBiaoBean.KeTangListBean ketangBean = keTangLiBiao.list
					.get(position);
			text_pxixu.setText(ketangBean.keTangMingCheng + "   "
					+ ketangBean.diZhi);
			// A tap on the text opens KeTangXingQingActivity with Type "1" and "xuanzuo". A tap on
			// the icon opens KeTangXinXiActivity. Both use request code 8, so either result is
			// forwarded by onActivityResult.
			text_pxixu.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							KeTangXingQingActivity.class);

					intent.putExtra("keTangID", myList.get(position).keTangId);
					intent.putExtra("Type", "1");
					intent.putExtra("ketangName",
							myList.get(position).keTangMingCheng);
					intent.putExtra("jingdu", myList.get(position).jingDu);
					intent.putExtra("weidu", myList.get(position).weiDu);
					intent.putExtra("shangkedidian", myList.get(position).diZhi);
					intent.putExtra("ketangdanjia", myList.get(position).jiaGe);
					intent.putExtra("xuanzuo", "xuanzuo");
					startActivityForResult(intent, 8);
				}
			});
			img_duihao.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					intent = new Intent(
							SelectDidian_TeacherActivity.this,
							KeTangXinXiActivity.class);
					intent.putExtra("ketangName",
							myList.get(position).keTangMingCheng);
					intent.putExtra("KeTangID", myList.get(position).keTangId);
					intent.putExtra("jingdu", myList.get(position).jingDu);
					intent.putExtra("weidu", myList.get(position).weiDu);
					intent.putExtra("shangkedidian", myList.get(position).diZhi);
					intent.putExtra("ketangdanjia", myList.get(position).jiaGe);
					startActivityForResult(intent, 8);
				}
			});

			return convertView;
		}
	}

	class MyAdapter3 extends ListViewAdapter<TeacherLocationBean.TeacherLcaBean> {

		public MyAdapter3(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a fresh row each call and shows only changYongDiZhi. Row clicks are handled
			// by the listener set on jiaoshi_list in getDataForNet3.
			convertView = View.inflate(mContext, R.layout.item_paixu_list, null);
			TextView text_pxixu = (TextView) convertView
					.findViewById(R.id.text_pxixu);
			ImageView img_duihao = (ImageView) convertView
					.findViewById(R.id.img_duihao);

			img_duihao.setImageResource(R.drawable.go_xiao);
			TeacherLocationBean.TeacherLcaBean teacherBean = myList.get(position);
			text_pxixu.setText(teacherBean.changYongDiZhi);

			return convertView;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A missing coordinate defaults to 0.0. Longitude becomes jingdu and latitude becomes
		// weidu, so latitude 39.9 is stored as "39.9".
		if (requestCode == 18 && resultCode == RESULT_OK) {
			Double latitude = data.getDoubleExtra("latitude", 0.0);
			Double longitude = data.getDoubleExtra("longitude", 0.0);
			String currentLocationStr = data.getStringExtra("address");
			Item item = new Item(currentLocationStr, false, String.valueOf(longitude), String.valueOf(latitude));
			// The item is appended even when the address is empty, but the adapter is refreshed
			// only for a non-empty address.
			locationList.add(item);// 列表添加记录，刷新适配器
			if (!TextUtils.isEmpty(currentLocationStr)) {
				adapter.setList(locationList);
			}
			LogUtils.i(currentLocationStr);
		} else if (requestCode == 8 && resultCode == RESULT_OK) {
			String shangkedidian = data.getStringExtra("shangkedidian");
			String jingdu = data.getStringExtra("jingdu");
			String weidu = data.getStringExtra("weidu");
			String ketangdanjia = data.getStringExtra("ketangdanjia");
			String keTangId = data.getStringExtra("keTangId");
			String shangkecishu = data.getStringExtra("shangkecishu");
			String shangkekaishishijian = data
					.getStringExtra("shangkekaishishijian");
			String shangkejieshushijian = data
					.getStringExtra("shangkejieshushijian");
			int keshi = data.getIntExtra("keshi", 0);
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

			// Finishing here returns the chosen classroom straight to the caller without another
			// tap.
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
