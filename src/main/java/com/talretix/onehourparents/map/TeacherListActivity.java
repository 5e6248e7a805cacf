/*
 * Shows a paged list of teachers fetched by POST from one of two gateway endpoints, filtered by
 * values the user edits in three drop-down popups (course, filter, sort). onCreate copies intent
 * extras into the filter fields, builds the list and the popups, and sends the first request.
 * Pull-to-refresh resets to page 1, load-more increments pageNum, and each successful response
 * either restarts or extends tempTeacherList, which is then copied into MyAdapter. The filter
 * fields are shared mutable state written by popup clicks, picker selections, child-activity
 * results and SharedPreferences read in onStart; none of these writes sends anything until the
 * next getDataForNet call.
 */
package com.talretix.onehourparents.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.TeacherBean;
import com.talretix.onehourparents.bean.XueDuanNianJiXueKeListBean;
import com.talretix.onehourparents.event.EventBusBean;
import com.talretix.onehourparents.fragment.MapFragment;
import com.talretix.onehourparents.utils.FilterUtil;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.NianJiXueKeUtil;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;
import com.talretix.onehourparents.view.PickerView;
import com.talretix.onehourparents.view.RefreshLayout;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the swipe-refresh listener, the RefreshLayout load-more listener and the single click
 * dispatcher for views in the activity layout and in all three popups.
 */
public class TeacherListActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, View.OnClickListener {

	private ListView listview;
	private MyAdapter adapter;
	/**
	 * Backing list of MyAdapter, created in its constructor and refilled wholesale by setList; row
	 * clicks read yongHuId from it by position.
	 */
	public List<TeacherBean.teacherBean> teacherList;
	private LinearLayout rela_kecheng;
	private LinearLayout rela_paixu;
	private LinearLayout rela_shuaixuan;

	private TextView text_kecheng;
	private TextView text_shaixuan;
	private TextView text_paixu;
	private ImageView img_kecheng;
	private ImageView img_shaixuan;
	private ImageView img_paixu;
	private PopupWindow PwKeCheng;
	private PopupWindow PwPaiXu;
	private PopupWindow PwShaiXuan;
	private ListView list_paixu;
	private CheckBox check_buxian;
	private CheckBox check_yixiaoshi;
	private CheckBox check_putong;
	/** 排序适配器 **/
	private PaxiXuAdapter paiXuadapter;
	/** 排序条目集合 **/
	private ArrayList<PaiXuIem> listPaiXuItem;
	private String type;// 决定请求的老师列表接口
	/**
	 * Chosen once in onCreate from type and used for every request, including refreshes and later
	 * pages.
	 */
	private String ZHENSHI_URL;
	private TextView text_age;
	private TextView text_jiage;
	/**
	 * Label compared against picker selections; when the selected grade equals it, the grade and
	 * subject pickers hold only this single entry.
	 */
	private String BuXian = "不限";
	/**
	 * Read from the intent; 0 pre-checks check_putong in the course popup, and any other value
	 * pre-checks check_yixiaoshi. It is handed back to MapFragment unchanged when leaving by the
	 * back icon.
	 */
	private int paiXuLeiXing = 0;
	/**
	 * Sent as the juLi parameter on every request; defaults to "5000" when the intent has no
	 * "juli" extra.
	 */
	public String juLi;
	private CheckBox check_nan;
	private CheckBox check_nv;
	private TextView text_select_location;
	/**
	 * Tells the response handlers which RefreshLayout indicator to stop, and tells onFail whether
	 * to roll back pageNum.
	 */
	private boolean isLoadMore = false;

	private TextView textMore;
	private View footerLayout;
	private ProgressBar progressBar;

	private RefreshLayout mRefreshLayout;
	private TeacherBean teacherBean;

	private ListView mListView;

	private Intent intent;
	/**
	 * One-based page index sent as dangQianYeMa; it is reset to 1 by refresh and by each filter
	 * confirmation, and incremented before a load-more request.
	 */
	private int pageNum = 1;

	/**
	 * The code fields hold "0" for unset and are then left out of the request; the string fields
	 * below use an empty string for the same purpose.
	 */
	String xueDuan = "0"; // 学段
	String nianJi = "0"; // 年级
	String xueKe = "0"; // 学科
	String jiaoLingQiShi = ""; // 教龄起始
	String jiaoLingJieZhi = ""; // 教龄截止
	String xingBie = ""; // 性别
	String shouKeQuYuSheng = ""; // 省
	String shouKeQuYuShi = ""; // 市
	String shouKeQuYuXian = ""; // 县
	String jiaGeQiShi = ""; // 价格起始
	String jiaGeJieZhi = ""; // 价格截止
	/**
	 * Either "0" or "1", set from the intent and by the two teacher-type checkboxes; "1" also
	 * forces paiXu to "1" in onClick.
	 */
	String jiaoShiLeiXing = "0";// 教师类型
	/**
	 * Holds the selected sort row position as a string ("0" to "5") after a pick in the sort
	 * popup; confirming a filter, choosing "reset" or choosing teacher type "1" forces it to "1".
	 */
	String paiXu = "0";// 排序方式

	/**
	 * Display names used to preselect the three pickers in initPwKeCheng; they are handed back to
	 * MapFragment unchanged on exit through the back icon.
	 */
	private String selected_xueduans = "不限";
	private String selected_nianjis = "不限";
	private String selected_kemus = "不限";

