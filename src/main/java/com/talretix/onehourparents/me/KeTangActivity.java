/*
 * Shows a paged, pull-to-refresh list of nearby classrooms fetched from the gateway, and opens a
 * detail screen when a row is tapped. onCreate wires pull-down to reset pageNum to 1 and pull-up
 * to advance it, and both call getDataForNet, which posts the user id, coordinates, radius and
 * page number. The shared pageNum field drives the response handling. A page-1 response clears the
 * rows, the first non-empty response creates and attaches the adapter, and later responses append.
 * A failed request rolls pageNum back so the next pull-up asks for the same page again.
 */
package com.talretix.onehourparents.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import cn.aigestudio.datepicker.utils.LogUtil;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.CommonLvAdapter;
import com.talretix.onehourparents.adapter.CommonLvViewHolder;
import com.talretix.onehourparents.bean.KeTangLiBiaoBean;
import com.talretix.onehourparents.pulltorefresh.PullToRefreshBase;
import com.talretix.onehourparents.pulltorefresh.PullToRefreshListView;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

public class KeTangActivity extends BaseActivity {

	private KeTangLiBiaoBean keTangLiBiao;

	/**
	 * Page sent with each request, starting at 1. For example, pulling up from page 2 sets it to
	 * 3, and if that request fails onFail puts it back to 2, so the next pull-up requests 3 again.
	 */
	int pageNum = 1;
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * Stays null until the first response with a non-empty list, so the ListView has no adapter
	 * before any data arrives.
	 */
	private CommonLvAdapter<KeTangLiBiaoBean.KeTangListBean> mCommonLvAdapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guanzhuketang_fragment);
		findViewById(R.id.btn_chakan).setVisibility(View.GONE);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		
		
		showView("课堂", 0, View.INVISIBLE,View.INVISIBLE);
		
		img_fanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		// BOTH enables pull-down (reload from page 1) and pull-up (load the next page).
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageNum = 1;
				getDataForNet();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageNum++;
				getDataForNet();
			}
		});
		
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				/**
				 * 此时的position, 由于ListView添加了HeaderView, 所以真正的position应该是 position-1
				 * 
				 * 注意: ListView中由于添加了HeaderView 所以ListView 包含了HeadView
				 */
				int select_pos = position - ((ListView) mPullToRefreshListView.getRefreshableView()).getHeaderViewsCount();
				// Example: with one header view, a tap at position 3 gives select_pos 2, the third
				// loaded classroom.
				LogUtil.i("position>> "+position+"select_pos>> "+select_pos);
				
				//点击科堂条目
				Intent intent = new Intent(mContext, KeTangXingQingActivity.class);
				intent.putExtra("Type", "0");
				
				
				// The adapter is read with the header-adjusted index, because the raw position
				// also counts header rows.
				intent.putExtra("keTangID", ((KeTangLiBiaoBean.KeTangListBean) mCommonLvAdapter.getItem(select_pos)).keTangId);
				
				
				startActivity(intent);
			}
		});
		
		// Initial load of page 1; later loads happen only through the refresh listener.
		getDataForNet();

	}

	public void getDataForNet() {
		RequestParams params = new RequestParams();

		params.put("yongHuId", application.landUser.getYongHuId());
		params.put("jingDu", application.jingDuY);
		params.put("weiDu", application.weiDuX);
		// The radius 50000 and the value 10 are fixed strings, and the page number is converted to
		// text to match.
		params.put("juLi", "50000");
		params.put("dangQianYeMa", String.valueOf(pageNum));
		params.put("meiYeShuLiang", "10");

		LogUtils.i(" 附近课堂>>> http://203.0.113.10:8080/onehour_gateway/fuJinKeTangLieBiao?"
				+ params.toString());

		NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/fuJinKeTangLieBiao",
				params, new HttpCallBack() {
					@Override
					public void onOk(String json) {
						LogUtils.i("返回课堂列表数据:" + json);
						keTangLiBiao = (KeTangLiBiaoBean) GsonUtils.json2Bean(json,
								KeTangLiBiaoBean.class);
						// On a page-1 response the old rows are dropped first, so a pull-down
						// replaces the list instead of appending. This also happens when the new
						// page comes back empty.
						if(pageNum == 1&& mCommonLvAdapter != null){
							mCommonLvAdapter.clearAll();
						}
						if(keTangLiBiao.list != null && keTangLiBiao.list.size() > 0){
							// The first non-empty result builds the adapter around that list and
							// attaches it. Every later result goes through addList instead, so the
							// adapter is never replaced.
							if(mCommonLvAdapter == null){
								mCommonLvAdapter = new CommonLvAdapter<KeTangLiBiaoBean.KeTangListBean>(mContext, 
										keTangLiBiao.list, R.layout.item_guanzhu_ketang) {
									@Override
									public void convert(CommonLvViewHolder holder, KeTangLiBiaoBean.KeTangListBean item) {
										holder.setText(R.id.text_nianji_kemu,item.keTangMingCheng);
										holder.setText(R.id.text_des,item.diZhi);
										holder.setText(R.id.text_danjia,"￥"+item.jiaGe+"/小时");
										holder.setText(R.id.text_chengjiao,"容纳"+item.rongNaRenShu+"个座位");
										holder.setText(R.id.text_juli,item.juLi+"km");
										ImageView img_touxiang = (ImageView) holder
												.getView(R.id.img_touxiang);
										RatingBar item_rating = (RatingBar) holder
												.getView(R.id.item_rating);
										ImageLoader.getInstance().displayImage(
												item.touXiangUrl, img_touxiang, 
												ImageTools.getFadeOptions(
														R.drawable.icon_empty,
														R.drawable.icon_demo3, 
														R.drawable.icon_demo3));
												// An empty score shows zero stars, and any other
												// value is parsed as a float.
												item_rating.setRating(TextUtils.isEmpty(item.pingJiaFenShu) ? 0f : Float.parseFloat(item.pingJiaFenShu));
												// A null volume is shown as 0 instead of the text
												// "null".
												if(item.chengJiaoLiang != null ){
													holder.setText(R.id.text_renzheng, "成交量:"+item.chengJiaoLiang);
												}else{
													holder.setText(R.id.text_renzheng, "成交量:"+0);
												}
									}

								};
								mPullToRefreshListView.setAdapter(mCommonLvAdapter);
							}else{
								mCommonLvAdapter.addList(keTangLiBiao.list);;
							}
						}
						// Called whether or not rows were added, so the refresh indicator stops
						// even on an empty page.
						mPullToRefreshListView.onRefreshComplete();
					}

					@Override
					public void onFail(String json, final Throwable error) {
						// Only pages above 1 are rolled back, so pageNum never drops below 1.
						if (pageNum > 1) {
							pageNum--;
						}
						mPullToRefreshListView.onRefreshComplete();
					}

					@Override
					public void onProgress(int bytesWritten, int totalSize) {
					}
				});
	}
	

	
}
