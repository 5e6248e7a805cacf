/*
 * Lets the user choose where a class takes place and hands the choice back to the calling screen
 * as an activity result. On start it sends two POST requests: one loads the user's saved family
 * addresses into the upper list, and one loads nearby classes into the lower list. Tapping an
 * address returns it at once. The add row opens a map picker (request 18); its result is appended
 * to the address list and posted to the server. Class rows open one of two detail screens (request
 * 8), and whatever those return is forwarded to the caller before this screen finishes.
 */
package com.talretix.onehourparents.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.JiaTingDiZhiBean;
import com.talretix.onehourparents.bean.KeTangLiBiaoBean;
import com.talretix.onehourparents.bean.LandBean;
import com.talretix.onehourparents.me.KeTangXingQingActivity;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.view.ListViewLin;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectDidianActivity extends BaseActivity implements View.OnClickListener {

	private ListViewLin location_list;
	private ListViewLin ketang_list;
	/**
	 * Backing list for the address rows; the item-click handler indexes it by row position, so it
	 * must be the same list that was passed to adapter.setList.
	 */
	private List<Item> locationList;
	private MyAdapter adapter;
	private JiaTingDiZhiBean jiaTingDiZhiBean;
	/**
	 * Holds copies of entries from the start of keTangLiBiao.list; MyAdapter2's click handlers
	 * read through this list.
	 */
	private List<KeTangLiBiaoBean.KeTangListBean> keTangList;
	private KeTangLiBiaoBean keTangLiBiao;
	private MyAdapter2 adapter2;
	/**
	 * Assigned only by the image click handler in MyAdapter2.
	 */
	private Intent intent;

	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_select_didian);
		location_list = (ListViewLin) findViewById(R.id.location_list);
		ketang_list = (ListViewLin) findViewById(R.id.ketang_list);
		findViewById(R.id.rela_add_didian).setOnClickListener(this);
		findViewById(R.id.btn_queding).setOnClickListener(this);

		locationList = new ArrayList<Item>();
		showView("上课地点", 0, 4, 4);
		img_fanhui.setOnClickListener(this);

		adapter = new MyAdapter(mContext);
		adapter2 = new MyAdapter2(mContext);

		location_list.setAdapter(adapter);
		ketang_list.setAdapter(adapter2);

		location_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the clicked row position; it lines up with locationList because the
				// adapter was given that same list.
				Item item = locationList.get(arg2);
				Intent intent = new Intent();
				intent.putExtra("shangkedidian", item.address);
				intent.putExtra("jingdu", item.jingdu);
				intent.putExtra("weidu", item.weidu);
				// "0" tags a result chosen from the address list; a class chosen through a detail
				// screen is tagged "2" in onActivityResult.
				intent.putExtra("shouKeLeiXing", "0");
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		keTangList = new ArrayList<KeTangLiBiaoBean.KeTangListBean>();
		// Both requests run concurrently, and each one shows and dismisses the progress dialog on
		// its own.
		getDataForNet1();
		getDataForNet2();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.btn_queding:
			finish();
			break;
		case R.id.rela_add_didian:
			Intent intentCl = new Intent(mContext, BaiduMapSelectActivity.class);
			// 18 is the request code that onActivityResult matches to add a picked address.
			startActivityForResult(intentCl, 18);
			break;
		}
	}

	/**
	 * One address row. jingdu holds the longitude string and weidu the latitude string, as
	 * onActivityResult fills them. Every Item built in this class starts with isCheck false.
	 */
	class Item {
		String address;
		boolean isCheck;
		String jingdu;
		String weidu;

		public Item(String address, boolean isCheck, String jingdu, String weidu) {
			this.address = address;
			this.isCheck = isCheck;
			this.jingdu = jingdu;
			this.weidu = weidu;
		}
	}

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
			Holder holder;
			// A recycled row reuses the Holder stored in its tag, so the child views are looked up
			// only when the row is first inflated.
			if (null == convertView) {
				convertView = View.inflate(mContext, R.layout.item_paixu_list2, null);
				holder = new Holder();
				holder.text_pxixu = (TextView) convertView.findViewById(R.id.text_pxixu);
				holder.img_duihao = (ImageView) convertView.findViewById(R.id.img_duihao);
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

	private void getDataForNet1() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("yongHuId", application.landUser.getYongHuId());
		// Only page 1 is requested, with 50 entries per page, so addresses past the first 50 are
		// never loaded.
		params.addBodyParameter("dangQianYeMa", "1");
		params.addBodyParameter("meiYeShuLiang", "50");

		application.doPost("http://203.0.113.1:8080/onehour_gateway/jiaTingDiZhiLieBiao", params,
				new DemoApplication.httpCallBack() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					LogUtils.i("家庭列表" + responseInfo.result);
					jiaTingDiZhiBean = GsonUtils.json2Bean(responseInfo.result, JiaTingDiZhiBean.class);
					// The code "1" means success; any other code shows the server's message and
					// leaves the list unchanged.
					if (jiaTingDiZhiBean.code.equals("1")) {
						for (JiaTingDiZhiBean.LocationBean location : jiaTingDiZhiBean.list) {
							SelectDidianActivity.Item item = new SelectDidianActivity.Item(location.diZhi, false,
									location.jingDu, location.weiDu);
							locationList.add(item);
						}
						// The adapter is refreshed only when at least one address exists, so an
						// empty response leaves the rows as they were.
						if (null != locationList && 0 != locationList.size()) {
							adapter.setList(locationList);
						}
					} else {
						showToast(jiaTingDiZhiBean.message);
					}
				} catch (Exception e) {
					LogUtils.i("家庭列表解析失败:" + e);
					showToast("获取家庭地址失败");
				}
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissProgressDialog();
			}
		});

	}

	private void getDataForNet2() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		// The device's stored coordinates are sent with the query; jingDuY goes out as jingDu and
		// weiDuX as weiDu.
		params.addBodyParameter("yongHuId", application.landUser.getYongHuId());
		params.addBodyParameter("jingDu", application.jingDuY);
		params.addBodyParameter("weiDu", application.weiDuX);
		params.addBodyParameter("juLi", "50000");
		params.addBodyParameter("dangQianYeMa", "1");
		params.addBodyParameter("meiYeShuLiang", "50");

		LogUtils.i("yongHuId=" + application.landUser.getYongHuId() + "&jingDu=" + application.jingDuY + "&weiDu="
				+ application.weiDuX + "&juLi=50000&dangQianYeMa=1&meiYeShuLiang=50");

		application.doPost("http://203.0.113.1:8080/onehour_gateway/fuJinKeTangLieBiao", params,
				new DemoApplication.httpCallBack() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					LogUtils.i("附近课堂列表" + responseInfo.result);
					keTangLiBiao = GsonUtils.json2Bean(responseInfo.result, KeTangLiBiaoBean.class);
					// If list is null, nothing is shown. Any exception in this block is swallowed
					// silently, but the dialog is still dismissed.
					if (null != keTangLiBiao.list) {
						// only the first five nearby classes are shown
						if (keTangLiBiao.list.size() >= 5) {
							for (int j = 0; j < 5; j++) {
								keTangList.add(keTangLiBiao.list.get(j));
							}
						} else {
							for (int i = 0; i < keTangLiBiao.list.size(); i++) {
								keTangList.add(keTangLiBiao.list.get(i));
							}
						}

						if (null != keTangList && 0 != keTangList.size()) {
							adapter2.setList(keTangList);
						}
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

	class MyAdapter2 extends ListViewAdapter<KeTangLiBiaoBean.KeTangListBean> {

		public MyAdapter2(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated on every call with no view reuse. The check image is
			// replaced by a different drawable and is always visible, so it works as a second tap
			// target.
			View view = View.inflate(mContext, R.layout.item_paixu_list2, null);
			TextView text_pxixu = (TextView) view.findViewById(R.id.text_pxixu);
			ImageView img_duihao = (ImageView) view.findViewById(R.id.img_duihao);
			img_duihao.setImageResource(R.drawable.go_xiao);
			img_duihao.setVisibility(View.VISIBLE);
			// The row text reads keTangLiBiao.list while the click handlers read myList. Both hold
			// the same entries at every shown position, because keTangList copies from index 0 in
			// order.
			KeTangLiBiaoBean.KeTangListBean ketangBean = keTangLiBiao.list.get(position);

			text_pxixu.setText(ketangBean.keTangMingCheng + "   " + ketangBean.diZhi);
			// Tapping the text opens KeTangXingQingActivity with Type "1" and the "xuanzuo" flag.
			// Tapping the image opens KeTangXinXiActivity. Both use request code 8, so
			// onActivityResult handles their results the same way.
			text_pxixu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, KeTangXingQingActivity.class);
					intent.putExtra("keTangID", myList.get(position).keTangId);
					intent.putExtra("Type", "1");
					intent.putExtra("ketangName", myList.get(position).keTangMingCheng);
					intent.putExtra("jingdu", myList.get(position).jingDu);
					intent.putExtra("weidu", myList.get(position).weiDu);
					intent.putExtra("shangkedidian", myList.get(position).diZhi);
					intent.putExtra("ketangdanjia", myList.get(position).jiaGe);
					intent.putExtra("xuanzuo", "xuanzuo");
					startActivityForResult(intent, 8);
				}
			});

			img_duihao.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This stores the new intent in the activity field rather than a local
					// variable, overwriting it on each tap.
					intent = new Intent(SelectDidianActivity.this, KeTangXinXiActivity.class);
					intent.putExtra("ketangName", myList.get(position).keTangMingCheng);
					intent.putExtra("KeTangID", myList.get(position).keTangId);
					intent.putExtra("jingdu", myList.get(position).jingDu);
					intent.putExtra("weidu", myList.get(position).weiDu);
					intent.putExtra("shangkedidian", myList.get(position).diZhi);
					intent.putExtra("ketangdanjia", myList.get(position).jiaGe);
					startActivityForResult(intent, 8);
				}
			});
			return view;
		}

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Example: the picker returns latitude 39.9, longitude 116.4 and an address. The new row
		// becomes Item(address, false, "116.4", "39.9"). Missing coordinates default to 0.0, and
		// an empty or missing address skips both the local add and the server save.
		if (18 == requestCode && RESULT_OK == resultCode) {
			Double latitude = data.getDoubleExtra("latitude", 0.0);
			Double longitude = data.getDoubleExtra("longitude", 0.0);
			String currentLocationStr = data.getStringExtra("address");
			if (!TextUtils.isEmpty(currentLocationStr)) {
				locationList.add(new Item(currentLocationStr, false, String.valueOf(longitude), String.valueOf(latitude)));
				// The new row is added locally whatever the server replies, because the save runs
				// asynchronously and its result only produces a toast.
				DoPostChangeLocation(String.valueOf(latitude), String.valueOf(longitude), currentLocationStr);
				adapter.setList(locationList);
			}
			LogUtils.i(currentLocationStr);
		} else if (8 == requestCode && RESULT_OK == resultCode) {
			String shangkedidian = data.getStringExtra("shangkedidian");
			String jingdu = data.getStringExtra("jingdu");
			String weidu = data.getStringExtra("weidu");
			String ketangdanjia = data.getStringExtra("ketangdanjia");
			String shangkecishu = data.getStringExtra("shangkecishu");

			String shangkekaishishijian = data.getStringExtra("shangkekaishishijian");
			String shangkejieshushijian = data.getStringExtra("shangkejieshushijian");
			String keTangId = data.getStringExtra("keTangId");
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

			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * The caller passes latitude first and longitude second; the longitude is sent as jingDu and
	 * the latitude as weiDu.
	 */
	private void DoPostChangeLocation(String latitude, String longitude, String currentLocationStr) {
		showProgressDialog();
		RequestParams params = new RequestParams();
		// The user id from the logged-in user is sent here under jiaZhangId, not the yongHuId key
		// used by the two list requests.
		params.addBodyParameter("jiaZhangId", application.landUser.getYongHuId());
		params.addBodyParameter("jiaTingDiZhi", currentLocationStr);
		params.addBodyParameter("jingDu", longitude);
		params.addBodyParameter("weiDu", latitude);

		application.doPost("http://203.0.113.1:8080/onehour_gateway/xiuGaiJiaZhangJiaTingDiZhi", params,
				new DemoApplication.httpCallBack() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					LogUtils.i("返回更改地点信息:" + responseInfo.result);
					LandBean json2Bean = GsonUtils.json2Bean(responseInfo.result, LandBean.class);
					// The server message is shown for both success and failure codes; the branch
					// for code "1" does nothing extra.
					if (json2Bean.code.equals("1")) {
					}
					showToast(json2Bean.message);
				} catch (Exception e) {
					LogUtils.i("更改地点解析失败:" + e);
					showToast("获取地址保存结果失败");
				}
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure is only logged; the user sees no toast, and the row added
				// locally stays in the list.
				LogUtils.i(msg);
				dismissProgressDialog();
			}
		});
	}
}
