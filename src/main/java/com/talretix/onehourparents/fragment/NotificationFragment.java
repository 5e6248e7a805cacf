/*
 * Shows a messages screen: a ViewPager holding the chat history fragment, two title labels above
 * it and a cursor image half the screen wide under them. Label clicks and page changes both
 * recolor the labels, and scrolling slides the cursor. The chat fragment and its adapter are
 * created once per fragment instance and reused if the view is rebuilt. Every resume after the
 * first asks the chat fragment to refresh.
 */
package com.talretix.onehourparents.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatAllHistoryFragment;
import com.easemob.chatuidemo.domain.User;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.MyFmPagerAdapter;
import com.talretix.onehourparents.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @function:消息
 */
public class NotificationFragment extends BaseFragment implements View.OnClickListener {

	private ViewPager viewpager;
	private TextView text_xiaoxi;
	private TextView text_tongxun;
	private int selectColor;
	private int unSelectColor;
	private ImageView cursor;
	private int screesW;
	private LinearLayout.LayoutParams layoutParams;
	private MyFmPagerAdapter<Fragment> myFmPagerAdapter;
	private ChatAllHistoryFragment chatHistoryFragment;
	private List<Fragment> pagerList;
	public List<User> ActivitHaoYouList;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.i("消息Fragment初始化了...................................");
		View inflate = View.inflate(mContext, R.layout.notification_fragment, null);
		initView(inflate);
		ActivitHaoYouList=new ArrayList<User>();
		// When the view is rebuilt these fields survive, so the existing chat fragment and adapter
		// are attached to the new pager instead of building new ones. pagerList holds only this
		// one page.
		if(chatHistoryFragment==null){
			chatHistoryFragment = new ChatAllHistoryFragment();
			pagerList = new ArrayList<Fragment>();
			pagerList.add(chatHistoryFragment);
			myFmPagerAdapter = new MyFmPagerAdapter<>(getChildFragmentManager(), pagerList);
		}
		viewpager.setAdapter(myFmPagerAdapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				if(arg0==0){
					text_xiaoxi.setTextColor(selectColor);
					text_tongxun.setTextColor(unSelectColor);	
				}else {
					text_xiaoxi.setTextColor(unSelectColor);
					text_tongxun.setTextColor(selectColor);	
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				layoutParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
				// The cursor is half the screen wide, so on a 1080-pixel screen it is 540 wide,
				// and at page 0 with offset 0.4 the margin is 216.
				layoutParams.leftMargin = (int) (cursor.getWidth() * (arg0 +arg1));
				cursor.setLayoutParams(layoutParams);
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		return inflate;
	}

	/**
	 * Stays false until the first onResume has run. That first resume comes right after the chat
	 * fragment is created, so it skips the refresh.
	 */
	private boolean is_first=false;
	
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtils.i("消息页面刷新执行");
		
		if (is_first) {
			chatHistoryFragment.refresh();
        }
		

		is_first=true;
	}


	private void initView(View inflate) {
		viewpager = (ViewPager) inflate.findViewById(R.id.viewpager);
		selectColor = mContext.getResources().getColor(R.color.title_select);
		unSelectColor = mContext.getResources().getColor(R.color.title_unselectd);
		
		cursor = (ImageView) inflate.findViewById(R.id.cursor);
		text_xiaoxi = (TextView) inflate.findViewById(R.id.text_xiaoxi);
		text_tongxun = (TextView) inflate.findViewById(R.id.text_tongxun);
		text_xiaoxi.setTextColor(selectColor);
		text_tongxun.setTextColor(unSelectColor);
		text_xiaoxi.setOnClickListener(this);
		text_tongxun.setOnClickListener(this);
		
		DisplayMetrics dm  = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); 
		screesW = dm.widthPixels;

		layoutParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
		// Two columns, so the cursor takes half the screen width, e.g. 1080 / 2 = 540 pixels.
		layoutParams.width =screesW/2;
		layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		cursor.setLayoutParams(layoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_xiaoxi:
			text_xiaoxi.setTextColor(selectColor);
			text_tongxun.setTextColor(unSelectColor);
			viewpager.setCurrentItem(0);
			break;
			
		case R.id.text_tongxun:
			text_xiaoxi.setTextColor(unSelectColor);
			text_tongxun.setTextColor(selectColor);
			// The pager has only one page, so the request for page 1 is clamped to page 0. The
			// check then moves the highlight back to the first label to match the page actually
			// shown.
			viewpager.setCurrentItem(1);
			if (viewpager.getCurrentItem() != 1) {
				text_xiaoxi.setTextColor(selectColor);
				text_tongxun.setTextColor(unSelectColor);
			}
			break;

		}
	}

}
