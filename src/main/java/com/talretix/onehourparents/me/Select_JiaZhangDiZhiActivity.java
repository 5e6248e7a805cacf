/*
 * Lets a parent pick one of their saved addresses, add a new one through a map screen, or delete
 * one by swiping, and hands the choice back to the caller as an activity result. onCreate reads
 * the caller's current address and coordinates from the launching intent, then getDataForNet loads
 * the list, rebuilds locationList and pushes it into MyAdapter. Adding goes through
 * startActivityForResult with request code 18, and DoPostChangeLocation posts the new address and
 * reloads the list on success. Deleting posts the row's id and removes it locally, and removing
 * the last row returns empty extras and finishes.
 */
package com.talretix.onehourparents.me;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.JiaTingDiZhiBean;
import com.talretix.onehourparents.bean.LandBean;
import com.talretix.onehourparents.map.BaiduMapSelectActivity;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.UIUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择家长地址
 * 
 */
public class Select_JiaZhangDiZhiActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Positions from the list view's click and menu callbacks are used directly as indices here,
	 * which assumes the adapter shows these rows in the same order.
	 */
	private List<Item> locationList;

	private MyAdapter adapter;

	/**
	 * One saved address; coordinates stay as the strings the server sent, and every item built in
	 * this class starts with isCheck false.
	 */
	class Item {
		String address;

		boolean isCheck;

		String latitude;

		String longitude;
		String diZhiId;

		public Item(String address, boolean isCheck, String latitude, String longitude, String diZhiId) {
			super();
			this.address = address;
			this.isCheck = isCheck;
			this.latitude = latitude;
			this.longitude = longitude;
			this.diZhiId = diZhiId;
		}

	}

	/**
	 * Reused for each result or navigation intent; only the most recently built one is read.
	 */
	private Intent intent;

	/**
	 * Cached in each row's tag so recycled rows skip the findViewById lookups.
	 */
	class Holder {
		TextView text_pxixu;
		ImageView img_duihao;
	}

	/**
	 * Last parsed list response, replaced on each successful load.
	 */
	private JiaTingDiZhiBean jiaTingDiZhiBean;
	// 家长常用地址
	private String parents_address;
	// 常用地址的位置（经度与纬度）
	private String changYongDiZhiJingDu;
	/**
	 * On delete these are compared as strings with the row's longitude and latitude, so their text
	 * form must match what the list response returns.
	 */
	private String changYongDiZhiWeiDu;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_jiazhang_location);
		SwipeMenuListView listview = (SwipeMenuListView) findViewById(R.id.listview);
		locationList = new ArrayList<Item>();
		adapter = new MyAdapter(mContext);
		listview.setAdapter(adapter);

		// The header views used here are inherited; the right-hand text view becomes the add
		// button.
		showView("常用地址", 0, View.GONE, View.GONE);
		tv_shaixuan.setVisibility(View.VISIBLE);
		tv_shaixuan.setText("添加");
		// 监听器
		this.tv_shaixuan.setOnClickListener(this);
		this.img_fanhui.setOnClickListener(this);

		// May be null when the caller passes nothing; TextUtils.isEmpty treats null and "" alike
		// in the checks below, so either means there is no current address.
		parents_address = getIntent().getStringExtra("parents_address");

		changYongDiZhiJingDu = getIntent().getStringExtra("changYongDiZhiJingDu");
		changYongDiZhiWeiDu = getIntent().getStringExtra("changYongDiZhiWeiDu");

		// The request is asynchronous, so the list stays empty until its callback runs.
		getDataForNet();

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				// set item width
				openItem.setWidth(UIUtils.dip2px(mContext, 48));
				// set a icon
				openItem.setIcon(R.drawable.btn_delete);
				// add to menu
				menu.addMenuItem(openItem);
			}
		};
		// set creator
		listview.setMenuCreator(creator);

		// step 2. listener item click event
		listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			// Kept so the confirm handler can dismiss it; it is assigned by builder.show() before
			// either button can be tapped.
			private AlertDialog alertDialog;

			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// index is the item's place within the swipe menu; the creator above adds only the
				// delete item, so it is always 0.
				switch (index) {
				case 0:
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setMessage("是否要删除该地址?");
					builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							showProgressDialog();
							RequestParams params = new RequestParams();
							// The row's server id identifies which saved address to delete.
							params.addBodyParameter("jiaZhangChangYongDiZhiId", locationList.get(position).diZhiId);
							LogUtil.i("删除家长常用地址>>>  http://203.0.113.10:8080/onehour_gateway/jiaZhangShanChuChangYongDiZhi?jiaZhangChangYongDiZhiId="+locationList.get(position).diZhiId);
							application.doPost("http://203.0.113.10:8080/onehour_gateway/jiaZhangShanChuChangYongDiZhi", params, new DemoApplication.httpCallBack() {
								
								@Override
								public void onSuccess(ResponseInfo<String> arg0) {
									LogUtils.i("删除地址:" + arg0.result);
									dismissProgressDialog();
									LandBean landBean = GsonUtils.json2Bean(arg0.result, LandBean.class);
									if (landBean.code.equals("1")) {
										showToast("删除成功");
										// The current address is cleared only when text, longitude
										// and latitude all match the deleted row; for example, the
										// same text with a different latitude leaves it set. Once
										// cleared, leaving with back returns an empty address.
										if (!TextUtils.isEmpty(parents_address) && parents_address.equals(locationList.get(position).address)) {
											if (!TextUtils.isEmpty(changYongDiZhiJingDu) && changYongDiZhiJingDu.equals(locationList.get(position).longitude) ) {
												if (!TextUtils.isEmpty(changYongDiZhiWeiDu) && changYongDiZhiWeiDu.equals(locationList.get(position).latitude)) {
													parents_address = "";
												}
											}
										}
										
										// Removal happens only after the server answers code "1";
										// any other code shows the server message and keeps the
										// row.
										locationList.remove(locationList.get(position));
										adapter.setList(locationList);
										// Deleting the last address returns empty strings for all
										// four keys and closes, so the caller can drop its
										// selection.
										if (locationList != null && locationList.size() == 0) {
											intent = new Intent();
											intent.putExtra("address", "");
											intent.putExtra("latitude", "");
											intent.putExtra("longitude", "");
											intent.putExtra("diZhiId", "");
											setResult(RESULT_OK, intent);
											finish();
										}
									} else {
										showToast(landBean.message);
									}
								}

								@Override
								public void onFailure(HttpException arg0, String arg1) {
									LogUtils.i(arg1);
									dismissProgressDialog();
								}
							});
							// Dismissed right after the request is sent, not when it completes;
							// the progress dialog covers the wait.
							alertDialog.dismiss();
						}
					});
					builder.setNegativeButton("取消", null);
					alertDialog = builder.show();
					
					break;
				}
				// false : close the menu; true : not close the menu
				return false;
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				// Tapping a row returns its address, coordinates and id as string extras and
				// closes the screen.
				Item item = locationList.get(position);
				intent = new Intent();
				intent.putExtra("address", item.address);
				intent.putExtra("latitude", item.latitude);
				intent.putExtra("longitude", item.longitude);
				intent.putExtra("diZhiId", item.diZhiId);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}// onCreate

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.img_fanhui:
			// Mirrors onBackPressed: an empty address result is set only when no current address
			// remains; otherwise the screen finishes with whatever result was set earlier, or
			// RESULT_CANCELED if none was.
			if (TextUtils.isEmpty(parents_address)) {
				intent = new Intent();
				intent.putExtra("address", "");
				setResult(RESULT_OK, intent);
			}
			finish();
			break;
		case R.id.tv_shaixuan:
			intent = new Intent(mContext, BaiduMapSelectActivity.class);
			// Request code 18 is the one matched in onActivityResult.
			startActivityForResult(intent, 18);
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (TextUtils.isEmpty(parents_address)) {
			intent = new Intent();
			intent.putExtra("address", "");
			setResult(RESULT_OK, intent);
		}
		finish();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 18 && resultCode == RESULT_OK) {

			// The map screen returns coordinates as double extras, defaulting to 0.0 when absent;
			// getDoubleExtra returns a primitive that is boxed here, so only a missing address
			// string skips the post.
			Double latitude = data.getDoubleExtra("latitude", 0.0);
			Double longitude = data.getDoubleExtra("longitude", 0.0);
			String currentLocationStr = data.getStringExtra("address");

			LogUtils.i("返回来的经纬度:" + longitude + ";;;" + latitude);
			LogUtils.i(currentLocationStr);
			if (latitude != null && longitude != null && currentLocationStr != null) {
				DoPostChangeLocation(latitude, longitude, currentLocationStr);
			}

		}
	}

	private void DoPostChangeLocation(Double latitude, Double longitude, String currentLocationStr) {

		showProgressDialog();
		RequestParams params = new RequestParams();
		// The server takes longitude as jingDu and latitude as weiDu; String.valueOf on a Double
		// yields text such as "39.9".
		params.addBodyParameter("jiaZhangId", application.landUser.getYongHuId());
		params.addBodyParameter("changYongDiZhi", currentLocationStr);
		params.addBodyParameter("jingDu", String.valueOf(longitude));
		params.addBodyParameter("weiDu", String.valueOf(latitude));
		application.doPost("http://203.0.113.10:8080/onehour_gateway/jiaZhangDuanTianJiaChangYongDiZhi", params, new DemoApplication.httpCallBack() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				LogUtils.i("返回更改地点信息:" + arg0.result);
				LandBean json2Bean = GsonUtils.json2Bean(arg0.result, LandBean.class);
				// On code "1" the whole list is reloaded rather than appended to, so the new row
				// arrives with its server-assigned id; the server message is shown either way.
				if (json2Bean.code.equals("1")) {
					getDataForNet();
				}
				showToast(json2Bean.message);
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				LogUtils.i(arg1);
				dismissProgressDialog();
			}
		});

	}

	private void getDataForNet() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("yongHuId", application.landUser.getYongHuId());
		// Asks for page 1 with at most 50 rows; addresses past the fiftieth are not loaded.
		params.addBodyParameter("dangQianYeMa", "1");
		params.addBodyParameter("meiYeShuLiang", "50");
		LogUtil.i("jiazhangdizhiliebiao==?" + "yongHuId=" + application.landUser.getYongHuId()+"&dangQianYeMa=1&meiYeShuLiang=50");

		application.doPost("http://203.0.113.10:8080/onehour_gateway/jiaTingDiZhiLieBiao", params, new DemoApplication.httpCallBack() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				LogUtils.i("返回家庭地址列表的数据:" + arg0.result);
				jiaTingDiZhiBean = GsonUtils.json2Bean(arg0.result, JiaTingDiZhiBean.class);
				// Cleared in place rather than replaced, so other holders of this list reference
				// see the new contents.
				locationList.removeAll(locationList);
				for (int i = 0; i < jiaTingDiZhiBean.list.size(); i++) {
					JiaTingDiZhiBean.LocationBean locationBean = jiaTingDiZhiBean.list.get(i);
					// The constructor order is address, isCheck, latitude, longitude, id, so weiDu
					// lands in latitude and jingDu in longitude.
					Item item = new Select_JiaZhangDiZhiActivity.Item(locationBean.diZhi, false, locationBean.weiDu, locationBean.jingDu, locationBean.diZhiId);
					locationList.add(item);
				}
				// When the server returns no rows the adapter isn't updated and keeps whatever
				// list it last received.
				if (locationList != null && locationList.size() != 0) {
					adapter.setList(locationList);
				}
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				LogUtils.i(arg1);
				dismissProgressDialog();
			}
		});

	}

	/**
	 * Shows only each item's address text; myList comes from the ListViewAdapter base class.
	 */
	private class MyAdapter extends ListViewAdapter<Item> {

		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			Holder holder;
			if (convertView == null) {
				convertView = View.inflate(Select_JiaZhangDiZhiActivity.this.mContext, R.layout.item_paixu_list, null);

				holder = new Holder();
				holder.text_pxixu = (TextView) convertView.findViewById(R.id.text_pxixu);
				holder.img_duihao = (ImageView) convertView.findViewById(R.id.img_duihao);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			Item item = myList.get(position);
			holder.text_pxixu.setText(item.address);
			// The row position is stored on the check image's tag; isCheck plays no part in what
			// is drawn.
			holder.img_duihao.setTag(position);

			return convertView;
		}
	}

}
