/*
 * Lets a parent choose where a lesson takes place and returns that choice to the calling screen
 * through setResult and finish. The choices are a nearby classroom from a paged server list, video
 * tutoring, the student coming over, or the parent's home address. On create it starts Baidu
 * location to fill the city label and requests the first classroom page. Typing an address and
 * pressing Enter runs a Baidu POI city search whose results fill a popup list; picking one stores
 * its coordinates and reloads classrooms from page 1. getDataForNet is the one classroom request,
 * and the shared fields pageNum, xlist_mode, historyList and keTangList carry paging state between
 * it and the refresh and load-more callbacks.
 */
package com.talretix.onehourparents.map;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.FuJinKeTangLieBiao;
import com.talretix.onehourparents.bean.MeAndChildren;
import com.talretix.onehourparents.me.KeTangXingQingActivity;
import com.talretix.onehourparents.me.Select_JiaZhangDiZhiActivity;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.xlistviews.XListView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click handler for title views, dialog buttons and the history row, and as the pull
 * listener for the main classroom list.
 */
public class SelectCourseModeActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener {
	// 获取定位input地址
	private RelativeLayout rl_kola;
	private TextView tv_address_city;
	private EditText et_write_address;
	private XListView listView;
	private TextView tv_no_ketang1, tv_no_ketang2;
	private Spanned text;

	/**
	 * Request codes for startActivityForResult, matched as case 0 and case 1 in onActivityResult.
	 */
	private static final int GET_CITY = 0;
	private static final int GET_JIAZHANGDIZHIID = 1;
	private LocationClient mLocationClient;
	private BDLocationListener myLocationListener;

	private MyAdapter adapter;
	private List<FuJinKeTangLieBiao.FuJinKeTangLieBiaoBean> historyList = null;
	private List<FuJinKeTangLieBiao.FuJinKeTangLieBiaoBean> keTangList = null;
	private String qiShiShiJian;
	private String jieZhiShiJian;
	/**
	 * Trimmed keyword from the address box, reused as the POI search keyword for every popup page;
	 * the classroom request only writes it to the log.
	 */
	private String diZhi = "";
	private String city;
	private String course_address;
	private String parentHomeAddr;
	private String keTangID;
	/**
	 * POI result page, 0-based: page 0 replaces the popup list and higher pages append to it.
	 */
	private int indexPage = 0;
	/**
	 * Server page, 1-based: fresh loads reset it to 1, load-more raises it, and a failed load-more
	 * lowers it again.
	 */
	private int pageNum = 1;
	/**
	 * Coordinates of the address picked in the popup; getDataForNet sends them only when both are
	 * non-empty.
	 */
	private String diZhiJingDu, diZhiWeiDu;
	/**
	 * "0" for the first load, "1" for pull-to-refresh, "2" for load-more; it decides which
	 * XListView stop call ends the request.
	 */
	private String xlist_mode = "0";
	private Intent intent;

	// POI搜索
	private PoiSearch mPoiSearch;
	private List<PoiInfo> allPoi = null;
	private OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

