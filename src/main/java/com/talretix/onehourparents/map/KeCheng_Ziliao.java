/*
 * Builds one pager page describing a teacher's courses: four expandable groups of course
 * arrangements, a grid of teaching features, and the usual teaching address with a map marker.
 * getView must run first, since it inflates the layout, creates the lists and the features
 * adapter, and gets the map; initData then fetches the data once per instance. The response fills
 * listChildren in the same order as the four group labels and splits the comma-separated features
 * into the grid. It then either shows a placeholder text or places and centers a marker at the
 * address coordinates.
 */
package com.talretix.onehourparents.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ExpandableListAdapter;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.KeChengBean;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.ToolLinlUtils;
import com.talretix.onehourparents.view.ExpandableListViewLin;
import com.talretix.onehourparents.view.GridViewLin;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class KeCheng_Ziliao extends PagerBase {
	private View view;
	private TextView tv_address;
	private ExpandableListViewLin expandableListView; // 课程安排
	private GridViewLin gvl_teDian;
	public MapView mMapView; // 地图
	public BaiduMap mBaiduMap; // 地图
	private KeChengBean.KeChengZ keChengZ;
	/**
	 * Group labels, index-aligned with listChildren; the adapter pairs them by position.
	 */
	private ArrayList<String> listGroup;
	private ArrayList<List> listChildren;
	private List<String> TeDianList;
	private TeDianAdapter teDianAdapter;

	public KeCheng_Ziliao(Context context, String currUserId,
			String keFuDianHua, String zaiXianState) {
		super(context, currUserId);
	}

	@Override
	public View getView() {

		view = View.inflate(mContext, R.layout.teacher_kecheng, null);
		tv_address = (TextView) view.findViewById(R.id.tv_address);
		expandableListView = (ExpandableListViewLin) view
				.findViewById(R.id.expandableListView);
		gvl_teDian = (GridViewLin) view.findViewById(R.id.gvl_teDian);
		teDianAdapter = new TeDianAdapter(mContext);
		gvl_teDian.setAdapter(teDianAdapter);

		TeDianList = new ArrayList<String>();

		listGroup = new ArrayList<String>();
		listGroup.add("老师上门 ");
		listGroup.add("学生上门 ");
		listGroup.add("协商地点 ");
		listGroup.add("授课区域");
		listChildren = new ArrayList<List>();
		initLocation();
		LogUtils.i("初始化课程资料控件");
		return view;
	}

	public void initLocation() {
		mMapView = (MapView) view.findViewById(R.id.mp_view);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
	}

	boolean is_first = true;

	@Override
	public void initData() {
		// is_first is cleared as soon as the request starts, so later calls never fetch again,
		// even if that request failed; this also keeps listChildren at exactly four entries.
		if (is_first) {
			LogUtils.i("请求网络加载数据");
			getDataFotNet();
			is_first = false;
		}

	}

	private void getDataFotNet() {

		showProgressDialog();
		RequestParams params = new RequestParams();
		LogUtils.i("老师ID:" + laoshiID);
		params.addBodyParameter("laoShiId", laoshiID);// 老师Id
		application
				.doPost(
						"http://203.0.113.10:8080/onehour_gateway/huoQuLaoShiZhuYeKeChengXingXi",
						params, new DemoApplication.httpCallBack() {
							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								try {
									LogUtils.i("KeCheng_Ziliao返回老师课程数据:"
											+ arg0.result);
									KeChengBean keChengBean = GsonUtils
											.json2Bean(arg0.result,
													KeChengBean.class);
									// Only the first entry of the response list is used; an empty
									// list throws, lands in the catch below, and shows the
									// network-error toast.
									keChengZ = keChengBean.list.get(0);

									// Added in the same order as the four labels in listGroup,
									// which the expandable adapter relies on.
									listChildren.add(keChengZ.laoShiShangMenList);
									listChildren
											.add(keChengZ.xueShengShangMenList);
									listChildren.add(keChengZ.xieShangDiZhiList);
									listChildren.add(keChengZ.shouKeQuYuList);
									ExpandableListAdapter expandableListAdapter = new ExpandableListAdapter(
											listGroup, listChildren, mContext);
									expandableListView
											.setAdapter(expandableListAdapter);

									// A value like a,b,c becomes three grid cells; null or empty
									// leaves the grid empty.
									if (keChengZ.shouKeTeDian != null
											&& !keChengZ.shouKeTeDian.equals("")) {
										String[] StrTedian = keChengZ.shouKeTeDian
												.split(",");
										for (String tedian : StrTedian) {
											TeDianList.add(tedian);
										}
										teDianAdapter.setList(TeDianList);
									}

									if (keChengZ.shouKeDiZhi == null) {
										tv_address.setText("老师暂未设置常用授课地址");
									} else {
										tv_address
												.setText(keChengZ.shouKeDiZhi);
										// WeiDu is passed as latitude and JingDu as longitude. An
										// unparsable value throws into the catch and shows the
										// error toast, after the address text has already been
										// set.
										MapAddOverlay(Float
												.parseFloat(keChengZ.shouKeDiZhiWeiDu),
												Float.parseFloat(keChengZ.shouKeDiZhiJingDu),
												R.drawable.icon_location4);
									}
								} catch (Exception e) {
									ToolLinlUtils.showToast(mContext,
											"网络出错了,稍后再试");
								}
								// Placed after the try, so the dialog closes whether parsing
								// succeeded or not.
								dismissProgressDialog();
							}

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								LogUtils.i(arg1);
								ToolLinlUtils.showToast(mContext,
										"网络出错了,稍后再试");
								dismissProgressDialog();
							}
						});
	}

	/* 加载覆盖物 */
	private void MapAddOverlay(float la, float lo, int resId) {

		// Adds a marker with the given drawable at the point, then recenters the map on it; each
		// call adds another marker without removing earlier ones.
		LatLng point = new LatLng(la, lo);

		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(resId);

		OverlayOptions option = new MarkerOptions().position(point).icon(
				bitmap);

		mBaiduMap.addOverlay(option);

		mapCenterPoint(la, lo);

	}

	/* 地图中心点 */
	private void mapCenterPoint(float la, float lo) {
		LatLng latlng = new LatLng(la, lo);

		// Center and zoom are set together in one status update, so the map jumps straight to zoom
		// 18 on the point.
		MapStatus mapStatus = new MapStatus.Builder().target(latlng).zoom(18)
				.build();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));

	}

	class TeDianAdapter extends ListViewAdapter<String> {

		public TeDianAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View view, final ViewGroup parent) {
			TextView tv = null;
			if (view == null) {
				view = View.inflate(context, R.layout.view_tedian_item, null);
				// The TextView itself is stored as the view tag, so recycled cells skip the
				// lookup.
				tv = (TextView) view.findViewById(R.id.textView1);
				view.setTag(tv);
			} else {
				tv = (TextView) view.getTag();
			}
			tv.setText(this.myList.get(position));
			return view;
		}

	}
}
