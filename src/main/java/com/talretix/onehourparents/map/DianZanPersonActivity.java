/*
 * Shows a paginated list of the users who liked one class note, whose id arrives as the
 * "keTangBiJiId" intent extra. onCreate wires an XListView to a listener whose refresh and
 * load-more callbacks adjust pageNum and isLoadMore before calling getDataForNet. getDataForNet
 * posts the page request, and its callback either replaces or appends the adapter's rows. pageNum
 * and isLoadMore are the shared state: the response handler reads isLoadMore to decide whether to
 * clear the list, which indicator to stop, and whether to roll pageNum back after a failed page.
 * Each row shows an avatar, a name and the like date, and tapping it opens that user's profile.
 */
package com.talretix.onehourparents.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.ListViewAdapter;
import com.talretix.onehourparents.bean.DianZanPersonBean;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.StringLinUtils;
import com.talretix.onehourparents.view.CircleImageView;
import com.talretix.onehourparents.xlistviews.XListView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DianZanPersonActivity extends BaseActivity{

	private XListView dianzan_listview;
	private List<DianZanPersonBean> mList;
	private MyAdapter adapter;
	private String keTangBiJiId;
	/**
	 * 1-based page number sent as dangQianYeMa; only load-more advances it, and it is restored
	 * when that page fails.
	 */
	int pageNum = 1;
	/**
	 * True while the request in flight is a load-more, so its rows are appended instead of
	 * replacing the list.
	 */
	private boolean isLoadMore = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dianzanperson);
		
		showView("点赞的人", 0, View.GONE, View.GONE);
		img_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		
		dianzan_listview = (XListView) findViewById(R.id.dianzan_listview);
		// Load-more stays off until a response returns a full page of 10 rows.
		dianzan_listview.setPullLoadEnable(false);
		dianzan_listview.setPullRefreshEnable(true);
		dianzan_listview.setXListViewListener(mIXListViewListener);
		
		adapter = new MyAdapter(mContext);
		dianzan_listview.setAdapter(adapter);
		
		keTangBiJiId = getIntent().getStringExtra("keTangBiJiId");
		
		getDataForNet();
	}
	
	private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// Pull-to-refresh restarts from page 1 and turns load-more off until the new first
			// page shows whether more rows exist.
			isLoadMore = false;
			pageNum = 1;
			dianzan_listview.setPullLoadEnable(false);
			getDataForNet();
		}

		@Override
		public void onLoadMore() {
			isLoadMore = true;
			// The page is advanced before the request; the callbacks undo this on failure, so the
			// next pull asks for the same page again.
			pageNum++;
			getDataForNet();
		}
	};
	
	private void getDataForNet() {
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("keTangBiJiId", keTangBiJiId);
		params.addBodyParameter("dangQianYeMa", pageNum+"");
		// Page size is fixed at 10, and the success handler uses the same number to detect the
		// last page.
		params.addBodyParameter("meiYeShuLiang", "10");
		showProgressDialog();
		LogUtils.i("课堂笔记点赞列表>>>   http://203.0.113.10:8080/onehour_gateway/keTangBiJiDianZanLieBiao?keTangBiJiId="+keTangBiJiId
				  +"&dangQianYeMa="+pageNum+"&meiYeShuLiang=10");
		application.doPost( "http://203.0.113.10:8080/onehour_gateway/keTangBiJiDianZanLieBiao", params, new DemoApplication.httpCallBack() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						try {
							JSONObject object = new JSONObject(responseInfo.result);
							String code = object.optString("code");
							String message = object.optString("message");
							if ("1".equals(code)) {
								// A refresh replaces the rows, while a load-more keeps them and
								// appends.
								if (!isLoadMore) {
									adapter.clearAll();
								}
								JSONArray arr = new JSONArray(object.optString("list"));
								// A short page means there is no more data: with 7 rows load-more
								// is turned off, and with exactly 10 it stays on, so one more
								// request may return an empty page.
								if (arr.length()<10) {
									dianzan_listview.setPullLoadEnable(false);
								} else {
									dianzan_listview.setPullLoadEnable(true);
								}
								mList = new ArrayList<DianZanPersonBean>();
								for(int i=0;i<arr.length();i++){
									DianZanPersonBean classNoteQuanBean = GsonUtils.json2Bean(arr.optJSONObject(i).toString(), DianZanPersonBean.class);
									mList.add(classNoteQuanBean);
								}
								adapter.addList(mList);
								stopListRefresh();
							} else{
								// A rejected load-more rolls back the increment made in
								// onLoadMore, so the next pull requests that page again.
								if (isLoadMore) {
									pageNum--;
								}
								stopListRefresh();
								showToast(message);
							}
									
						} catch (JSONException e) {
							e.printStackTrace();
							if (isLoadMore) {
								pageNum--;
							}
							stopListRefresh();
						}

						dismissProgressDialog();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (isLoadMore) {
							pageNum--;
						}
						dismissProgressDialog();
						stopListRefresh();
					}
					// Stops whichever indicator the current request started: the footer for a
					// load-more, the header for a refresh.
					void stopListRefresh() {
						if (isLoadMore) {
							dianzan_listview.stopLoadMore();
						} else {
							dianzan_listview.stopRefresh();
						}
					}
				});
	}
	
	
	private class MyAdapter extends ListViewAdapter<DianZanPersonBean> {

		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused through the HolderView tag, so each field below must be set again
			// for every position.
			final DianZanPersonBean bean = myList.get(position);
			HolderView view = null;
			
			if(convertView == null){
				convertView = View.inflate(context, R.layout.item_dianzanperson, null);
				view = new HolderView();
				view.item_dianzan_touxiang = (CircleImageView) convertView.findViewById(R.id.item_dianzan_touxiang);
				view.item_dianzan_name = (TextView) convertView.findViewById(R.id.item_dianzan_name);
				view.item_dianzan_date = (TextView) convertView.findViewById(R.id.item_dianzan_date);
				view.item_dianzan_date2 = (TextView) convertView.findViewById(R.id.item_dianzan_date2);
				view.ll_click = (LinearLayout) convertView.findViewById(R.id.ll_click);
				convertView.setTag(view);
			}else{
				view = (HolderView) convertView.getTag();
			}
			
			ImageTools.getImageLoader().displayImage(bean.getTouXiangUrl(),view.item_dianzan_touxiang, 
					  ImageTools.getFadeOptions(R.drawable.icon_empty,R.drawable.icon_empty,R.drawable.icon_empty));
			
			view.item_dianzan_name.setVisibility(View.VISIBLE);
			// Shows the real name, or the nickname when the real name is empty.
			view.item_dianzan_name.setText(TextUtils.isEmpty(bean.getZhenShiXingMing())?bean.getNiCheng():bean.getZhenShiXingMing());
			
			String itemDate = StringLinUtils.dateToString(bean.getDianZanShiJian());
			// A two-character result from dateToString is shown as is, with the second date view
			// hidden. A three-part dash-separated value such as x-y-z shows z in the first view
			// and numToCn(y) in the second. Other shapes leave both views with whatever they last
			// held.
			if(itemDate.length()==2){
				view.item_dianzan_date.setText(itemDate);
				view.item_dianzan_date2.setVisibility(View.GONE);
			}else{
				String[] strDate = itemDate.split("-");
				if(strDate.length==3){
					view.item_dianzan_date.setText(strDate[2]);
					view.item_dianzan_date2.setVisibility(View.VISIBLE);
					view.item_dianzan_date2.setText(StringLinUtils.numToCn(strDate[1]));
				}
			}
			
			
			view.ll_click.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Opens the liker's profile, passing their user id as yongHuId with type 1.
					startActivity(new Intent(mContext, RecommendFriendDataActivity.class)
					.putExtra("yongHuId", bean.getZanYongHuId()).putExtra("type", 1));
				}
			});
			return convertView;
		}
		
		class HolderView {
			CircleImageView item_dianzan_touxiang;
			TextView item_dianzan_name;
			TextView item_dianzan_date;
			TextView item_dianzan_date2;
			LinearLayout ll_click;
		}
		
	}
}