		public void onGetPoiResult(PoiResult result) {

			// The list is kept in a field so the Runnable below can read it on the UI thread.
			allPoi = result.getAllPoi();
			if (allPoi != null && allPoi.size() > 0) {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A first page replaces the popup content and turns on pull-to-load so
						// later pages 1, 2 and so on can be fetched; later pages are appended.
						if (indexPage == 0) {
							mPopupListAddressAdapter.setList(allPoi);

							popupList.setPullLoadEnable(true);
							popupList.stopLoadMore();
						} else {
							mPopupListAddressAdapter.addList(allPoi);
							popupList.stopLoadMore();
						}
					}
				});

			} else {
				// An empty first page closes the popup and shows a not-found toast, while an empty
				// later page only ends the load-more spinner and keeps earlier results.
				if (indexPage == 0) {

					mPopupWindow.dismiss();
					showToast("抱歉,未能找到结果");
				}

				popupList.stopLoadMore();
			}
		}

		// Detail results are not used; only the list search is run.
		public void onGetPoiDetailResult(PoiDetailResult arg0) {

		}
	};

	// 地址有变化的时候弹出popupWindow
	private PopupWindow mPopupWindow = null;
	private XListView popupList = null; // 显示搜索到的地址
	private PopupListAddressAdapter mPopupListAddressAdapter = null;

	// 历史课堂记录
	private RelativeLayout rl_history_record;
	private ListView listView_history;

	private Handler handler;
	private MyAdapter historyAdapter;
	private PopupWindow historyPopWindow;
	private ImageView img_history;
	/**
	 * Most recent booking message, sent to handler with a delay.
	 */
	private Message msg;
	private AlertDialog keTangAlertDialog;
	/**
	 * Booking dialog, shown during the delay and dismissed by the handler when any message
	 * arrives.
	 */
	private AlertDialog YiYuDingAlertDialog;
	private LinearLayout ll_title_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_course_mode);

		rl_history_record = (RelativeLayout) findViewById(R.id.rl_history_record);
		img_history = (ImageView) findViewById(R.id.img_history);
		// The history entry stays hidden until getDataForNet receives history items.
		rl_history_record.setVisibility(View.GONE);
		rl_history_record.setOnClickListener(this);

		ll_title_bar = (LinearLayout) findViewById(R.id.ll_title_bar);

		et_write_address = (EditText) findViewById(R.id.et_write_address);
		tv_address_city = (TextView) findViewById(R.id.tv_address_city);
		rl_kola = (RelativeLayout) findViewById(R.id.rl_kola);
		rl_kola.setVisibility(View.GONE);
		tv_no_ketang1 = (TextView) findViewById(R.id.tv_no_ketang1);
		tv_no_ketang2 = (TextView) findViewById(R.id.tv_no_ketang2);
		tv_no_ketang1.setText("您周边暂无社区课堂,请选");
		// Html.fromHtml renders the font tag so that part of the line is coloured.
		text = Html.fromHtml("择<font color=#FE8277>其他方式</font>进行授课!");
		tv_no_ketang2.setText(text);
		findViewById(R.id.tv_video).setOnClickListener(this);
		findViewById(R.id.tv_teacher_go).setOnClickListener(this);
		findViewById(R.id.tv_student_go).setOnClickListener(this);

		listView = (XListView) findViewById(R.id.listView);

		listView.setVisibility(View.GONE);

		listView.setXListViewListener(this);
		// Pull-to-load starts off and is turned on by getDataForNet once a full page of 10
		// arrives.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		findViewById(R.id.ll_change_address).setOnClickListener(this);
		findViewById(R.id.cancel_address).setOnClickListener(this);
		line_title.setVisibility(View.GONE);

		et_write_address.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isHiden = false;
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// Only the ACTION_DOWN of Enter does the work, and the matching up event is
					// consumed so it is not handled a second time.
					if (event.getAction() != KeyEvent.ACTION_DOWN) {
						return true;
					}
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					isHiden = true;
					diZhi = et_write_address.getText().toString().trim();

					// With no located city, the failure label value or an empty keyword, no POI
					// search runs. The picked coordinates are cleared, the city becomes 深圳, both
					// lists are reset and page 1 is reloaded around the device location alone; for
					// example, pressing Enter in an empty box just reloads nearby classrooms.
					if (TextUtils.isEmpty(city) || city.equals("定位失败") || TextUtils.isEmpty(diZhi)) {
						indexPage = 0;
						diZhiJingDu = "";
						diZhiWeiDu = "";
						city = "深圳";
						tv_address_city.setText(city);
						pageNum = 1;
						historyList = null;
						keTangList = null;
						getDataForNet();

					} else {
						// The popup is shown before the asynchronous search so its results land in
						// a visible list.
						if (null != mPopupWindow) {
							mPopupWindow.showAsDropDown(ll_title_bar);
						}
						// 地址有变化,则要重新搜索定位了
						indexPage = 0;

						// Page 0 matches indexPage = 0, so poiListener replaces rather than
						// appends.
						mPoiSearch.searchInCity(
								new PoiCitySearchOption().city(city).keyword(diZhi).pageNum(0));

						// 搜索出来的结果我们还是要根据经纬数据,在服务器上面进行筛选

					}

				}
				// 回车事件处理结束
				return isHiden;
			}
		});

		// The main list adapter is built with isHistory false, so it shows recommend tags and no
		// clear-history row.
		adapter = new MyAdapter(mContext,false);
		listView.setAdapter(adapter);

		mLocationClient = new LocationClient(getApplicationContext());
		myLocationListener = new MyLocationListener();
		// The listener is registered before initLocation starts the client, so the first fix
		// already reaches it.
		mLocationClient.registerLocationListener(myLocationListener);
		initLocation();

		// 初始化POI搜索
		mPoiSearch = PoiSearch.newInstance();

		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);

		// 初始化PopupWindow
		initPopupWindow();
		// Both popups must exist before onBackPressed or cancel_address call isShowing on them.
		initHistoryPopWindow();

		// The time range is sent unchanged with every classroom request, and keTangID marks the
		// classroom that shows 已预订.
		qiShiShiJian = getIntent().getStringExtra("qishishijian");
		jieZhiShiJian = getIntent().getStringExtra("jieshushijian");
		keTangID = getIntent().getStringExtra("keTangID");

		// Runs 2 seconds after a booking tap. It closes the booking dialog and, for what 1,
		// returns the classroom name and id with result code 65.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (null != YiYuDingAlertDialog) {
					YiYuDingAlertDialog.dismiss();
				}
				if (msg.what == 1) {
					FuJinKeTangLieBiao.FuJinKeTangLieBiaoBean obj = (FuJinKeTangLieBiao.FuJinKeTangLieBiaoBean) msg.obj;
					intent = new Intent();
					intent.putExtra("course_address", obj.keTangMingCheng);
					intent.putExtra("keTangId", obj.keTangId);
					setResult(65, intent);
					finish();
				}
			}
		};

		rl_kola.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);

		pageNum = 1;
		// xlist_mode is still "0" here, so the response calls neither stopRefresh nor
		// stopLoadMore.
		getDataForNet();

	}

	protected void onResume() {
		super.onResume();

	};

	@Override
	protected void onStop() {
		super.onStop();
		// Location updates stop once the screen is no longer visible.
		mLocationClient.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the POI search created in onCreate.
		mPoiSearch.destroy();
	}

	@Override
	public void onBackPressed() {
		// Back first closes any open popup and finishes only when none is showing; cancel_address
		// does the same.
		if (mPopupWindow.isShowing() || historyPopWindow.isShowing()) {
			if (null != mPopupWindow) {
				mPopupWindow.dismiss();
			}
			if (null != historyPopWindow) {
				historyPopWindow.dismiss();
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 请求码0：选择城市；1：选择家长地址
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case 0:
				// 选择城市之后返回，进行判断
				city = data.getStringExtra("city");
				// The address box is cleared so the next Enter searches a new keyword in the new
				// city.
				tv_address_city.setText(city);
				et_write_address.setText("");
				break;

			case 1:
				// 从地址选择界面回来
				String address = data.getStringExtra("address");
				String longitude = data.getStringExtra("longitude");
				String latitude = data.getStringExtra("latitude");

				// The result is returned only when all three values are present; otherwise the
				// screen stays open. changYongDiZhiId is the comma-joined
				// "address,longitude,latitude", the same format getParentHomeAddress returns.
				if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(longitude)
						&& !TextUtils.isEmpty(latitude)) {
					intent = new Intent();
					intent.putExtra("course_address", address);

					intent.putExtra("changYongDiZhiId", address + "," + longitude + "," + latitude);

					setResult(64, intent);
					finish();
				}

				break;

			default:
				break;
			}
		} else if (requestCode == 84 && resultCode == 65) {
			// 要返回科次安排界面
			String course_address = data.getStringExtra("course_address");
			String keTangId = data.getStringExtra("keTangId");
			if (!TextUtils.isEmpty(course_address) && !TextUtils.isEmpty(keTangId)) {
				LogUtil.i("back_keci_anpai>>>>>");
				intent = new Intent();
				intent.putExtra("course_address", course_address);
				intent.putExtra("keTangId", keTangId);
				setResult(65, intent);
				finish();
			}
		}
	}

	@Override
	public void onRefresh() {
		// Clearing both lists makes getDataForNet rebuild them from page 1 instead of appending.
		xlist_mode = "1";
		pageNum = 1;
		historyList = null;
		keTangList = null;
		getDataForNet();
	}

	@Override
	public void onLoadMore() {
		xlist_mode = "2";
		// Lists are not cleared here, so the next page's items are appended to keTangList.
		pageNum++;
		getDataForNet();
	}

	/**
	 * 定位用的一套代码
	 */
	private void initLocation() {
		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式 高精度

		// The scan span keeps the client reporting while started, and each fix overwrites city and
		// its label.
		option.setCoorType("bd09ll");
		// 返回的定位结果是百度经纬度
		option.setScanSpan(50000);
		// 设置发起定位请求的间隔时间为50000ms
		option.setIsNeedAddress(true);
		// 返回的定位结果包含地址信息

		option.setNeedDeviceDirect(true);

		mLocationClient.setLocOption(option);
		// 把定位参数设置给LocationClient
		mLocationClient.start();
	}

	/**
	 * Fills city and the city label from each location fix.
	 */
	public class MyLocationListener implements BDLocationListener {

		// 得到的location参数的变化介绍参照百度的源文档
		@Override
		public void onReceiveLocation(BDLocation location) {

			if (location != null) {
				if (!TextUtils.isEmpty(location.getCity())) {
					city = location.getCity();
					// 去掉城市名的最后一个字
					city = city.substring(0, city.length() - 1);
					LogUtil.i("city>>>" + city);
					tv_address_city.setText(city);

				} else {

					// Only the label changes here; city keeps whatever value it had before.
					tv_address_city.setText("定位失败");
				}
			} else {
				tv_address_city.setText("定位失败");

			}
		}
	}

	/**
	 * 创建定位的历史记录小窗口
	 */
	private void initHistoryPopWindow() {
		// 1 实例化
		historyPopWindow = new PopupWindow(mContext);
		// 1.1 填充contentView
		View historyView = View.inflate(mContext, R.layout.pop_window_history, null);

		listView_history = (ListView) historyView.findViewById(R.id.listView_history);

		// The history adapter is built with isHistory true, so its last row offers clearing and no
		// recommend tags are shown.
		historyAdapter = new MyAdapter(mContext,true);
		listView_history.setAdapter(historyAdapter);

		// 2 设置contentView
		historyPopWindow.setContentView(historyView);
		// 3 设置宽高
		// ViewGroup.LayoutParams.FILL_PARENT : 填充父容器
		// ViewGroup.LayoutParams.MATCH_PARENT ： 与父容器的大小一模一样
		// ViewGroup.LayoutParams.WRAP_CONTENT : 包裹内容

		historyPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Full-size, non-focusable popup with a transparent background; a tap on its root view
		// outside the rows dismisses it.
		historyPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 4 其他信息设置
		// 4.1 不获取焦点
		historyPopWindow.setFocusable(false);
		historyPopWindow.setOutsideTouchable(false);
		// 4.2 设置背景---透明背景
		historyPopWindow.setBackgroundDrawable(new BitmapDrawable());

		// 5 外层监听

		historyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				historyPopWindow.dismiss();
			}
		});

		// 6 添加消失事件
		historyPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// The arrow is reset on every way of closing, to pair with the up arrow set when
				// the popup opens.
				img_history.setBackgroundResource(R.drawable.arrow_down_two);
			}
		});

	}

	/**
	 * 实例化popupWindow
	 */
	private void initPopupWindow() {
		// 1 实例化
		mPopupWindow = new PopupWindow(getApplicationContext());
		// 1.1 填充contentView
		View mMenuView = View.inflate(this, R.layout.popupwindow_ketang_address, null);
		popupList = (XListView) mMenuView.findViewById(R.id.clv_address);
		mPopupListAddressAdapter = new PopupListAddressAdapter(mContext);

		// Pull-to-load stays off until poiListener receives a first page of results.
		popupList.setPullLoadEnable(false);
		popupList.setPullRefreshEnable(false);
		// A separate listener, so pulling in the popup pages the POI search rather than the
		// classroom list.
		popupList.setXListViewListener(mIXListViewListener);
		popupList.setAdapter(mPopupListAddressAdapter);

		// 2 设置contentView
		mPopupWindow.setContentView(mMenuView);
		// 3 设置宽高
		// ViewGroup.LayoutParams.FILL_PARENT : 填充父容器
		// ViewGroup.LayoutParams.MATCH_PARENT ： 与父容器的大小一模一样
		// ViewGroup.LayoutParams.WRAP_CONTENT : 包裹内容

		mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 4 其他信息设置
		// 4.1 不获取焦点
		mPopupWindow.setFocusable(false);
		mPopupWindow.setOutsideTouchable(false);
		// 4.2 设置背景---透明背景
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

	}

	/**
	 * Refresh does nothing. Load-more bumps indexPage and repeats the search with the same city
	 * and keyword, so poiListener appends the new page.
	 */
	private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {

		}

		@Override
		public void onLoadMore() {
			indexPage++;
			mPoiSearch.searchInCity(
					new PoiCitySearchOption().city(city).keyword(diZhi).pageNum(indexPage));

		}
	};

	/********************
	 * ListView对应的ViewHolder
	 */

	class HolderPoi {
		TextView textView1;
		TextView textView2;
		LinearLayout ll_dizhi;
	}

	/**********************
	 * PopupListAddressAdapter
	 */
	private class PopupListAddressAdapter extends ListViewAdapter<PoiInfo> {

		public PopupListAddressAdapter(Context context) {
			super(context);
		}

		public View getView(final int position, View v, ViewGroup parent) {
			HolderPoi holder;
			if (v == null) {
				holder = new HolderPoi();
				v = View.inflate(context, R.layout.view_address_item, null);
				holder.textView1 = (TextView) v.findViewById(R.id.textView1);
				holder.textView2 = (TextView) v.findViewById(R.id.textView2);
				holder.ll_dizhi = (LinearLayout) v.findViewById(R.id.ll_dizhi);
				v.setTag(holder);
			} else {
				holder = (HolderPoi) v.getTag();
			}
			holder.textView1.setText(myList.get(position).name);
			holder.textView2.setText(myList.get(position).address);
			// A new listener is set on every bind, so a reused row always acts on its current
			// position.
			holder.ll_dizhi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// 选中地址后按该地址的经纬度重新获取课堂
					final LatLng location = myList.get(position).location;
					// The picked coordinates are kept for getDataForNet. Lists are cleared and
					// page 1 is reloaded, so the server filters classrooms around this point
					// instead of the device location.
					diZhiJingDu = String.valueOf(location.longitude);
					diZhiWeiDu = String.valueOf(location.latitude);
					et_write_address.setText(myList.get(position).address);

					if (null != mPopupWindow) {
						mPopupWindow.dismiss();
					}

					pageNum = 1;
					historyList = null;
					keTangList = null;
					getDataForNet();

				}
			});
			return v;
		}
	}

	/**
	 * Row views of a classroom item, cached in the row's tag.
	 */
	class Holder {

		TextView tv_classroom_name;
		TextView tv_classroom_distance;
		TextView tv_classroom_address;
		Button btn_see_classroom;
		Button btn_reserve_classroom;
		RelativeLayout rl_history_record;
		ImageView img_history;
		RelativeLayout rl_clear_history_record;
		TextView tv_recommend;
	}

	/**
	 * Classroom rows for both the main list and the history popup, told apart by isHistory.
	 */
	class MyAdapter extends ListViewAdapter<FuJinKeTangLieBiao.FuJinKeTangLieBiaoBean> {

		private boolean isHistory=false;
		/**
		 * This constructor leaves isHistory false.
		 */
		public MyAdapter(Context context) {
			super(context);

		}
		public MyAdapter(Context context,boolean isHistory) {
			super(context);
			this.isHistory=isHistory;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(mContext, R.layout.item_classroom, null);
				holder.tv_classroom_name = (TextView) convertView.findViewById(R.id.tv_classroom_name);
				holder.tv_classroom_distance = (TextView) convertView
						.findViewById(R.id.tv_classroom_distance);
				holder.tv_classroom_address = (TextView) convertView
						.findViewById(R.id.tv_classroom_address);
				holder.btn_see_classroom = (Button) convertView.findViewById(R.id.btn_see_classroom);
				holder.btn_reserve_classroom = (Button) convertView
						.findViewById(R.id.btn_reserve_classroom);
				holder.rl_history_record = (RelativeLayout) convertView
						.findViewById(R.id.rl_history_record);
				holder.img_history = (ImageView) convertView.findViewById(R.id.img_history);
				holder.rl_clear_history_record = (RelativeLayout) convertView
						.findViewById(R.id.rl_clear_history_record);
				holder.tv_recommend = (TextView) convertView.findViewById(R.id.tv_recommend);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// 先把一些用不到的中控件给隐藏掉 保证复用的时候没有乱数据
			holder.rl_history_record.setVisibility(View.GONE);
			holder.rl_clear_history_record.setVisibility(View.GONE);
			holder.tv_recommend.setVisibility(View.GONE);

			final FuJinKeTangLieBiao.FuJinKeTangLieBiaoBean bean = myList.get(position);

			holder.tv_classroom_name.setText(bean.keTangMingCheng);

			// A distance of "0" is shown as 0.00km, and any other value gets km appended as it is;
			// for example "1.25" shows 1.25km.
			if (!TextUtils.isEmpty(bean.juLi) && bean.juLi.equals("0")) {
				holder.tv_classroom_distance.setText("0.00km");
			} else {
				holder.tv_classroom_distance.setText(bean.juLi + "km");
			}
			holder.tv_classroom_address.setText(bean.diZhi);

			LogUtil.i("isHistory>>>>" + isHistory);
			if (!isHistory) {
				// In the main list the first two rows get the recommend tag, following the
				// server's order.
				if (position == 0 || position == 1) {
					holder.tv_recommend.setVisibility(View.VISIBLE);
				}
			}
			if (isHistory) {
				// Only the last history row shows the clear entry, and its tap goes to the
				// activity's onClick and cancelHistory.
				if (position == myList.size() - 1) {
					holder.rl_clear_history_record.setVisibility(View.VISIBLE);
					holder.rl_clear_history_record.setOnClickListener(SelectCourseModeActivity.this);
				}
			}
			holder.btn_see_classroom.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opened with request 84 so a booking made on the detail screen comes back
					// through onActivityResult.
					Intent intent = new Intent(mContext, KeTangXingQingActivity.class);
					intent.putExtra("Type", "0");
					intent.putExtra("keTangID", bean.keTangId);
					intent.putExtra("keTangShiFouMan", bean.keTangShiFouMan);
					startActivityForResult(intent, 84);
				}
			});

			// 预定还是满了的问题
			if (bean.keTangShiFouMan.equals("1")) {
				// A full classroom ("1") shows 已满 even when it is the one already booked.
				holder.btn_reserve_classroom.setText("已满");
			} else {
				if (!TextUtils.isEmpty(keTangID) && keTangID.equals(bean.keTangId)) {
					holder.btn_reserve_classroom.setText("已预订");
				} else {
					holder.btn_reserve_classroom.setText("预订");
				}
			}
			holder.btn_reserve_classroom.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// A full classroom opens the notice dialog. An unbooked one shows the booking
					// dialog and queues the result message. Tapping the classroom already booked
					// does nothing.
					if (bean.keTangShiFouMan.equals("1")) {
						showKeTangAlertDialog();
					} else if (TextUtils.isEmpty(keTangID) || !keTangID.equals(bean.keTangId)) {
						showYiYuDingDialog();
						msg = Message.obtain();
						msg.what = 1;
						msg.obj = bean;
						// The 2000 ms delay keeps the booking dialog visible before the handler
						// returns the result and finishes.
						handler.sendMessageDelayed(msg, 2000);
					}
				}

			});

			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_change_address:
			// The picker gets the current city, or the location-failed text when none is known,
			// and answers to GET_CITY.
			intent = new Intent(mContext, SelectCityActivity.class);
			if (!TextUtils.isEmpty(city)) {
				intent.putExtra("city", city);
			} else {
				intent.putExtra("city", "定位失败");

			}
			startActivityForResult(intent, GET_CITY);
			break;

		case R.id.cancel_address:

			if (mPopupWindow.isShowing() || historyPopWindow.isShowing()) {
				if (null != mPopupWindow) {
					mPopupWindow.dismiss();
				}
				if (null != historyPopWindow) {
					historyPopWindow.dismiss();
				}
			} else {
				finish();
			}

			break;

		case R.id.tv_video:

			// Video tutoring is returned at once with result code 81 and fixed address text,
			// without a server call.
			intent = new Intent();
			intent.putExtra("course_address", "视频辅导");
			setResult(81, intent);
			finish();
			break;

		case R.id.tv_teacher_go:
			// Teacher-goes mode needs the parent's home address, fetched first.
			getChangYongDiZhiId();
			break;

		case R.id.tv_student_go:
			// Student-goes mode is returned at once with result code 82.
			intent = new Intent();
			intent.putExtra("course_address", "学生上门");
			setResult(82, intent);
			finish();

			break;

		case R.id.rl_history_record:

			// Toggles the history popup; with no history items nothing opens.
			if (historyPopWindow.isShowing()) {
				historyPopWindow.dismiss();
			} else {
				if (null == historyList || historyList.size() == 0) {
					break;
				}

				img_history.setBackgroundResource(R.drawable.arrow_up_two);
				historyPopWindow.showAsDropDown(rl_history_record);

				historyAdapter.setList(historyList);
			}
			break;

		// OK button of the full-classroom dialog.
		case R.id.btn_confirm:
			disKeTangDialog();
			break;

		case R.id.rl_clear_history_record:
			// 清空历史课堂
			cancelHistory();
			break;
		}

	}

	/**
	 * 点击清空历史课堂
	 */
	private void cancelHistory() {
		// Posts the user id. On code "1" it drops historyList and hides both the entry and the
		// popup; the next getDataForNet rebuilds history from the server.
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("yongHuId", application.landUser.yongHuId);

		application.doPost("http://203.0.113.10:8080/onehour_gateway/shanChuLiShiKeTangJiLu", params,
				new DemoApplication.httpCallBack() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissProgressDialog();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					// Any other code only shows a toast, and the local history is kept.
					if (obj.opt("code").equals("1")) {
						showToast("删除成功");
						historyList = null;
						rl_history_record.setVisibility(View.GONE);
						if (historyPopWindow.isShowing()) {
							historyPopWindow.dismiss();
						}

					} else {
						showToast("删除失败");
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
	 * Teacher-goes mode delegates straight to the home address lookup.
	 */
	private void getChangYongDiZhiId() {

		getParentHomeAddress();

	}

	/**
	 * 课堂预定小弹框
	 */
	private void showKeTangAlertDialog() {
		// Built once and reused. It is shown before its window content is replaced, then shown
		// again on later calls.
		if (null == keTangAlertDialog) {
			keTangAlertDialog = new AlertDialog.Builder(mContext).create();

			View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_ketang, null);
			TextView tv_qitaketang = (TextView) view.findViewById(R.id.tv_qitaketang);
			tv_qitaketang.setText(Html.fromHtml("通知您,请选择<font color=#FE8277>其他课堂</font>!"));
			view.findViewById(R.id.btn_confirm).setOnClickListener(this);
			keTangAlertDialog.setCancelable(false);
			keTangAlertDialog.show();
			keTangAlertDialog.getWindow().setContentView(view);
		}
		keTangAlertDialog.show();
	}

	/**
	 * 课堂预定成功
	 */
	private void showYiYuDingDialog() {
		// Same build-once pattern as showKeTangAlertDialog, with no buttons; the handler closes
		// it.
		if (null == YiYuDingAlertDialog) {
			YiYuDingAlertDialog = new AlertDialog.Builder(mContext).create();

			View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_yiyuding, null);
			YiYuDingAlertDialog.setCancelable(false);
			YiYuDingAlertDialog.show();
			YiYuDingAlertDialog.getWindow().setContentView(view);
		}
		YiYuDingAlertDialog.show();
	}

	/**
	 * 取消弹框
	 */
	private void disKeTangDialog() {
		if (null != keTangAlertDialog) {
			keTangAlertDialog.dismiss();
		}
	}

	/**
	 * 获取家庭地址
	 */
	private void getParentHomeAddress() {
		// Uses the first profile entry. A non-empty home address returns result 64 with
		// "address,longitude,latitude". Otherwise, or on a code other than "1", the address picker
		// opens with GET_JIAZHANGDIZHIID, and case 1 of onActivityResult produces the same result
		// 64.
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("jiaZhangId", application.landUser.getYongHuId());
		LogUtil.i("jiaZhangJiBenXinXi>>>http://203.0.113.10:8080/onehour_gateway/huoQuJiaZhangJiBenXinXi?jiaZhangId="
				+ application.landUser.getYongHuId());
		application.doPost("http://203.0.113.10:8080/onehour_gateway/huoQuJiaZhangJiBenXinXi", params,
				new DemoApplication.httpCallBack() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				dismissProgressDialog();
				MeAndChildren bean = GsonUtils.json2Bean(responseInfo.result, MeAndChildren.class);
				if (bean.code.equals("1")) {
					MeAndChildren.ZiLiaoBean ziLiaoBean = bean.list.get(0);
					if (!TextUtils.isEmpty(ziLiaoBean.jiaTingDiZhi)) {
						intent = new Intent();

						intent.putExtra("course_address", ziLiaoBean.jiaTingDiZhi);

						intent.putExtra("changYongDiZhiId",
								ziLiaoBean.jiaTingDiZhi + "," + ziLiaoBean.changYongDiZhiJingDu + ","
										+ ziLiaoBean.changYongDiZhiWeiDu);

						setResult(64, intent);
						finish();
					} else {
						intent = new Intent(mContext, Select_JiaZhangDiZhiActivity.class);
						startActivityForResult(intent, GET_JIAZHANGDIZHIID);
					}
				} else {
					intent = new Intent(mContext, Select_JiaZhangDiZhiActivity.class);
					startActivityForResult(intent, GET_JIAZHANGDIZHIID);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				LogUtil.i(arg1);
				// A failed request only logs and closes the progress dialog, and the screen stays
				// as it was.
				dismissProgressDialog();
			}
		});

	}

	/**
	 * 获取课堂信息
	 */
	private void getDataForNet() {
		// Sends the device coordinates held by the application, a 20000 radius, page pageNum with
		// 10 per page, the time range, and the picked address coordinates when both are set.
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("yongHuId", application.landUser.getYongHuId());
		params.addBodyParameter("jingDu", application.jingDuY);
		params.addBodyParameter("weiDu", application.weiDuX);
		params.addBodyParameter("juLi", "20000");
		params.addBodyParameter("dangQianYeMa", pageNum + "");
		params.addBodyParameter("meiYeShuLiang", "10");
		params.addBodyParameter("qiShiShiJian", qiShiShiJian);
		params.addBodyParameter("jieZhiShiJian", jieZhiShiJian);
		if (!TextUtils.isEmpty(diZhiJingDu) && !TextUtils.isEmpty(diZhiWeiDu)) {
			params.addBodyParameter("diZhiJingDu", diZhiJingDu);
			params.addBodyParameter("diZhiWeiDu", diZhiWeiDu);
		}
		LogUtil.i("fuJinKeTangLieBiao>>>    http://203.0.113.10:8080/onehour_gateway/fuJinKeTangLieBiao?yongHuId="
				+ application.landUser.getYongHuId() + "&jingDu="
				+ application.jingDuY + "&weiDu=" + application.weiDuX + "&juLi=20000"
				+ "&dangQianYeMa=1" + "&meiYeShuLiang=" + 10 + "&qiShiShiJian=" + qiShiShiJian
				+ "&jieZhiShiJian=" + jieZhiShiJian + "&diZhi=" + diZhi);
		application.doPost("http://203.0.113.10:8080/onehour_gateway/fuJinKeTangLieBiao", params,
				new DemoApplication.httpCallBack() {

			private FuJinKeTangLieBiao fuJinKeTangLieBiao;

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				dismissProgressDialog();
				LogUtils.i("返回课堂列表数据:" + responseInfo.result);
				fuJinKeTangLieBiao = GsonUtils.json2Bean(responseInfo.result,
						FuJinKeTangLieBiao.class);

				// On code "1", the count array feeds the history list and the list array feeds the
				// main list; both are appended to until a fresh load nulls them.
				if (fuJinKeTangLieBiao.code.equals("1")) {

					if (null != fuJinKeTangLieBiao.count
							&& fuJinKeTangLieBiao.count.size() != 0) {
						if (null == historyList) {
							historyList = new ArrayList<FuJinKeTangLieBiao.FuJinKeTangLieBiaoBean>();
						}
						historyList.addAll(fuJinKeTangLieBiao.count);
					}

					if (null != fuJinKeTangLieBiao.list
							&& fuJinKeTangLieBiao.list.size() != 0) {

						if (null == keTangList) {
							keTangList = new ArrayList<FuJinKeTangLieBiao.FuJinKeTangLieBiaoBean>();
						}
						keTangList.addAll(fuJinKeTangLieBiao.list);
						adapter.setList(keTangList);
					} else {
						// An empty page past the first means the end of the data, so only a toast
						// is shown and the loaded rows stay.
						if (pageNum > 1) {
							showToast("没有更多课堂了");
						}
					}

					// Fewer than 10 items means the last page, so pull-to-load is turned off; for
					// example 7 items turn it off and exactly 10 keep it on.
					if (null != fuJinKeTangLieBiao.list && fuJinKeTangLieBiao.list.size() < 10) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);

					}

					// 有历史课堂记录时才显示历史记录入口
					if (null == historyList || historyList.size() == 0) {
						rl_history_record.setVisibility(View.GONE);
					} else {
						rl_history_record.setVisibility(View.VISIBLE);
						img_history.setBackgroundResource(R.drawable.arrow_down_two);
					}

					// When no classroom is loaded, the empty-state text replaces the list.
					if (null == keTangList || keTangList.size() == 0) {
						// 显示无数据的时候显示提醒的文本框
						rl_kola.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						rl_kola.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}

				} else {

					showToast(fuJinKeTangLieBiao.message);

				}

				// Ends the indicator of whichever gesture started this request.
				if (xlist_mode.equals("1")) {
					listView.stopRefresh();
				} else if (xlist_mode.equals("2")) {
					listView.stopLoadMore();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				LogUtils.i(arg1);
				dismissProgressDialog();
				if (xlist_mode.equals("1")) {
					listView.stopRefresh();
				} else if (xlist_mode.equals("2")) {
					// A failed load-more undoes the increment, so the next pull retries the same
					// page; for example page 3 fails, pageNum returns to 2, and the next pull asks
					// for 3 again.
					if (pageNum > 1) {
						pageNum--;
					}
					listView.stopLoadMore();
				}
			}
		});

	}

}
