/*
 * Shows a swipeable photo album with one inflated image view per page. onCreate chooses one of two
 * sources for the pictures: a teacher id extra triggers a POST that returns the picture URLs,
 * otherwise a list of URLs passed in the intent is used directly. Either way the views are
 * collected into imageList first and only then is a GuideAdapter attached. The pager therefore
 * shows nothing until the list is complete, and stays empty when there are no pictures.
 */
package com.talretix.onehourparents.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.XiangCeBean;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class MyAlbumActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private GuideAdapter adapter;
	private List<View> imageList;
	private XiangCeBean xiangCeBean;
	private String laoshiID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiangce);
		showView("相册", 0, 4, 4);

		img_fanhui.setOnClickListener(this);
		
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		imageList = new ArrayList<View>();
		Intent intent = getIntent();
		laoshiID=intent.getStringExtra("laoshiid");
		 ArrayList<String> keTangList = intent.getStringArrayListExtra("XiangCeList");
		// The teacher id takes precedence: when it is present, the passed-in URL list is ignored.
		if (laoshiID!=null) {
			getDataForNet();
			
		}else {
			// A null or empty list leaves the pager without an adapter, so the screen shows no
			// pages.
			if (keTangList==null||keTangList.size()==0) {
				
			}else {

				for (int i = 0; i<keTangList.size(); i++) {
					View findViewById = View.inflate(mContext, R.layout.viewpage_xiangce, null);
					ImageView techer_img = (ImageView) findViewById.findViewById(R.id.techer_img);
					ImageTools.getImageLoader().displayImage(keTangList.get(i), techer_img);
					imageList.add(findViewById);
				}
				
				 adapter = new GuideAdapter();
				 viewPager.setAdapter(adapter);
				
			}
			
		}
		
	}

	
	private void getDataForNet() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("laoShiId", laoshiID);
		application.doPost("http://203.0.113.1:8080/onehour_gateway/huoQuLaoShiXiangCe",params, new DemoApplication.httpCallBack(){

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					xiangCeBean = GsonUtils.json2Bean(arg0.result, XiangCeBean.class);
					// Only a code of "1" builds pages. Any other code leaves the pager empty
					// without a toast, while a missing code or body throws and shows the toast.
					if (xiangCeBean.code.equals("1")) {
						for (int i = 0; i<xiangCeBean.list.size(); i++) {
							View findViewById = View.inflate(mContext, R.layout.viewpage_xiangce, null);
							ImageView techer_img = (ImageView) findViewById.findViewById(R.id.techer_img);
							ImageTools.getImageLoader().displayImage(xiangCeBean.list.get(i).laoShiTuPianUrl, techer_img);
							imageList.add(findViewById);
						}
						
						 adapter = new GuideAdapter();
						 viewPager.setAdapter(adapter);
					}
					
				} catch (Exception e) {
					showToast("网络出错了,稍后再试");
				}
				
				// Logged after the try block, so the raw response is recorded even when parsing
				// failed.
				LogUtils.i("老师相册:"+arg0.result);
			}
			
			// On failure the pager stays empty and the toast is shown.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showToast("网络出错了,稍后再试");
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;
		}
		
	}

	
	/**
	 * Serves the prebuilt views in imageList. Each view is its own page key, so isViewFromObject
	 * is an identity check.
	 */
	class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = imageList.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is only detached from the container and stays in imageList, so the same
			// instance is added again when the page comes back.
			container.removeView((View)object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

}
