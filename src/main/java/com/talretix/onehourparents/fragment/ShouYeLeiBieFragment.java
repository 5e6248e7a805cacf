/*
 * Lists every entry of one home-page category as plain text rows, each paired with the Intent that
 * opens its detail screen. newInstance stores the category code in the arguments. onCreateView
 * sets up the list and calls load, which picks one of three endpoints by that code and builds a
 * display string and an Intent for each entry. load then calls show to toggle the empty hint. add
 * keeps the adapter's strings and the intents list in step, so a row's position indexes both.
 */
package com.talretix.onehourparents.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.loopj.android.http.RequestParams;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.activity.TuoGuanDetailActivity;
import com.talretix.onehourparents.activity.YingKeBaoMingActivity;
import com.talretix.onehourparents.bean.TuiJianKeChengListBean;
import com.talretix.onehourparents.bean.TuijianTgBean;
import com.talretix.onehourparents.bean.TuijianYkBean;
import com.talretix.onehourparents.utils.CommLinUtils;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.StringFormatUtil;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.talretix.weidianstudent.activity.CourseHomeActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 首页的一个分类 (名师课、影课、托管): 与推荐页同一接口的全部条目, 点一条打开它的页面。
 */
public class ShouYeLeiBieFragment extends BaseFragment {

	/**
	 * Category codes read from the leiBie argument. For any other value load sends no request and
	 * never calls show.
	 */
	public static final int MING_SHI_KE = 1;
	public static final int YING_KE = 2;
	public static final int TUO_GUAN = 3;

	private ArrayAdapter<String> adapter;
	/**
	 * Parallel to the adapter's rows: index i opens row i. Only add writes to it, always together
	 * with the adapter.
	 */
	private final List<Intent> intents = new ArrayList<Intent>();
	private TextView tv_kong;

	/**
	 * Use this factory, since load reads leiBie from getArguments(), which is null for a fragment
	 * built without arguments.
	 */
	public static ShouYeLeiBieFragment newInstance(int leiBie) {
		ShouYeLeiBieFragment f = new ShouYeLeiBieFragment();
		Bundle args = new Bundle();
		args.putInt("leiBie", leiBie);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dingdan_liebiao, container, false);
		tv_kong = (TextView) view.findViewById(R.id.tv_dingdan_kong);
		ListView listView = (ListView) view.findViewById(R.id.lv_dingdan);
		adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The position is used directly as an index into intents; this holds because every
				// row was added together with its Intent.
				startActivity(intents.get(position));
			}
		});
		load();
		return view;
	}

	private void load() {
		switch (getArguments().getInt("leiBie")) {
		case MING_SHI_KE:
			RequestParams params = new RequestParams();
			// The user id is sent only when logged in; location and city go with every request.
			if (application.isLan) {
				params.put("yongHuId", application.landUser.yongHuId);
			}
			params.put("jingDu", application.jingDuY);
			params.put("weiDu", application.weiDuX);
			params.put("cityName", DemoApplication.lastCity);
			NetUtils.doPost(mContext, CommLinUtils.URL_SHOUYETUIJIANKECHENGLIEBIAO, params, new HttpCallBack() {
				@Override
				public void onOk(String json) {
					TuiJianKeChengListBean bean = GsonUtils.json2Bean(json, TuiJianKeChengListBean.class);
					// A failed, unparseable or list-less reply still calls show, so the empty hint
					// appears.
					if (bean == null || !"1".equals(bean.getCode()) || bean.getList() == null) {
						show();
						return;
					}
					for (TuiJianKeChengListBean.ListEntity e : bean.getList()) {
						// Each row reads as name, the price formatted by
						// StringFormatUtil.moneyToStr, then the sign-up count, separated by four
						// spaces.
						add(e.getName() + "    ￥" + StringFormatUtil.moneyToStr(e.getPrice()) + "    " + e.getNums() + "人报名",
								new Intent(mContext, CourseHomeActivity.class).putExtra("id", e.getId()).putExtra("name", e.getName()));
					}
					show();
				}

				@Override
				public void onFail(String json, Throwable error) {
					show();
				}

				@Override
				public void onProgress(int bytesWritten, int totalSize) {
				}
			});
			break;
		case YING_KE:
			// This category uses an OkHttpUtils GET with fixed recommend flags, not the NetUtils
			// POST used for the first category.
			OkHttpUtils.get().url(CommLinUtils.URL_YINGKETUIJIAN).addParams("recommend", "1").addParams("recommendType", "1").build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							show();
						}

						@Override
						public void onResponse(String response, int id) {
							TuijianYkBean bean = GsonUtils.json2Bean(response, TuijianYkBean.class);
							// This endpoint reports success with the number 0 rather than the
							// string "1". Entries from list come first, then those from listSmart,
							// both through addYingKe.
							if (bean != null && bean.code == 0 && bean.data != null) {
								if (bean.data.list != null) {
									for (TuijianYkBean.DataBean.ListBean e : bean.data.list) {
										addYingKe(e.name, e.price, e.parent_nums, e.classId);
									}
								}
								if (bean.data.listSmart != null) {
									for (TuijianYkBean.DataBean.ListSmartBean e : bean.data.listSmart) {
										addYingKe(e.name, e.price, e.parent_nums, e.classId);
									}
								}
							}
							show();
						}
					});
			break;
		case TUO_GUAN:
			// jingDuY is sent as x and weiDuX as y, together with the city name.
			OkHttpUtils.get().url(CommLinUtils.URL_TUOGUANTUIJIAN).addParams("x", application.jingDuY).addParams("y", application.weiDuX)
					.addParams("cityName", DemoApplication.lastCity).build().execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							show();
						}

						@Override
						public void onResponse(String response, int id) {
							TuijianTgBean bean = GsonUtils.json2Bean(response, TuijianTgBean.class);
							// No result code is checked here: any parsed reply with data is
							// listed, each price shown per month.
							if (bean != null && bean.data != null) {
								for (TuijianTgBean.DataBean e : bean.data) {
									add(e.name + "    ￥" + e.price + "/月    " + e.nums + "人报名",
											new Intent(mContext, TuoGuanDetailActivity.class).putExtra("id", e.id));
								}
							}
							show();
						}
					});
			break;
		}
	}

	/**
	 * Builds the same row layout as the other categories; tapping opens the sign-up screen keyed
	 * by classId.
	 */
	private void addYingKe(String name, String price, String nums, String classId) {
		add(name + "    ￥" + price + "    " + nums + "人报名", new Intent(mContext, YingKeBaoMingActivity.class).putExtra("classId", classId));
	}

	private void add(String text, Intent intent) {
		adapter.add(text);
		intents.add(intent);
	}

	/**
	 * Each branch calls this once, after all rows are added, so the hint reflects the final count.
	 * It shows "暂无内容" only when the adapter has no rows.
	 */
	private void show() {
		if (tv_kong != null) {
			tv_kong.setText("暂无内容");
			tv_kong.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
