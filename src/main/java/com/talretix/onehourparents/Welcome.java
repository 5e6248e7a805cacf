/*
 * Runs the first-launch guide: a ViewPager over four full-screen images, with a row of grey dots
 * and a selected dot that slides along with the scroll. onCreate makes sure a share image exists
 * at Constant.IMGURL, builds the pages and dots in inttt, attaches GuideAdapter and starts the
 * xueDuanNianJiXueKeList request, whose successful result is stored on DemoApplication. The enter
 * button stays invisible until the last page is selected. Pressing it sets "is_youke" to true and
 * starts SplashActivity again with "MainUi" true.
 */
package com.talretix.onehourparents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.bean.XueDuanNianJiXueKeListBean;
import com.talretix.onehourparents.utils.HttpCallBack;
import com.talretix.onehourparents.utils.ImageTools;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.NetUtils;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;
import com.talretix.onehourparents.utils.UIUtils;
import com.talretix.onehourparents.view.SmartImageView;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Welcome extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
private LinearLayout llPointGroup;
private Button btn_welcome;
private View mSelectPointView;
/**
 * It is measured after the first layout pass and is 0 until then, so any scroll callback before
 * that puts the selected dot at left margin 0.
 */
private int basicWidth;// 每个小灰点的间距
private List<SmartImageView> imageViewList;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.activity_welcome);
	// The image is only created when the file is missing, so later launches reuse the existing
	// file.
	writeToLocal();//将返回图片写入应用内部存储
	btn_welcome=(Button)findViewById(R.id.btn_welcome);
	// It stays hidden until onPageSelected reports the last page.
	btn_welcome.setVisibility(View.INVISIBLE);
	llPointGroup=(LinearLayout) findViewById(R.id.ll_guide_point_group);
	mSelectPointView=findViewById(R.id.select_point);
	btn_welcome.setOnClickListener(this);	
	// init must run after llPointGroup and mSelectPointView are assigned, because inttt adds dots
	// to the first and observes the layout of the second.
	init();
	
	//应用启动后获取年级学科列表
	huoquNianJiXueKe();
	  
}


private void huoquNianJiXueKe(){
	RequestParams params = new RequestParams();
	LogUtils.i("获取年级学科  http://203.0.113.10:8080/onehour_gateway/xueDuanNianJiXueKeList");

	NetUtils.doPost(this, "http://203.0.113.10:8080/onehour_gateway/xueDuanNianJiXueKeList", params, new HttpCallBack() {
		
		@Override
		public void onProgress(int total, int current) {
			
		}
		
		@Override
		public void onOk(String response) {	

			
			XueDuanNianJiXueKeListBean xueDuanNianJiXueKeListBean = GsonUtils.json2Bean(response, XueDuanNianJiXueKeListBean.class);
			// Only a code of "1" updates the application-wide copies; any other code leaves the
			// earlier values in place.
			if(xueDuanNianJiXueKeListBean.getCode().equals("1")){
				DemoApplication.getInstance().setXueDuanNianJiXueKeListBean(xueDuanNianJiXueKeListBean);
				// Both the parsed bean and the raw JSON text are kept, so later code can use
				// either form.
				DemoApplication.getInstance().setXueDuanNianJiXueKeJson(response);;	
			}
			
		}
		
		@Override
		public void onFail(String response, Throwable t) {
			LogUtils.i("获取年级学科失败 " + response + " " + t);
			
		}
	});
	
}
/**
 *将返回图片写入应用内部存储
 */
private void writeToLocal() {
	File file = new File(Constant.IMGURL);
	  if(!file.exists()){
		  ImageTools.createShareImage(this,Constant.IMGURL);
	  }
}
/**
 * 初始化数据
 */
private void init() {
	inttt();
	 ViewPager welcome_viewpager=(ViewPager) findViewById(R.id.welcome_viewpager);
	 GuideAdapter mAdapter = new GuideAdapter();
	 welcome_viewpager.setAdapter(mAdapter);	
	 welcome_viewpager.setOnPageChangeListener(this);	
 }

