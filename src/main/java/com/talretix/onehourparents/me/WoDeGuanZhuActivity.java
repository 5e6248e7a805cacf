/*
 * Shows two pages in a ViewPager under two title tabs and a sliding cursor image.
 * GuanZhuTeacherFragment is page 0 and sits under text_xiaoxi. GuanZhuKeTangFragment is page 1 and
 * sits under text_tongxun. Tab colours are kept in step from both sides: tapping a title sets the
 * colours and switches the page, and swiping fires onPageSelected, which sets the same colours.
 * initView sizes the cursor to half the screen width once. After that, onPageScrolled moves the
 * cursor by changing its left margin.
 */
package com.talretix.onehourparents.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.MyFmPagerAdapter;
import com.talretix.onehourparents.fragment.GuanZhuKeTangFragment;
import com.talretix.onehourparents.fragment.GuanZhuTeacherFragment;

import java.util.ArrayList;
import java.util.List;

public class WoDeGuanZhuActivity extends BaseActivity implements View.OnClickListener{

	private ViewPager viewpager;
	private List<Fragment> pagerList;
	private TextView text_xiaoxi;
	private TextView text_tongxun;
	private ImageView cursor;
	/**
	 * Screen width in pixels, read once in initView and used only to size the cursor.
	 */
	private int screesW;
	/**
	 * The cursor's layout params, first set in initView and fetched again on every scroll
	 * callback.
	 */
	private LinearLayout.LayoutParams layoutParams;
	private int selectColor;
	private int unSelectColor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wodeguanzhu);
//	我的关注
		showView("我的关注", 0, 4, 4);
		initView();
	}

	private void initView() {
		img_fanhui.setOnClickListener(this);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		selectColor = mContext.getResources().getColor(R.color.title_select);
		unSelectColor = mContext.getResources().getColor(R.color.title_unselectd);
		
		cursor = (ImageView) findViewById(R.id.cursor);
		text_xiaoxi = (TextView) findViewById(R.id.text_xiaoxi);
		text_tongxun = (TextView) findViewById(R.id.text_tongxun);
		// The starting colours match page 0, which the ViewPager shows first.
		text_xiaoxi.setTextColor(selectColor);
		text_tongxun.setTextColor(unSelectColor);
		text_xiaoxi.setOnClickListener(this);
		text_tongxun.setOnClickListener(this);
	
		
		/* 引导图片的长度小初始化 */
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screesW = dm.widthPixels;
		layoutParams = (android.widget.LinearLayout.LayoutParams) cursor
				.getLayoutParams();
		// There are two pages, so the cursor takes half the width. On a 1080 px wide screen it is
		// 540 px wide.
		layoutParams.width = screesW / 2;
		layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		cursor.setLayoutParams(layoutParams);
		
		pagerList = new ArrayList<Fragment>();
		GuanZhuTeacherFragment guanzhuTeacher = new GuanZhuTeacherFragment();
		GuanZhuKeTangFragment guanzhuKeTang = new GuanZhuKeTangFragment();
		pagerList.add(guanzhuTeacher);
		pagerList.add(guanzhuKeTang);
		MyFmPagerAdapter<Fragment> myFmPagerAdapter = new MyFmPagerAdapter<Fragment>(getSupportFragmentManager(), pagerList);
		viewpager.setAdapter(myFmPagerAdapter);
		
		
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Position 0 highlights the first title. Any other position, which can only be 1
				// with two pages, highlights the second.
				if (position==0) {
					text_xiaoxi.setTextColor(selectColor);
					text_tongxun.setTextColor(unSelectColor);
				}else{
					text_xiaoxi.setTextColor(unSelectColor);
					text_tongxun.setTextColor(selectColor);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// The left margin is the cursor width times (position + offset). With a 540 px
				// cursor, half-way from page 0 to page 1 (position 0, offset 0.5) gives 270 px,
				// and resting on page 1 gives 540 px.
				layoutParams = (android.widget.LinearLayout.LayoutParams) cursor
						.getLayoutParams();
				/* 设置移动位置 */
				layoutParams.leftMargin = (int) (cursor.getWidth() * (position + positionOffset));
				cursor.setLayoutParams(layoutParams);
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.text_xiaoxi:
			// The colours are set here as well as in onPageSelected, so they are right even when
			// the tapped page is already showing and no page-selected callback follows.
			text_xiaoxi.setTextColor(selectColor);
			text_tongxun.setTextColor(unSelectColor);
			viewpager.setCurrentItem(0);
			break;
		case R.id.text_tongxun:
			text_xiaoxi.setTextColor(unSelectColor);
			text_tongxun.setTextColor(selectColor);
			viewpager.setCurrentItem(1);
			break;

		default:
			break;
		}
	}

}
