/*
 * Shows the class circle's notes as a paged list: page 1 loads on start, a swipe reloads page 1
 * and the list footer fetches the next page. getDataForNet posts the page request, and the shared
 * isLoadMore flag makes its callback either replace or append the adapter's rows and stop the
 * matching indicator. The pageNum, isLoadMore and isRefresh fields tie the refresh and load-more
 * paths together. Voice clips from the adapter play through one MediaPlayer, which is created on
 * first use and released in onDestroy.
 */
package com.talretix.onehourparents.map;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ClassNoteQuanAdapter;
import com.talretix.onehourparents.bean.ClassNoteQuanBean;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.OnClassNoteVoice;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.xlistviews.XListView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级圈
 * 
 */
public class ClassNoteQuanActivity extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

	protected CircleImageView myCircleImageView;
	protected TextView textViewName;
	/**
	 * Holds the header view and the adapter, and supplies load-more through its footer; its own
	 * pull-to-refresh is turned off, so swipeLayout does refreshing.
	 */
	private XListView xListView;
	private ClassNoteQuanAdapter adapter;

	private LinearLayout ll_classnotequan_top;
	/**
	 * Created lazily by InitYinPin and reused for every clip, so only one clip plays at a time.
	 */
	private MediaPlayer mediaPlayer;

	private SwipeRefreshLayout swipeLayout;

	/**
	 * Replaced on each successful response by the rows of that page only; the adapter keeps the
	 * accumulated rows.
	 */
	List<ClassNoteQuanBean> mList = new ArrayList<ClassNoteQuanBean>();

	/**
	 * Page numbers start at 1. A refresh resets this to 1 and each load-more adds one;
	 * a failed load-more takes it back.
	 */
	int pageNum = 1;
	/**
	 * True from a load-more until its response; it selects append over clear-and-add and which
	 * indicator stopListRefresh stops. The first load runs with it false, so it clears and fills.
	 */
	private boolean isLoadMore = false;
	/**
	 * Blocks a second swipe refresh while one is pending; only stopListRefresh's non-load-more
	 * branch clears it.
	 */
	private boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classnotequan);
		line_title.setVisibility(View.GONE);

		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);

		findViewById(R.id.rl_classnotequan_back).setOnClickListener(this);
		xListView = (XListView) findViewById(R.id.classnotequan_xlistview);
		ll_classnotequan_top = (LinearLayout) findViewById(R.id.ll_classnotequan_top);
		// Load-more stays off until a response brings a full page of 10 rows.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(mIXListViewListener);
		/* 加背景 */
		View headerView = LayoutInflater.from(mContext).inflate(
				R.layout.headerview_classnotequan, null);
		myCircleImageView = (CircleImageView) headerView
				.findViewById(R.id.classnotequan_myicon);
		myCircleImageView.setOnClickListener(this);
		textViewName = (TextView) headerView
				.findViewById(R.id.classnotequan_myname);

		xListView.addHeaderView(headerView);
		onClassNoteVoice=new OnClassNoteVoice() {

			@Override
			public void playVoice(String voiceString) {
				try {
					InitYinPin(voiceString);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		};
		adapter = new ClassNoteQuanAdapter(mContext,onClassNoteVoice,xListView);
		xListView.setAdapter(adapter);
		xListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The header added above is the first list position, so the top bar stays
				// transparent while the top two positions show and turns green once they scroll
				// away.
				if (firstVisibleItem < 2) {
					ll_classnotequan_top.setBackground(getResources()
							.getDrawable(R.color.transparent));
				} else {
					ll_classnotequan_top.setBackground(getResources()
							.getDrawable(R.color.main_green));
				}
			}
		});

		swipeLayout.setColorSchemeResources(R.color.google_blue,
				R.color.google_green, R.color.google_red,
				R.color.google_yellow);
		swipeLayout.setDistanceToTriggerSync(300);
		swipeLayout.setOnRefreshListener(this);

		// With no avatar URL the header keeps its layout's default image.
		String touXiangUrl = application.landUser.touXiangUrl;
		if (!TextUtils.isEmpty(touXiangUrl)) {
			ImageTools.getImageLoader().displayImage(touXiangUrl,
					myCircleImageView,
					ImageTools.getFadeOptions(R.drawable.icon_empty,
							R.drawable.icon_empty, R.drawable.icon_empty));

		}
		textViewName.setText(application.landUser.niCheng);

		getDataForNet();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_classnotequan_back:
			finish();
			break;
		case R.id.classnotequan_myicon:
			startActivity(MyTeacherBijiQuanActivity.class);
			break;

		default:
			break;
		}

	}

	private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
		}

		@Override
		public void onLoadMore() {
			isLoadMore = true;
			pageNum++;
			getDataForNet();
		}

	};

	@Override
	public void onRefresh() {
		// Turning load-more off during a refresh keeps the footer from firing until the new first
		// page arrives and sets it again.
		if (!isRefresh) {
			isLoadMore = false;
			isRefresh = true;
			pageNum = 1;
			xListView.setPullLoadEnable(false);
			getDataForNet();

		}

	}

	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	OnClassNoteVoice onClassNoteVoice;

	/** Further request values of a screen that shows a part of the circle's notes. */
	protected void addParams(RequestParams params) {
	}

	/**
	 * Posts the user id, the page number and a page size of 10, and treats code "1" as success
	 * with the rows in "list".
	 */
	private void getDataForNet() {
		RequestParams params = new RequestParams();
		
		
		
		params.addBodyParameter("yongHuId", application.landUser.yongHuId);
		params.addBodyParameter("dangQianYeMa", pageNum + "");
		params.addBodyParameter("meiYeShuLiang", "10");
		// Runs after the base fields, so an override adds to them rather than setting them first.
		addParams(params);
		
		showProgressDialog();
		LogUtil.i("家长获取圈内好友课堂笔记接口>>>  http://203.0.113.10:8080/onehour_gateway/jiaZhangHuoQuQuanNeiKeTangBiJiLieBiao?yongHuId="+application.landUser.yongHuId+"&dangQianYeMa="+
				pageNum + "&meiYeShuLiang=10");
				
		application.doPost(
				"http://203.0.113.10:8080/onehour_gateway/jiaZhangHuoQuQuanNeiKeTangBiJiLieBiao", params,
				new DemoApplication.httpCallBack() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject object = new JSONObject(
									responseInfo.result);

							String code = object.optString("code");
							String message = object.optString("message");
							if ("1".equals(code)) {
								// A refresh or the first load drops the old rows; a load-more
								// keeps them and appends.
								if (!isLoadMore) {
									adapter.clearAll();
								}
								JSONArray arr = new JSONArray(
										object.optString("list"));
								
								// A short page marks the end: 7 rows turn load-more off. Exactly
								// 10 keeps it on even when nothing follows, so the next request
								// returns 0 rows and turns it off.
								if (arr.length()<10) {
									//设置下拉列表参数,不可用
									xListView.setPullLoadEnable(false);
								}else {
									// 设置下拉列表刷新
									xListView.setPullLoadEnable(true);

								}
								
								mList = new ArrayList<ClassNoteQuanBean>();
								for (int i = 0; i < arr.length(); i++) {
									ClassNoteQuanBean classNoteQuanBean=GsonUtils.json2Bean(arr
													.optJSONObject(i)
													.toString(),
											ClassNoteQuanBean.class);
									mList.add(classNoteQuanBean);
								}
								adapter.addList(mList);

								stopListRefresh();
							} else {
								stopListRefresh();
								showToast(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// On a parse error the indicator still stops, and the dialog is
							// dismissed after the catch.
							stopListRefresh();
						}

						dismissProgressDialog();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (isLoadMore) {
							pageNum--;
						}
						stopListRefresh();
						dismissProgressDialog();
					}

					// Stops only the indicator the request started. The refresh branch also clears
					// isRefresh, or later swipes would be ignored.
					void stopListRefresh() {
						if (isLoadMore) {
							xListView.stopLoadMore();
						} else {
							swipeLayout.setRefreshing(false);
							isRefresh = false;
							xListView.stopRefresh();
						}
					}

				});

	}
	/**
	 * Plays a clip from a path or URL. A clip already playing is stopped first. reset returns the
	 * player to idle so setDataSource is allowed; prepare loads synchronously before start.
	 * Failures show a toast and are not thrown.
	 */
	public void InitYinPin(String voiceFilePath) throws IOException {
		if (mediaPlayer == null) {// 没有資源
			mediaPlayer = new MediaPlayer();
			AudioManager audioManager = (AudioManager) mContext
					.getSystemService(Context.AUDIO_SERVICE);
			// Routes playback to the speaker in normal audio mode.
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		} else {// 有資源
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
		}

		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(voiceFilePath);/* 設置資料進去 Player */
			// Prepare a MediaPlayer for playback
			mediaPlayer.prepare();
			mediaPlayer.start();

			// The listener does nothing, so the player stays set up for the next clip.
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer arg0) {

						}
					});

		} catch (java.lang.IllegalArgumentException e) {
			showToast("音频状态错误.");
		} catch (java.lang.SecurityException e) {
			showToast("音频状态错误..");
		} catch (java.lang.IllegalStateException e) {
			showToast("音频状态错误...");
		} catch (java.io.IOException e) {
			showToast("网络音频错误");
		}
	}
}
