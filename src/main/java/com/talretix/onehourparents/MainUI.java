/*
 * Main screen with three bottom tabs (home, orders, messages); the home tab adds a scrollable row
 * of category labels, each paired with a fragment. onCreate builds the categories through
 * addLeiBie, whose list position is the index selectShouYeIndex takes. It then starts the city and
 * institution requests and opens the tab given by the type extra. selectTab and showFragment
 * switch fragments by hiding the current one and showing or adding the next, so each fragment is
 * added once and keeps its state. Choices of city and institution lead to SelectCityBean.ListBean
 * events on EventBus, and the static fields share the institution list and the nearby flag with
 * other screens.
 */
package com.talretix.onehourparents;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.loopj.android.http.RequestParams;
import com.talretix.onehourparents.bean.JiGouLieBiaoBean;
import com.talretix.onehourparents.bean.SelectCityBean;
import com.talretix.onehourparents.fragment.JiGouFragment;
import com.talretix.onehourparents.fragment.MapFragment;
import com.talretix.onehourparents.fragment.NoticeFragment;
import com.talretix.onehourparents.fragment.NotificationFragment;
import com.talretix.onehourparents.fragment.ShouYeLeiBieFragment;
import com.talretix.onehourparents.fragment.TuiJianFragment;
import com.talretix.onehourparents.utils.CommLinUtils;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;
import com.talretix.onehourparents.utils.ToolLinlUtils;
import com.talretix.onehourparents.xutls.GsonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：首页（推荐、名师课、附近、机构、影课、托管几个分类）、订单、消息几个标签页。
 * extra type: 先显示的标签页 (0 首页, 1 订单, 2 消息)
 */
public class MainUI extends BaseActivity implements View.OnClickListener {

	/** 首页有“附近”(老师地图) 分类 */
	public static boolean nearlyTab = false;
	/** 家长可选的机构列表 */
	public static JiGouLieBiaoBean mJiGouLieBiaoBean;

	/**
	 * The same view as the base class's img_shuaixuan, kept under this name for other classes.
	 */
	public ImageView img_search;