	/** 临时用此集合接收数据 **/
	List<TeacherBean.teacherBean> tempTeacherList = new ArrayList<TeacherBean.teacherBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_list);
		Intent intent = getIntent();
		type = intent.getStringExtra("TeacherListtype");
		// Each missing string extra falls back to the no-restriction label, so later string
		// comparisons never see null.
		selected_xueduans = intent.getStringExtra("selected_xueduan") == null ? "不限"
				: intent.getStringExtra("selected_xueduan");
		selected_nianjis = intent.getStringExtra("selected_nianji") == null ? "不限"
				: intent.getStringExtra("selected_nianji");
		selected_kemus = intent.getStringExtra("selected_kemu") == null ? "不限"
				: intent.getStringExtra("selected_kemu");

		paiXuLeiXing = intent.getIntExtra("paiXuLeiXing", 0);
		juLi = intent.getStringExtra("juli") == null ? "5000" : intent
				.getStringExtra("juli");

		// The int extra defaults to 0, so jiaoShiLeiXing is never null and is either the intent's
		// value or "0".
		jiaoShiLeiXing = intent.getIntExtra("jiaoShiLeiXing", 0) + "";

		// These intent values are replaced by initPwKeCheng, which runs before the first request
		// and converts the selected picker names into codes with NianJiXueKeUtil.
		xueDuan = intent.getStringExtra("xueDuan") == null ? "不限" : intent
				.getStringExtra("xueDuan");

		nianJi = intent.getStringExtra("nianJi") == null ? "不限" : intent
				.getStringExtra("nianJi");
		xueKe = intent.getStringExtra("xueKe") == null ? "不限" : intent
				.getStringExtra("xueKe");
		// A type of "0" selects the full teacher-list endpoint; any other value selects the other
		// endpoint.
		if (type.equals("0")) {
			ZHENSHI_URL = "http://203.0.113.10:8080/onehour_gateway/laoShiLieBiao";
		} else {
			ZHENSHI_URL = "http://203.0.113.10:8080/onehour_gateway/kuaiZhaoLaoShiLieBiao";
		}
		showView("老师列表", 0, 4, 4);
		img_fanhui.setOnClickListener(this);
		// The order matters: initCtrol needs textMore and mRefreshLayout from initView, and all
		// three popups must exist before a response arrives, because both callbacks call
		// DismissPopWind.
		initView();
		initCtrol();
		initPwKeCheng();
		initPaiXu();
		initShuaiXuan();
		getDataForNet();
		// This runs after getDataForNet has already built its parameters, so the forced paiXu
		// value of "1" only applies from the next request onward.
		if (!TextUtils.isEmpty(jiaoShiLeiXing) && jiaoShiLeiXing.equals("1")) {
			check_yixiaoshi.setChecked(true);
			check_putong.setChecked(false);
			paiXu = "1";
		}
		// Paired with the unregister call in onDestroy, so the activity receives events only while
		// it exists.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * eventBus事件分发方法
	 */
	public void onEvent(EventBusBean eventBean) {
		if (eventBean.getCode() == 2 && eventBean.getMessage().equals("exit_app")) {
			finish();
		}
	}

	/**
	 * listview and mListView are looked up by the same id, so they refer to the same ListView. The
	 * footer is added before setAdapter, because older Android versions reject addFooterView after
	 * an adapter has been set.
	 */
	private void initView() {
		rela_kecheng = (LinearLayout) findViewById(R.id.rela_kecheng);
		rela_shuaixuan = (LinearLayout) findViewById(R.id.rela_shuaixuan);
		rela_paixu = (LinearLayout) findViewById(R.id.rela_paixu);

		rela_kecheng.setOnClickListener(this);

		text_kecheng = (TextView) findViewById(R.id.text_kecheng);
		text_shaixuan = (TextView) findViewById(R.id.text_shaixuan);
		text_paixu = (TextView) findViewById(R.id.text_paixu);
		img_kecheng = (ImageView) findViewById(R.id.img_kecheng);
		img_shaixuan = (ImageView) findViewById(R.id.img_shaixuan);
		img_paixu = (ImageView) findViewById(R.id.img_paixu);
		findViewById(R.id.rela_shuaixuan).setOnClickListener(this);
		findViewById(R.id.rela_paixu).setOnClickListener(this);

		listview = (ListView) findViewById(R.id.listview);
		// 下拉刷新控件
		mRefreshLayout = (RefreshLayout) this.findViewById(R.id.swipe_container);

		mListView = (ListView) this.findViewById(R.id.listview);
		// add footer view
		footerLayout = getLayoutInflater().inflate(R.layout.listview_footer, null);
		textMore = (TextView) footerLayout.findViewById(R.id.text_more);
		progressBar = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
		mListView.addFooterView(footerLayout);

		mRefreshLayout.setChildView(mListView);

		mRefreshLayout
				.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red,
						R.color.google_yellow);
		adapter = new MyAdapter();
		listview.setAdapter(adapter);
	}

	/**
	 * btn_text and img_fanhui come from the base activity's title bar, which showView set up in
	 * onCreate.
	 */
	private void initCtrol() {
		btn_text.setOnClickListener(this);
		img_fanhui.setOnClickListener(this);

		mRefreshLayout.setOnRefreshListener(this);
		mRefreshLayout.setOnLoadListener(this);

		// Tapping the footer text behaves like a load-more gesture: it flags load-more, advances
		// the page and requests it.
		textMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isLoadMore = true;
				pageNum++;
				getDataForNet();
			}
		});

	}

	/**
	 * pageNum is incremented before the request; if the request fails, onFail decrements it again
	 * so that the next attempt asks for the same page.
	 */
	@Override
	public void onLoad() {
		isLoadMore = true;
		pageNum++;
		getDataForNet();
	}

	/**
	 * Resets paging so that the response handler clears tempTeacherList and shows the footer
	 * again.
	 */
	@Override
	public void onRefresh() {
		isLoadMore = false;
		pageNum = 1;
		getDataForNet();
	}

	/**
	 * Picks up a region chosen in Select_ShengActivity, which arrives through SharedPreferences
	 * rather than through the result intent. The shengshixianfanhui flag gates the read. The
	 * display names and the *_int codes are read separately, and every key is cleared afterward so
	 * the same region is not applied again on the next start. No request is sent here.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		LogUtils.i("onStart执行了");
		boolean is_fan = SharedPreferencesUtils.getBoolean(mContext,
				"shengshixianfanhui", false);
		if (is_fan) {
			String sheng = SharedPreferencesUtils.getString(mContext,
					"shouKeQuYuSheng", "");
			String shi = SharedPreferencesUtils
					.getString(mContext, "shouKeQuYuShi", "");
			String xian = SharedPreferencesUtils.getString(mContext,
					"shouKeQuYuXian", "");

			shouKeQuYuSheng = SharedPreferencesUtils.getString(mContext,
					"shouKeQuYuSheng_int", "");
			shouKeQuYuShi = SharedPreferencesUtils.getString(mContext,
					"shouKeQuYuShi_int", "");
			shouKeQuYuXian = SharedPreferencesUtils.getString(mContext,
					"shouKeQuYuXian_int", "");
			// The codes are assigned even when a name is empty, but the label is updated only when
			// all three names are present.
			if (!sheng.equals("") && !shi.equals("") && !xian.equals("")) {
				text_select_location.setText(sheng + " " + shi + " " + xian);
			}
			SharedPreferencesUtils.putString(mContext, "shouKeQuYuSheng", "");
			SharedPreferencesUtils.putString(mContext, "shouKeQuYuShi", "");
			SharedPreferencesUtils.putString(mContext, "shouKeQuYuXian", "");
			SharedPreferencesUtils.putString(mContext, "shouKeQuYuSheng_int", "");
			SharedPreferencesUtils.putString(mContext, "shouKeQuYuShi_int", "");
			SharedPreferencesUtils.putString(mContext, "shouKeQuYuXian_int", "");
			SharedPreferencesUtils.putBoolean(mContext, "shengshixianfanhui", false);
		}
	}

	/**
	 * Builds the request from the current filter fields and posts it. When xueDuan is null,
	 * nothing is posted at all, because the whole parameter block and the call sit inside that
	 * check.
	 */
	private void getDataForNet() {
		if (isLoadMore) {
			textMore.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}
		showProgressDialog();
		RequestParams params = new RequestParams();
		// yongHuId is added only when the application's isLan flag is set.
		if (application.isLan) {
			params.put("yongHuId", application.landUser.getYongHuId());
		}
		// jingDu takes jingDuY and weiDu takes weiDuX, exactly as stored on the application
		// object.
		params.put("jingDu", application.jingDuY);
		params.put("weiDu", application.weiDuX);
		params.put("juLi", juLi);
		params.put("jiaoShiLeiXing", jiaoShiLeiXing);
		params.put("paiXu", paiXu);
		params.put("dangQianYeMa", pageNum + "");
		// The page size of "10" must match the size check in onOk, which hides the footer when a
		// page returns fewer than 10 rows.
		params.put("meiYeShuLiang", "10");
		if (xueDuan != null) {
			LogUtils.i("xueDuan = " + xueDuan);
			if (!xueDuan.equals("0"))
				params.put("xueDuan", xueDuan);
			if (!nianJi.equals("0"))
				params.put("nianJi", nianJi);
			if (!xueKe.equals("0"))
				params.put("xueKe", xueKe);
			if (!jiaoLingQiShi.equals(""))
				params.put("jiaoLingQiShi", jiaoLingQiShi);
			if (!jiaoLingJieZhi.equals(""))
				params.put("jiaoLingJieZhi", jiaoLingJieZhi);
			if (!xingBie.equals(""))
				params.put("xingBie", xingBie);
			// The region is sent as all three levels together, but only when the province code is
			// non-empty.
			if (!shouKeQuYuSheng.equals("")) {
				params.put("shouKeQuYuSheng", shouKeQuYuSheng);
				params.put("shouKeQuYuShi", shouKeQuYuShi);
				params.put("shouKeQuYuXian", shouKeQuYuXian);
			}
			// The price range is likewise sent as a pair whenever its start value is non-empty.
			if (!jiaGeQiShi.equals("")) {
				params.put("jiaGeQiShi", jiaGeQiShi);
				params.put("jiaGeJieZhi", jiaGeJieZhi);
			}
			LogUtils.i("老师列表>>>  " + ZHENSHI_URL + "?" + params.toString());
			NetUtils.doPost(mContext, ZHENSHI_URL, params, new HttpCallBack() {

				@Override
				public void onProgress(int bytesWritten, int totalSize) {
				}

				@Override
				public void onOk(String json) {
					try {
						// A code of "1" means success; any other code shows the server's message
						// and leaves the list untouched.
						teacherBean = GsonUtils.json2Bean(json, TeacherBean.class);
						if (teacherBean.code.equals("1")) {

							// The title shows the online count only when count has a non-null
							// first element with a non-null total.
							if (teacherBean.count != null && teacherBean.count.size() != 0
									&& teacherBean.count.get(0) != null
									&& teacherBean.count.get(0).zaiXianJiaoShiZongShu != null) {
								text_title.setText("老师列表("
										+ teacherBean.count.get(0).zaiXianJiaoShiZongShu + "位在线)");
							}
							// Page 1 starts a new accumulation, so a refresh or filter change
							// replaces the old rows instead of appending to them.
							if (pageNum == 1) {
								tempTeacherList.clear();
								footerLayout.setVisibility(View.VISIBLE);
							}
							// An empty page reports "all loaded" when paging further and "no data"
							// on the first page; the list itself is left as it was.
							if (teacherBean.list == null || teacherBean.list.size() == 0) {

								if (pageNum > 1) {
									showToast("已加载全部数据");

								} else {
									showToast("暂无数据");
								}

							} else {
								tempTeacherList.addAll(teacherBean.list);
								// A short page is treated as the last one and hides the footer.
								// For example, 23 matching teachers arrive as 10, 10 and 3 rows,
								// and the third page hides it; if the last page holds exactly 10
								// rows, the footer stays visible and the next load returns an
								// empty list.
								if (teacherBean.list.size() < 10) {
									footerLayout.setVisibility(View.GONE);
								}
							}
							if (tempTeacherList.size() == 0) {
								showToast("没有找到相应条件的老师");
							} else {
								listview.setVisibility(View.VISIBLE);

							}
							// The whole accumulated list is copied into the adapter, not only the
							// new page.
							adapter.setList(tempTeacherList);

						} else {
							showToast(teacherBean.message);
						}
						// Stops whichever indicator matches the kind of request that was made, and
						// restores the footer text in place of the spinner.
						if (!isLoadMore)
							mRefreshLayout.setRefreshing(false);
						else
							mRefreshLayout.setLoading(false);
						textMore.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
					} catch (Exception e) {
						if (!isLoadMore)
							mRefreshLayout.setRefreshing(false);
						else
							mRefreshLayout.setLoading(false);
						textMore.setVisibility(View.VISIBLE);
						progressBar.setVisibility(View.GONE);
					}
					// Every response closes all popups, since the confirm actions in the popups
					// are what trigger most requests.
					DismissPopWind();
					dismissProgressDialog();
				}

				@Override
				public void onFail(String json, Throwable error) {
					DismissPopWind();
					dismissProgressDialog();
					if (!isLoadMore)
						mRefreshLayout.setRefreshing(false);
					else {
						mRefreshLayout.setLoading(false);
						pageNum--;
					}
					textMore.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}
			});

		}
	}

	private void DismissPopWind() {
		PwKeCheng.dismiss();
		PwPaiXu.dismiss();
		PwShaiXuan.dismiss();
	}

	/**
	 * The request codes 16, 17 and 72 match the launches for price, teaching years and region in
	 * onClick; results without RESULT_OK are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 16:
				jiaGeQiShi = data.getStringExtra("jiaGeQiShi");
				jiaGeJieZhi = data.getStringExtra("jiaGeJieZhi");

				// When either bound is non-empty, both are expected to be numeric. Parsing
				// normalises them for display, so "0050" and "200" show as "50 元 ~ 200 元", while
				// the raw strings are what get sent.
				if (jiaGeQiShi.equals("") && jiaGeJieZhi.equals("")) {
					text_jiage.setText("");
				} else {
					String jiaGeQiShi_param = String.valueOf(Long.parseLong(jiaGeQiShi));
					String jiaGeJieZhi_param = String.valueOf(Long.parseLong(jiaGeJieZhi));
					text_jiage.setText(jiaGeQiShi_param + " 元" + " ~ " + jiaGeJieZhi_param + " 元");
				}
				break;
			case 17:
				jiaoLingQiShi = data.getStringExtra("jiaoLingQiShi");
				jiaoLingJieZhi = data.getStringExtra("jiaoLingJieZhi");
				if (jiaoLingQiShi.equals("") && jiaoLingJieZhi.equals("")) {
					text_age.setText("");
				} else {
					text_age.setText(jiaoLingQiShi + " 年" + " ~ " + jiaoLingJieZhi + " 年");
				}
				break;
			// This only handles the explicit "no restriction" choice, which clears the region; an
			// actual region selection arrives through SharedPreferences in onStart.
			case 72:
				String buxian = data.getStringExtra("buxian");
				if (buxian != null && buxian.equals("buxian")) {
					text_select_location.setText("");
					shouKeQuYuSheng = "";
					shouKeQuYuShi = "";
					shouKeQuYuXian = "";
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Pushes the current course selection, sort type and distance into MapFragment's static
		// fields before closing. The system back key in onBackPressed does not do this.
		case R.id.img_fanhui:
			MapFragment.selected_xueduan = selected_xueduans;
			MapFragment.selected_nianji = selected_nianjis;
			MapFragment.selected_kemu = selected_kemus;
			MapFragment.paiXuLeiXing = paiXuLeiXing;
			MapFragment.juli = juLi;
			finish();
			break;
		// Confirm button of the filter popup: it starts over from page 1 with the current filter
		// fields and forces paiXu to "1".
		case R.id.btn_queding:
			paiXu = "1";
			pageNum = 1;
			isLoadMore = false;
			getDataForNet();
			break;
		// All three tab headers anchor their popup to rela_kecheng, so every popup drops down from
		// the same place; the dismiss listeners restore the header colors.
		case R.id.rela_kecheng:
			text_kecheng.setTextColor(getResources().getColor(R.color.bg_yellow));
			text_shaixuan.setTextColor(getResources().getColor(R.color.center_gray));
			text_paixu.setTextColor(getResources().getColor(R.color.center_gray));
			img_kecheng.setImageResource(R.drawable.go_up_yellow);
			img_shaixuan.setImageResource(R.drawable.go_dowm);
			img_paixu.setImageResource(R.drawable.go_dowm);
			PwKeCheng.showAsDropDown(rela_kecheng);
			break;
		case R.id.rela_shuaixuan:

			text_shaixuan.setTextColor(getResources().getColor(R.color.bg_yellow));
			text_kecheng.setTextColor(getResources().getColor(R.color.center_gray));
			text_paixu.setTextColor(getResources().getColor(R.color.center_gray));
			img_kecheng.setImageResource(R.drawable.go_dowm);
			img_shaixuan.setImageResource(R.drawable.go_up_yellow);
			img_paixu.setImageResource(R.drawable.go_dowm);
			PwShaiXuan.showAsDropDown(rela_kecheng);
			break;
		case R.id.rela_paixu:
			text_shaixuan.setTextColor(getResources().getColor(R.color.center_gray));
			text_kecheng.setTextColor(getResources().getColor(R.color.center_gray));
			text_paixu.setTextColor(getResources().getColor(R.color.bg_yellow));
			img_kecheng.setImageResource(R.drawable.go_dowm);
			img_shaixuan.setImageResource(R.drawable.go_dowm);
			img_paixu.setImageResource(R.drawable.go_up_yellow);
			PwPaiXu.showAsDropDown(rela_kecheng);
			break;
		// The teacher-type checkboxes act as a two-way exclusive choice; the choice takes effect
		// only when the course popup's confirm button sends a request.
		case R.id.check_yixiaoshi:
			check_yixiaoshi.setChecked(true);
			check_putong.setChecked(false);
			jiaoShiLeiXing = "1";
			paiXu = "1";
			break;
		// Both line1 and check_buxian clear every filter field back to its unset value, clear the
		// filter popup's labels and gender boxes, and force paiXu to "1"; neither sends a request.
		case R.id.line1:
			check_buxian.setChecked(true);
			xueDuan = "0";
			nianJi = "0";
			xueKe = "0";
			jiaoLingQiShi = "";
			jiaoLingJieZhi = "";
			xingBie = "";
			shouKeQuYuSheng = "";
			shouKeQuYuShi = "";
			shouKeQuYuXian = "";
			jiaGeQiShi = "";
			jiaGeJieZhi = "";
			paiXu = "1";
			text_age.setText("");
			text_select_location.setText("");
			text_jiage.setText("");
			check_nan.setChecked(false);
			check_nv.setChecked(false);
			break;
		case R.id.check_putong:
			check_yixiaoshi.setChecked(false);
			check_putong.setChecked(true);
			jiaoShiLeiXing = "0";
			paiXu = "0";
			break;
		// Confirm button of the course popup: it behaves the same as the filter popup's confirm.
		case R.id.btn_xueduan_nianji_kemu:
			paiXu = "1";
			pageNum = 1;
			isLoadMore = false;
			getDataForNet();
			break;
		case R.id.check_buxian:
			check_buxian.setChecked(true);
			xueDuan = "0";
			nianJi = "0";
			xueKe = "0";
			jiaoLingQiShi = "";
			jiaoLingJieZhi = "";
			xingBie = "";
			shouKeQuYuSheng = "";
			shouKeQuYuShi = "";
			shouKeQuYuXian = "";
			jiaGeQiShi = "";
			jiaGeJieZhi = "";
			paiXu = "1";
			text_age.setText("");
			text_select_location.setText("");
			text_jiage.setText("");
			check_nan.setChecked(false);
			check_nv.setChecked(false);
			break;
		// Opening any sub-filter unchecks the reset box, since a specific value is about to be
		// chosen.
		case R.id.rela_jiaoling:
			check_buxian.setChecked(false);
			intent = new Intent(mContext, JiaoAgeActivity.class);
			startActivityForResult(intent, 17);
			break;
		// A CheckBox toggles itself before its click listener runs, so isChecked already holds the
		// new state. Gender codes are "1" for check_nan and "0" for check_nv, and unchecking both
		// leaves xingBie empty, which omits it from the request.
		case R.id.check_nan:
			check_buxian.setChecked(false);
			check_nan.setChecked(check_nan.isChecked());
			check_nv.setChecked(false);
			if (check_nan.isChecked()) {
				xingBie = "1";
			} else {
				xingBie = "";
			}
			break;
		case R.id.check_nv:
			check_buxian.setChecked(false);
			check_nv.setChecked(check_nv.isChecked());
			check_nan.setChecked(false);
			if (check_nv.isChecked()) {
				xingBie = "0";
			} else {
				xingBie = "";
			}
			break;
		case R.id.rela_quyu:
			check_buxian.setChecked(false);
			intent = new Intent(mContext, Select_ShengActivity.class);
			intent.putExtra("TeacherList", "TeacherList");
			startActivityForResult(intent, 72);
			break;
		case R.id.rela_jiage:
			check_buxian.setChecked(false);
			intent = new Intent(mContext, JiaGeActivity.class);
			startActivityForResult(intent, 16);
			break;
		}
	}

	/**
	 * Builds the filter popup and keeps references to its labels, because onActivityResult and
	 * onStart update them after child activities return. Every control in the popup routes to this
	 * activity's onClick.
	 */
	private void initShuaiXuan() {
		// 筛选弹窗
		PwShaiXuan = new PopupWindow(mContext);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.popupwindow_shaixuan, null);
		mMenuView.findViewById(R.id.rela_jiaoling).setOnClickListener(this);
		mMenuView.findViewById(R.id.rela_quyu).setOnClickListener(this);
		mMenuView.findViewById(R.id.rela_jiage).setOnClickListener(this);
		text_age = (TextView) mMenuView.findViewById(R.id.text_age);
		text_jiage = (TextView) mMenuView.findViewById(R.id.text_jiage);

		text_select_location = (TextView) mMenuView.findViewById(R.id.text_select_location);
		check_nan = (CheckBox) mMenuView.findViewById(R.id.check_nan);
		check_nv = (CheckBox) mMenuView.findViewById(R.id.check_nv);
		mMenuView.findViewById(R.id.line1).setOnClickListener(this);
		check_buxian = (CheckBox) mMenuView.findViewById(R.id.check_buxian);
		check_buxian.setOnClickListener(this);
		check_nan.setOnClickListener(this);
		check_nv.setOnClickListener(this);
		// 确定按钮
		mMenuView.findViewById(R.id.btn_queding).setOnClickListener(this);

		PwShaiXuan.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				text_shaixuan.setTextColor(getResources().getColor(R.color.center_gray));
				img_shaixuan.setImageResource(R.drawable.go_dowm);
			}
		});
		initPw(PwShaiXuan, mMenuView);
	}

	/**
	 * Builds the sort popup with six rows, none selected at first; the position of the tapped row
	 * becomes paiXu.
	 */
	private void initPaiXu() {
		// 排序弹窗
		PwPaiXu = new PopupWindow(mContext);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.popupwindow_paixu, null);
		list_paixu = (ListView) mMenuView.findViewById(R.id.list_paixu);
		list_paixu.setSelector(android.R.color.transparent);
		listPaiXuItem = new ArrayList<PaiXuIem>();
		PaiXuIem paixu1 = new PaiXuIem("综合排序", false);
		PaiXuIem paixu2 = new PaiXuIem("离我最近", false);
		PaiXuIem paixu3 = new PaiXuIem("人气排序", false);
		PaiXuIem paixu4 = new PaiXuIem("成交排序", false);
		PaiXuIem paixu5 = new PaiXuIem("价格由低到高排序", false);
		PaiXuIem paixu6 = new PaiXuIem("价格由高到低排序", false);
		listPaiXuItem.add(paixu1);
		listPaiXuItem.add(paixu2);
		listPaiXuItem.add(paixu3);
		listPaiXuItem.add(paixu4);
		listPaiXuItem.add(paixu5);
		listPaiXuItem.add(paixu6);

		paiXuadapter = new PaxiXuAdapter(mContext);
		paiXuadapter.setList(listPaiXuItem);
		list_paixu.setAdapter(paiXuadapter);

		PwPaiXu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				text_paixu.setTextColor(getResources().getColor(R.color.center_gray));
				img_paixu.setImageResource(R.drawable.go_dowm);
			}
		});
		initPw(PwPaiXu, mMenuView);
	}

	/**
	 * Builds the course popup, which holds the teacher-type checkboxes and three linked pickers
	 * for stage, grade and subject, where the grade choices depend on the selected stage.
	 */
	private void initPwKeCheng() {
		// 课程弹窗
		PwKeCheng = new PopupWindow(mContext);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.popupwindow_kecheng, null);
		// 确定按钮
		mMenuView.findViewById(R.id.btn_xueduan_nianji_kemu).setOnClickListener(this);

		check_yixiaoshi = (CheckBox) mMenuView.findViewById(R.id.check_yixiaoshi);
		check_putong = (CheckBox) mMenuView.findViewById(R.id.check_putong);

		check_yixiaoshi.setOnClickListener(this);
		check_putong.setOnClickListener(this);

		PwKeCheng.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				text_kecheng.setTextColor(getResources().getColor(R.color.center_gray));
				img_kecheng.setImageResource(R.drawable.go_dowm);
			}
		});
		if (paiXuLeiXing == 0) {
			check_putong.setChecked(true);
		} else {
			check_yixiaoshi.setChecked(true);
		}

		final PickerView pickview = (PickerView) mMenuView.findViewById(R.id.pickview);
		final PickerView pickview2 = (PickerView) mMenuView.findViewById(R.id.pickview2);
		final PickerView pickview3 = (PickerView) mMenuView.findViewById(R.id.pickview3);
		final List<String> xueDuanList = new ArrayList<String>();
		final List<String> nianJiList = new ArrayList<String>();
		final List<String> xueKeList = new ArrayList<String>();
		final List<String> saveXueKeList = new ArrayList<String>();
		// The search below records the stage whose grade list contains the selected grade. The
		// break only leaves the inner loop, so if a grade name appears under several stages, the
		// last matching stage wins.
		int nianjiNum = -1;
		final List<XueDuanNianJiXueKeListBean.XueDuanNianJiListEntity> xueDuanNianJiListEntities = NianJiXueKeUtil
				.buXianXueDuanNianJiList();
		final List<XueDuanNianJiXueKeListBean.XueKeListEntity> xueKeListEntities = NianJiXueKeUtil
				.buXianXueKeList();
		for (int i = 0; i < xueDuanNianJiListEntities.size(); i++) {
			xueDuanList.add(xueDuanNianJiListEntities.get(i).getName());
		}
		for (int i = 0; i < xueKeListEntities.size(); i++) {
			saveXueKeList.add(xueKeListEntities.get(i).getName());
		}

		String selected_xueduan = selected_xueduans;
		String selected_nianji = selected_nianjis;
		String selected_kemu = selected_kemus;

		// With no grade selected, the grade and subject pickers hold only the no-restriction
		// label; otherwise they get the grades of the matched stage and the full subject list.
		if (BuXian.equals(selected_nianji)) {
			nianJiList.add(BuXian);
			xueKeList.add(BuXian);
		} else {

			for (int i = 0; i < xueDuanNianJiListEntities.size(); i++) {
				for (int j = 0; j < xueDuanNianJiListEntities.get(i).getNianJiList().size(); j++) {
					if (selected_nianji.equals(xueDuanNianJiListEntities.get(i).getNianJiList().get(j)
							.getName())) {
						nianjiNum = i;
						break;
					}
				}
			}
			for (int i = 0; i < xueDuanNianJiListEntities.get(nianjiNum).getNianJiList().size(); i++) {
				nianJiList
						.add(xueDuanNianJiListEntities.get(nianjiNum).getNianJiList().get(i).getName());
			}
			xueKeList.addAll(saveXueKeList);
		}
		pickview.setData(xueDuanList);
		pickview2.setData(nianJiList);
		pickview3.setData(xueKeList);
		pickview.setSelected(selected_xueduan);
		pickview2.setSelected(selected_nianji);
		pickview3.setSelected(selected_kemu);

		// This overwrites the xueDuan, nianJi and xueKe values read from the intent with codes
		// derived from the preselected names.
		xueDuan = NianJiXueKeUtil.xueDuanToInt(selected_xueduan);
		nianJi = NianJiXueKeUtil.nianJiToInt(selected_nianji);
		xueKe = NianJiXueKeUtil.xueKeToInt(selected_kemu);

		// A stage change cascades: choosing the no-restriction label collapses the grade and
		// subject pickers to that label, while any other stage reloads its grades and the full
		// subject list, selects the first entry of each, and updates both codes to match.
		pickview.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				xueDuan = NianJiXueKeUtil.xueDuanToInt(text);

				int xueDuanCode = -1;
				if (BuXian.equals(text)) {
					// removeAll with the list itself empties it, so the same list objects can be
					// refilled and passed to setData again.
					nianJiList.removeAll(nianJiList);
					nianJiList.add(BuXian);
					xueKeList.removeAll(xueKeList);
					xueKeList.add(BuXian);
					pickview2.setData(nianJiList);
					pickview3.setData(xueKeList);
					nianJi = NianJiXueKeUtil.nianJiToInt(BuXian);
					xueKe = NianJiXueKeUtil.xueKeToInt(BuXian);
					pickview.setSelected(BuXian);
					pickview2.setSelected(BuXian);
					pickview3.setSelected(BuXian);
				} else {
					nianJiList.removeAll(nianJiList);
					xueKeList.removeAll(xueKeList);
					for (int i = 0; i < xueDuanNianJiListEntities.size(); i++) {
						if (text.equals(xueDuanNianJiListEntities.get(i).getName())) {
							xueDuanCode = i;
							break;
						}
					}
					for (int i = 0; i < xueDuanNianJiListEntities.get(xueDuanCode).getNianJiList().size(); i++) {
						nianJiList.add(xueDuanNianJiListEntities.get(xueDuanCode).getNianJiList().get(i)
								.getName());
					}
					xueKeList.addAll(saveXueKeList);
					pickview2.setData(nianJiList);
					pickview3.setData(xueKeList);
					nianJi = NianJiXueKeUtil.nianJiToInt(nianJiList.get(0));
					xueKe = NianJiXueKeUtil.xueKeToInt(xueKeList.get(0));
					pickview2.setSelected(nianJiList.get(0));
					pickview3.setSelected(xueKeList.get(0));
				}
			}
		});
		pickview2.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				nianJi = NianJiXueKeUtil.nianJiToInt(text);
			}
		});
		pickview3.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				xueKe = NianJiXueKeUtil.xueKeToInt(text);
			}
		});

		initPw(PwKeCheng, mMenuView);
	}

	/**
	 * Applies the shared popup setup: full width, wrap-content height, focusable, and a background
	 * drawable. Without a background, older PopupWindow versions do not close on outside touches
	 * or the back key.
	 */
	private void initPw(final PopupWindow pwKeCheng2, final View mMenuView) {
		pwKeCheng2.setContentView(mMenuView);
		// 设置弹出窗体的宽
		pwKeCheng2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		pwKeCheng2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获得焦点

		pwKeCheng2.setFocusable(true);

		// 设置弹出窗体的背景
		pwKeCheng2.setBackgroundDrawable(new BitmapDrawable());
		// 点击内容区域上方的空白处时关闭弹窗
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// An ACTION_UP above the top of rela_futi, the visible content, closes the popup.
				// Returning true consumes every touch on the root view.
				int height = mMenuView.findViewById(R.id.rela_futi).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						pwKeCheng2.dismiss();
					}
				}
				return true;
			}
		});
	}

	/**
	 * When any popup is showing, back only closes the popups; otherwise it finishes the screen
	 * without updating MapFragment's static fields.
	 */
	@Override
	public void onBackPressed() {
		if (PwPaiXu.isShowing() || PwShaiXuan.isShowing() || PwKeCheng.isShowing()) {
			PwPaiXu.dismiss();
			PwShaiXuan.dismiss();
			PwKeCheng.dismiss();
			return;
		} else {
			finish();
		}

	}

	/**
	 * One row of the sort popup: its label and whether it shows the check mark.
	 */
	class PaiXuIem {
		String paixu;
		boolean is_select;

		public PaiXuIem(String paixu, boolean is_select) {
			super();
			this.paixu = paixu;
			this.is_select = is_select;
		}

	}

	/**
	 * Inflates a new row on every call and reads listPaiXuItem directly. Tapping a row makes it
	 * the single selected one, sets paiXu to that row's position, reloads page 1 and closes the
	 * popup.
	 */
	class PaxiXuAdapter extends ListViewAdapter<PaiXuIem> {
		public PaxiXuAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			View view = View.inflate(TeacherListActivity.this.mContext, R.layout.item_paixu_list, null);
			TextView text_pxixu = (TextView) view.findViewById(R.id.text_pxixu);
			ImageView img_duihao = (ImageView) view.findViewById(R.id.img_duihao);
			RelativeLayout rl_line = (RelativeLayout) view.findViewById(R.id.rl_line);
			text_pxixu.setText(listPaiXuItem.get(position).paixu);
			img_duihao.setVisibility(View.GONE);
			if (listPaiXuItem.get(position).is_select) {
				img_duihao.setImageResource(R.drawable.icon_tab_yes);
				img_duihao.setVisibility(View.VISIBLE);
			} else {
				img_duihao.setVisibility(View.GONE);
			}
			rl_line.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 0; i < listPaiXuItem.size(); i++) {
						listPaiXuItem.get(i).is_select = false;
					}
					listPaiXuItem.get(position).is_select = true;
					paiXuadapter.notifyDataSetChanged();
					paiXu = String.valueOf(position);
					pageNum = 1;
					isLoadMore = false;
					getDataForNet();
					PwPaiXu.dismiss();
				}
			});

			return view;
		}
	}

	/**
	 * The teacher list adapter; setList replaces the contents of teacherList rather than the
	 * reference, so every read goes through the same list object.
	 */
	class MyAdapter extends BaseAdapter {

		public MyAdapter() {
			super();
			teacherList = new ArrayList<>();
		}

		public void setList(List<TeacherBean.teacherBean> list) {
			teacherList.clear();
			teacherList.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return teacherList.size();
		}

		@Override
		public TeacherBean.teacherBean getItem(int position) {
			return teacherList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Uses the Holder pattern: views are looked up once per inflated row, then reused through
		 * the row's tag.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {

			Holder holder;
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.item_guanzhu_teacher, null);
				holder = new Holder();
				holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
				holder.text_nianji_kemu = (TextView) convertView.findViewById(R.id.text_nianji_kemu);
				holder.text_des = (TextView) convertView.findViewById(R.id.text_des);
				holder.text_teacher_age = (TextView) convertView.findViewById(R.id.text_teacher_age);
				holder.text_danjia = (TextView) convertView.findViewById(R.id.text_danjia);
				holder.text_juli = (TextView) convertView.findViewById(R.id.text_juli);
				holder.text_chengjiao = (TextView) convertView.findViewById(R.id.text_chengjiao);
				holder.text_zaixian_state = (TextView) convertView.findViewById(R.id.text_zaixian_state);
				holder.item_rating = (RatingBar) convertView.findViewById(R.id.item_rating);
				holder.img_touxiang = (ImageView) convertView.findViewById(R.id.img_touxiang);
				holder.img_renzheng_state = (ImageView) convertView.findViewById(R.id.img_renzheng_state);
				holder.rela_dianji = (LinearLayout) convertView.findViewById(R.id.rela_dianji);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			TeacherBean.teacherBean teacher = getItem(position);
			ImageLoader.getInstance().displayImage(teacher.touXiangUrl, holder.img_touxiang,
					ImageTools.getFadeOptions(R.drawable.icon_empty, R.drawable.icon_demo3, R.drawable.icon_demo3));
			holder.text_name.setText(teacher.xianShiMing);

			// A teaching-years value of "11.0" shows the "over 10 years" label, other values show
			// their integer part (for example, "7.5" becomes "7"), and an empty value shows "0".
			try {
				if (!TextUtils.isEmpty(teacher.jiaoLing)) {
					if (teacher.jiaoLing.equals("11.0")) {
						holder.text_teacher_age.setText("10年以上");
					} else {
						String test = teacher.jiaoLing.split("\\.")[0];

						holder.text_teacher_age.setText(test);
					}
				} else {
					holder.text_teacher_age.setText("0");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			holder.text_des.setText(teacher.geRenQianMing);
			// An empty or null score shows a rating of 0.
			holder.item_rating.setRating(TextUtils.isEmpty(teacher.pingJiaFenShu) ? 0f : Float.parseFloat(teacher.pingJiaFenShu));
			if (teacher.pingJiaFenShu != null && teacher.pingJiaFenShu.length() == 5) {
			}
			// The stage, grade and subject names from NianJiXueKeUtil are joined and then passed
			// through FilterUtil.FilterStr before display.
			holder.text_nianji_kemu
					.setText(FilterUtil.FilterStr(NianJiXueKeUtil.xueDuan(teacher.shanChangXueDuan)
							+ NianJiXueKeUtil.nianJi(teacher.shanChangNianji)
							+ NianJiXueKeUtil.xueKe(teacher.shanChangXueKe)));
			holder.text_chengjiao.setText("成交" + teacher.newLeiJiShiChang + "课时");
			holder.text_juli.setText(teacher.juLi + "km");
			// A missing minimum price shows as 0.0 per hour.
			if (teacher.shouKeZuiDiJiaGe != null) {

				holder.text_danjia.setText("￥" + teacher.shouKeZuiDiJiaGe + "/时");
			} else {
				holder.text_danjia.setText("￥" + "0.0" + "/时");
			}
			// A status of "0" hides the online label; any other value shows it.
			if (teacher.zaiXianZhuangTai.equals("0")) {
				holder.text_zaixian_state.setText("不在线");
				holder.text_zaixian_state.setVisibility(View.GONE);
			} else {
				holder.text_zaixian_state.setText("[在线]");
				holder.text_zaixian_state.setVisibility(View.VISIBLE);
			}
			// Status "0" and "1" both show bingo1 and "2" shows bingo2; any other value keeps
			// whatever image the recycled row last had.
			if (teacher.yiJiaJiaoRenZhengZhuangTai.equals("0")) {
				holder.img_renzheng_state.setImageResource(R.drawable.bingo1);
			} else if (teacher.yiJiaJiaoRenZhengZhuangTai.equals("1")) {
				holder.img_renzheng_state.setImageResource(R.drawable.bingo1);
			} else if (teacher.yiJiaJiaoRenZhengZhuangTai.equals("2")) {
				holder.img_renzheng_state.setImageResource(R.drawable.bingo2);
			}

			// The listener captures position, so each row click opens the profile of the teacher
			// at that index, passing yongHuId as laoshiID.
			holder.rela_dianji.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, TeacherZiLiaoActivity.class);
					intent.putExtra("laoshiID", teacherList.get(position).yongHuId);
					startActivity(intent);
				}
			});

			return convertView;
		}
	}

	/**
	 * Caches one row's views, so getView can skip the findViewById calls when a row is recycled.
	 */
	class Holder {
		TextView text_name;// 名字
		TextView text_nianji_kemu;// 年级科目
		TextView text_des;// 老师描述
		TextView text_teacher_age;// 教龄
		TextView text_danjia;// 单价
		TextView text_juli;// 距离
		TextView text_chengjiao;// 成交
		TextView text_zaixian_state;// 在线状态
		RatingBar item_rating;// 星级评分
		ImageView img_touxiang;// 头像
		ImageView img_renzheng_state;// 认证状态
		LinearLayout rela_dianji;// 点击进入到这位老师的资料界面
	}
}
