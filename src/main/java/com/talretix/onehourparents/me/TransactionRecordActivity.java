/*
 * Shows the signed-in user's transaction history as a paged, pull-to-refresh list and opens a
 * detail screen for a tapped row. onCreate sets up the list and requests page 1. onRefresh and
 * onLoadMore set isLoadMore and pageNum before calling getDataForNet. The response callback reads
 * those same fields to decide whether to replace or append rows, whether to roll pageNum back
 * after a failure, and which list spinner to stop. The adapter works out a year-month header from
 * each item's date string while drawing rows.
 */
package com.talretix.onehourparents.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.JiaoYiJiLuBean;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.xlistviews.XListView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.loopj.android.http.RequestParams;

/**
 * <p>
 * 交易记录
 */
public class TransactionRecordActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private XListView listview;
	private TransactionRecordAdapter mAdapter;
	/**
	 * Page to request: reset to 1 on refresh, incremented before each load-more and decremented
	 * again if that load fails, so the next load-more asks for the same page.
	 */
	private int pageNum = 1;
	/**
	 * Written by onRefresh/onLoadMore and read later in the response callback to choose between
	 * clearing and appending rows and between stopLoadMore and stopRefresh.
	 */
	private boolean isLoadMore = false;
	private JiaoYiJiLuBean mJiaoYiJiLuBean;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_record);

		showView("交易记录", 0, View.GONE, View.GONE);
		img_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listview = (XListView) findViewById(R.id.listview);
		mAdapter = new TransactionRecordAdapter(mContext);
		listview.setAdapter(mAdapter);

		listview.setPullRefreshEnable(true);
		// Load-more stays off until a response brings a full page of 10 items.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Click positions run one ahead of the adapter list, so the first data row, at
				// position 1, maps to index 0.
				JiaoYiJiLuBean.JiaoYiItem bean = mAdapter.getList().get(position - 1);

				Intent intent = new Intent(mContext,
						JiaoYiDetailsActivity.class);
				intent.putExtra("jinQian", bean.jinQian);
				intent.putExtra("caoZuoLeiXingStr", bean.caoZuoLeiXingStr);
				intent.putExtra("caoZuoRiQiStr", bean.caoZuoRiQiStr);
				intent.putExtra("jiaoYiHao", bean.jiaoYiHao);
				intent.putExtra("shuoMing", bean.shuoMing);
				startActivity(intent);

			}
		});

		getDataForNet();
	}

	private void getDataForNet() {

		RequestParams params = new RequestParams();
		params.put("yongHuId", application.landUser.yongHuId);
		params.put("jiaoYiLeiXing", "0");
		params.put("caoZuoLeiXing", "0");
		params.put("dangQianYeMa", String.valueOf(pageNum));
		// Page size 10; the size check in onOk relies on this same number to detect the last page.
		params.put("meiYeShuLiang", "10");

		LogUtils.i("交易记录>>>  " + "http://203.0.113.10:8080/onehour_gateway/jiaoYiJiLu"
				+ "?yongHuId=" + application.landUser.yongHuId
				+ "&jiaoYiLeiXing=0&caoZuoLeiXing=0&dangQianYeMa="
				+ String.valueOf(pageNum) + "&meiYeShuLiang=10");
		showProgressDialog();

		NetUtils.doPost(mContext, "http://203.0.113.10:8080/onehour_gateway/jiaoYiJiLu", params,
				new HttpCallBack() {

					@Override
					public void onProgress(int bytesWritten, int totalSize) {
					}

					@Override
					public void onOk(String json) {
						mJiaoYiJiLuBean = ((JiaoYiJiLuBean) GsonUtils
								.json2Bean(json, JiaoYiJiLuBean.class));
						// A code of "1" means success; any other code shows the server message and
						// leaves the current rows in place.
						if ("1".equals(mJiaoYiJiLuBean.code)) {
							// A refresh replaces the rows; a load-more appends to them.
							if (!isLoadMore) {
								mAdapter.clearAll();
							}
							if (mJiaoYiJiLuBean.list != null
									&& mJiaoYiJiLuBean.list.size() > 0) {
								mAdapter.addList(mJiaoYiJiLuBean.list);
							}

							// A short or missing page means there is nothing further: 7 items
							// turns load-more off, while exactly 10 keeps it on even if the next
							// page turns out empty.
							if (mJiaoYiJiLuBean.list == null
									|| mJiaoYiJiLuBean.list.size() < 10) {
								listview.setPullLoadEnable(false);
							} else {
								listview.setPullLoadEnable(true);
							}

							stopListRefresh();
						} else {
							if (isLoadMore) {
								// Undoes the increment from onLoadMore so a retry requests the
								// same page.
								pageNum--;
							}
							stopListRefresh();
							showToast(mJiaoYiJiLuBean.message);
						}
						dismissProgressDialog();
					}

					@Override
					public void onFail(String json, Throwable error) {
						if (isLoadMore) {
							pageNum--;
						}
						stopListRefresh();
						dismissProgressDialog();
					}

					// Stops only the spinner that matches the request in progress.
					void stopListRefresh() {

						if (isLoadMore)
							listview.stopLoadMore();
						else
							listview.stopRefresh();
					}
				});

	}

	@Override
	public void onRefresh() {
		isLoadMore = false;
		pageNum = 1;
		// Load-more is turned off while page 1 reloads; onOk turns it back on if the new first
		// page is full.
		listview.setPullLoadEnable(false);
		getDataForNet();
	}

	@Override
	public void onLoadMore() {
		isLoadMore = true;
		pageNum++;
		getDataForNet();
	}

	class TransactionRecordAdapter extends ListViewAdapter<JiaoYiJiLuBean.JiaoYiItem> {

		public TransactionRecordAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext,
						R.layout.adapter_jiaoyi_item, null);
				holder.tv_year_month = (TextView) convertView
						.findViewById(R.id.tv_year_month);
				holder.tv_caozuo_leixing = (TextView) convertView
						.findViewById(R.id.tv_caozuo_leixing);
				holder.tv_jinqian = (TextView) convertView
						.findViewById(R.id.tv_jinqian);
				holder.tv_beizhu = (TextView) convertView
						.findViewById(R.id.tv_beizhu);
				holder.tv_month_day_time = (TextView) convertView
						.findViewById(R.id.tv_month_day_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Hidden first because a recycled row may still show the header from its last use; the
			// checks below show it again only where it is needed.
			holder.tv_year_month.setVisibility(View.GONE);

			JiaoYiJiLuBean.JiaoYiItem bean = myList.get(position);
			holder.tv_caozuo_leixing.setText(bean.caoZuoLeiXingStr);
			holder.tv_jinqian.setText("￥" + bean.jinQian);
			if (!TextUtils.isEmpty(bean.shuoMing)) {
				holder.tv_beizhu.setVisibility(View.VISIBLE);
				holder.tv_beizhu.setText(bean.shuoMing);
			} else {
				holder.tv_beizhu.setVisibility(View.GONE);
			}

			// The date string must have a date part and a time part separated by a space, in the
			// form YYYY-MM-DD hh:mm:ss. Fewer parts throw ArrayIndexOutOfBoundsException.
			String[] time = bean.caoZuoRiQiStr.split(" ");
			String[] year_month_day = time[0].split("-");
			String[] hour_min_sec = time[1].split(":");
			String year = year_month_day[0];
			String month = year_month_day[1];
			String day = year_month_day[2];
			String hour = hour_min_sec[0];
			String min = hour_min_sec[1];
			String s = hour_min_sec[2];

			// Stored on the item so that drawing the next row can compare against it. If the
			// previous row was never drawn, its value may be unset, the equals check fails and a
			// header is shown.
			bean.year_month = year + month;
			holder.tv_month_day_time.setText(month + "-" + day + "  " + hour
					+ ":" + min);

			// The first row always gets a header; a later row gets one only when its year and
			// month differ from the row above, so consecutive rows of the same month share one
			// header.
			if (position == 0) {
				holder.tv_year_month.setVisibility(View.VISIBLE);
				holder.tv_year_month.setText(year + "年" + month + "月");
			} else if (!bean.year_month.equals(myList.get(position - 1).year_month)) {
				holder.tv_year_month.setVisibility(View.VISIBLE);
				holder.tv_year_month.setText(year + "年" + month + "月");
			}

			return convertView;
		}

	}

	static class ViewHolder {
		TextView tv_year_month;
		TextView tv_caozuo_leixing;
		TextView tv_jinqian;
		TextView tv_beizhu;
		TextView tv_month_day_time;
	}

}