	/** 首页分类, 下标即 selectShouYeIndex 的参数 */
	private final List<Fragment> leiBieFragments = new ArrayList<Fragment>();
	/**
	 * Category labels, in the same order as leiBieFragments.
	 */
	private final List<TextView> leiBieViews = new ArrayList<TextView>();
	private TuiJianFragment tuiJianFragment;
	private MapFragment mapFragment;
	private NoticeFragment noticeFragment;
	private NotificationFragment notificationFragment;
	/**
	 * The fragment currently shown in main_content; null until the first showFragment call.
	 */
	private Fragment current;
	/**
	 * The home category chosen last; it is shown again whenever the home tab is selected.
	 */
	private int leiBieIndex;
	private View hsv_shouye_leibie;
	private LinearLayout ll_shouye_leibie;
	private TextView[] tabs;
	/**
	 * Null until the city request succeeds; until then the city picker ignores clicks.
	 */
	private List<SelectCityBean.ListBean> cityList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_ui);
		showView(getString(R.string.app_name), View.GONE, View.GONE, View.GONE);
		// Reuses the title bar's right image button as the filter button.
		img_search = img_shuaixuan;
		// MapFragment 的点击按这个 id 认出筛选按钮
		img_search.setId(R.id.img_search);
		img_search.setImageResource(R.drawable.icon_shaixuan);
		tv_shaixuan.setOnClickListener(this);
		hsv_shouye_leibie = findViewById(R.id.hsv_shouye_leibie);
		ll_shouye_leibie = (LinearLayout) findViewById(R.id.ll_shouye_leibie);
		// Registered so onEvent receives institution choices; onDestroy unregisters it.
		EventBus.getDefault().register(this);

		tuiJianFragment = new TuiJianFragment();
		// The order of the addLeiBie calls fixes the indexes: 推荐 0, 名师课 1, 附近 2, 机构 3, 影课 4, 托管 5.
		addLeiBie("推荐", tuiJianFragment);
		addLeiBie("名师课", ShouYeLeiBieFragment.newInstance(ShouYeLeiBieFragment.MING_SHI_KE));
		mapFragment = MapFragment.getInstance();
		addLeiBie("附近", mapFragment);
		// Set once the nearby category exists, so other screens can see that it is present.
		nearlyTab = true;
		addLeiBie("机构", new JiGouFragment());
		addLeiBie("影课", ShouYeLeiBieFragment.newInstance(ShouYeLeiBieFragment.YING_KE));
		addLeiBie("托管", ShouYeLeiBieFragment.newInstance(ShouYeLeiBieFragment.TUO_GUAN));
		// Passes the category count to the recommend fragment; with the six calls above it is 6.
		tuiJianFragment.setCount(leiBieFragments.size());
		noticeFragment = new NoticeFragment();
		notificationFragment = new NotificationFragment();

		// The array order matches selectTab's indexes 0, 1 and 2.
		tabs = new TextView[] { (TextView) findViewById(R.id.tv_main_tab_shouye), (TextView) findViewById(R.id.tv_main_tab_dingdan),
				(TextView) findViewById(R.id.tv_main_tab_xiaoxi) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		// Both requests are asynchronous, so their results arrive after the first tab is already
		// shown.
		getCityList();
		getJiGouList();
		int type = getIntent().getIntExtra("type", 0);
		// An out-of-range type, for example 5 or -1, falls back to the home tab.
		selectTab(type >= 0 && type < tabs.length ? type : 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 首页的课次卡片: 登录后显示孩子最近的课次, 游客显示登录提示
		View tuiJian = tuiJianFragment.getView();
		if (tuiJian == null) {
			return;
		}
		if (application.isLan) {
			tuiJianFragment.getRecommendCourse();
		} else {
			tuiJian.findViewById(R.id.tuijian_keci_no_land).setVisibility(View.VISIBLE);
			tuiJian.findViewById(R.id.tuijian_keci_no_course).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// Matches the register call in onCreate, so EventBus stops holding this finished activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void addLeiBie(String name, Fragment fragment) {
		// The index is read before the add, so the first category gets 0 and each label's click
		// passes its own position.
		final int index = leiBieFragments.size();
		TextView tv = new TextView(this);
		tv.setText(name);
		tv.setTextSize(15);
		tv.setGravity(Gravity.CENTER);
		// Converts 15dp to pixels for this screen's density.
		int padding = ToolLinlUtils.dip2px(this, 15);
		tv.setPadding(padding, 0, padding, 0);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectShouYeIndex(index);
			}
		});
		ll_shouye_leibie.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		leiBieViews.add(tv);
		leiBieFragments.add(fragment);
	}

	/** 切换首页的分类标签 */
	public void selectShouYeIndex(int index) {
		// Out-of-range indexes are ignored, so leiBieIndex always points at an existing fragment.
		if (index < 0 || index >= leiBieFragments.size()) {
			return;
		}
		leiBieIndex = index;
		// Always switches to the home tab, which then shows the chosen category.
		selectTab(0);
	}

	/** 底部标签: 0 首页, 1 订单, 2 消息 */
	private void selectTab(int index) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(getResources().getColor(i == index ? R.color.select_color : R.color.title_unselectd));
		}
		// The category row and the city button belong only to the home tab.
		hsv_shouye_leibie.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		tv_shaixuan.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		if (index == 0) {
			text_title.setText(R.string.app_name);
			for (int i = 0; i < leiBieViews.size(); i++) {
				leiBieViews.get(i).setTextColor(getResources().getColor(i == leiBieIndex ? R.color.select_color : R.color.title_unselectd));
			}
			showFragment(leiBieFragments.get(leiBieIndex));
			// Must follow showFragment, which updates current; the filter image shows only while
			// the nearby map is displayed.
			img_search.setVisibility(current == mapFragment ? View.VISIBLE : View.GONE);
		} else {
			img_search.setVisibility(View.GONE);
			text_title.setText(index == 1 ? "订单" : "消息");
			showFragment(index == 1 ? noticeFragment : notificationFragment);
		}
	}

	private void showFragment(Fragment fragment) {
		// Selecting the fragment already shown commits nothing and does not reload the map.
		if (fragment == current) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (current != null) {
			ft.hide(current);
		}
		// A fragment is added the first time it is shown and afterwards only hidden and shown, so
		// it keeps its views and data.
		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			ft.add(R.id.main_content, fragment);
		}
		ft.commit();
		// Runs the transaction at once, so the fragment's view exists before the map load below
		// and before any caller uses it.
		getSupportFragmentManager().executePendingTransactions();
		current = fragment;
		if (fragment == mapFragment && application.isLan) {
			// 登录后定位不会自动加载附近老师，进入附近页时加载
			mapFragment.getDataFotNet();
		}
	}

	/** 附近页的筛选窗开着时先关掉它 */
	@Override
	public void onBackPressed() {
		if (current == mapFragment && mapFragment.popWind_on()) {
			mapFragment.Clos_PopWind();
			return;
		}
		super.onBackPressed();
	}

	/** 可选城市; 还没有城市时选第一个 */
	private void getCityList() {
		// The city list request sends no fields.
		NetUtils.doPost(mContext, CommLinUtils.URL + "huoQuChengShiLieBiao", new RequestParams(), new HttpCallBack() {
			@Override
			public void onOk(String json) {
				SelectCityBean bean = GsonUtils.json2Bean(json, SelectCityBean.class);
				// A failed parse, a code other than "1" or an empty list leaves cityList null and
				// the city label unchanged.
				if (bean == null || !"1".equals(bean.code) || bean.list == null || bean.list.isEmpty()) {
					return;
				}
				cityList = bean.list;
				// On first load with no city chosen, the first city is picked and broadcast;
				// otherwise only the saved label is restored.
				if (TextUtils.isEmpty(DemoApplication.lastCityId)) {
					selectCity(cityList.get(0));
				} else {
					tv_shaixuan.setText(DemoApplication.lastCity);
				}
			}

			// A failure is silent, and the city button just stays without a list.
			@Override
			public void onFail(String json, Throwable error) {
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
			}
		});
	}

	/** 换城市: 推荐和机构页收到后重新读取 */
	private void selectCity(SelectCityBean.ListBean city) {
		// The city is stored statically before the post, so receivers that read DemoApplication
		// see the new city.
		DemoApplication.lastCityId = city.cityId;
		DemoApplication.lastCity = city.cityName;
		tv_shaixuan.setText(city.cityName);
		// Subscribers for SelectCityBean.ListBean reload their data when this arrives.
		EventBus.getDefault().post(city);
	}

	/** 机构列表, 机构选择 (ChoiceAgencyActivity) 用 */
	private void getJiGouList() {
		RequestParams params = new RequestParams();
		// Guests send no yongHuId; landUser is read only when isLan is true.
		if (application.isLan) {
			params.put("yongHuId", application.landUser.yongHuId);
		}
		NetUtils.doPost(mContext, CommLinUtils.URL + "jiGouLieBiao", params, new HttpCallBack() {
			@Override
			public void onOk(String json) {
				JiGouLieBiaoBean bean = GsonUtils.json2Bean(json, JiGouLieBiaoBean.class);
				// The list is kept only on code "1", so a failed reply does not replace a list
				// that loaded earlier.
				if (bean != null && "1".equals(bean.code)) {
					mJiGouLieBiaoBean = bean;
				}
			}

			@Override
			public void onFail(String json, Throwable error) {
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
			}
		});
	}

	/** 选了机构 (ChoiceAgencyActivity): 记下, 机构页按它重新读取本城市的课堂 */
	public void onEvent(JiGouLieBiaoBean.JiGouBean bean) {
		// The choice is kept in SharedPreferences, so it outlasts this screen.
		SharedPreferencesUtils.putString(mContext, "jiGouId", bean.jiGouId);
		SharedPreferencesUtils.putString(mContext, "jiGouMingCheng", bean.mingCheng);
		// With no city chosen there is nothing to reload, so no event is posted; otherwise a
		// rebuilt event carries the current city id and name.
		if (!TextUtils.isEmpty(DemoApplication.lastCityId)) {
			SelectCityBean.ListBean city = new SelectCityBean.ListBean();
			city.cityId = DemoApplication.lastCityId;
			city.cityName = DemoApplication.lastCity;
			EventBus.getDefault().post(city);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == tv_shaixuan) {
			// Clicks that come before the city list arrives are ignored.
			if (cityList == null) {
				return;
			}
			String[] names = new String[cityList.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = cityList.get(i).cityName;
			}
			new AlertDialog.Builder(this).setTitle("选择城市").setItems(names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is the tapped row, and names was built in cityList order, so it maps
					// straight to that city.
					selectCity(cityList.get(which));
				}
			}).show();
			return;
		}
		// Any other clicked view is compared with the bottom tabs; a match's array index is the
		// tab number.
		for (int i = 0; i < tabs.length; i++) {
			if (v == tabs[i]) {
				selectTab(i);
			}
		}
	}
}