private void inttt() {
	// The array length sets both the page count and the dot count. Both are filled in the same
	// loop, so page i matches dot i.
	int[] imageResIDs = {R.drawable.welcome01,R.drawable.welcome02,R.drawable.welcome03,R.drawable.welcome04};
    imageViewList = new ArrayList<SmartImageView>();
    SmartImageView iv = null;
    View view = null;
    for (int i = 0; i < imageResIDs.length; i++) {
	    	iv = new SmartImageView(Welcome.this);
	     	iv.setBackgroundResource(imageResIDs[i]);//设置背景
	    	imageViewList.add(iv);
	    	view = new View(this);
	    	view.setBackgroundResource(R.drawable.point_normal);// 设置默认的效果
	    	// 10 dp converted to pixels is used for both the dot size and the gap between dots.
	    	int px2dip = UIUtils.dip2px(Welcome.this,10);
	    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px2dip, px2dip);// 单位是像素
	    	// The first dot gets no left margin, so dot i starts i × (size + gap) from the group's
	    	// left edge. At 20 px per dot that is 0, 40, 80 and 120.
	    	if (i != 0) {
		    	params.leftMargin = px2dip;// 设置间距		
	    	}
	    	view.setLayoutParams(params);
	    	llPointGroup.addView(view);// 给线性布局添加小灰点
    }
    //视图树
	mSelectPointView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	// 当layout布局完成的时候执行此方法 				
		@Override
		public void onGlobalLayout() {				
			// The listener removes itself on its first call, so the spacing is measured only once.
			mSelectPointView.getViewTreeObserver().removeGlobalOnLayoutListener(this);		
			// This is the distance between the left edges of the first two dots. For example, 20
			// px dots with a 20 px gap give 40.
			basicWidth = llPointGroup.getChildAt(1).getLeft() - llPointGroup.getChildAt(0).getLeft();// 视图树绘制完成以后，再获取间距		
		}
	});
}

	/**
	 * 	ViewPager 滚动过程中执行的方法
	 * 	position, 当前页面， 及你点击滑动的页面 
	 * 	positionOffset, 	当前页面偏移的百分比 
	 * 	positionOffsetPixels 当前页面偏移的像素位置
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// For example, with basicWidth 40, position 1 and offset 0.5 this gives 60, halfway
		// between dots 1 and 2.
		int leftMargin = (int) (basicWidth * (position + positionOffset));// 计算小红点当前的左边距		
		// The cast requires the selected dot's parent in the layout to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSelectPointView.getLayoutParams();// 获取到当前小红点的布局参数
		params.leftMargin = leftMargin;// 重新给左边距赋值
		mSelectPointView.setLayoutParams(params);
	}
	/**
	 * 	新的页面被选中时调用
	 */
	@Override
	public void onPageSelected(int position) {
		// Once shown, the button stays visible even if the user pages back.
		if(position == imageViewList.size()-1){		
			btn_welcome.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 	ViewPager滚动状态改变时调用
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	
	}	
	/**
	 * Serves the pre-built views in imageViewList. The pager adds and removes each view as it
	 * needs it, and the view itself serves as the page key.
	 */
	class GuideAdapter extends PagerAdapter {
		// 1.获取数组的个数
		@Override
		public int getCount() {	
			return imageViewList.size();
		}	
		// 2.获取要滑动的每个的Item view 	
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 返回什么，第二个参数 obj 就是什么
			ImageView child = (ImageView) imageViewList.get(position);
			// A view can have only one parent. destroyItem removes it, so the same instance can be
			// added again when the user returns to that page.
			container.addView(child);
			return child;		
		}		
		@Override	
		public boolean isViewFromObject(View arg0, Object arg1) {
			// 2 arg1 -> object 新界面显示用的key
			return arg0 == arg1;		
		}		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {	
			container.removeView((View) object);
		}	
	}	

	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_welcome:
				// With the flag set, later launches of SplashActivity skip this guide.
				SharedPreferencesUtils.putBoolean(this, "is_youke", true);
				startActivity(new Intent(this, SplashActivity.class).putExtra("MainUi", true));
				
				// Finishing keeps Back from returning to the guide.
				finish();
				break;
	
			default:
				break;
			}
	}	
}
