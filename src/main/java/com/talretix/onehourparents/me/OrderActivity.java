/*
 * Shows four order-list fragments in a ViewPager under four tab labels, with a cursor bar that
 * slides beneath the active label. onCreate reads the starting page into the static index from the
 * "orderIndex" extra, then init builds the fragments and sets up the views in a fixed order.
 * initTextView must run before initImageView, which needs the cursor it finds, and before
 * initViewPager, which colours the labels. Tab clicks, page selection and scrolling all pass
 * through the shared index and the cursor's layout params to keep the labels, cursor and pager in
 * step.
 */
package com.talretix.onehourparents.me;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.MyFmPagerAdapter;
import com.talretix.onehourparents.fragment.BaseFragment;
import com.talretix.onehourparents.fragment.DaiShouKeFragment;
import com.talretix.onehourparents.fragment.DaiZhiFuFragment;
import com.talretix.onehourparents.fragment.QuanBuFragment;
import com.talretix.onehourparents.fragment.YiJieShuFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity implements OnClickListener {

	private ViewPager viewpager;
	// 屏幕宽度
	private int screesW;
	// 导航条
	private View cursor;
	private  TextView tv_tab_1;
	private  TextView tv_tab_2;
	private  TextView tv_tab_3;
	private  TextView tv_tab_4;
	// 声明一个装Fragment的集合
	private List<BaseFragment> fragmentList;
	// 改变导航条的位置：指定控件在那个方法当中更改。
	private LayoutParams layoutParams;
	// ViewPage的总数
	private static final int VIEWPAGER_SUM = 4;
	// 选中和未选中字体的颜色
	private int selectColor;
	private int unSelectColor;
	/**
	 * Written by onCreate, tab clicks and page selection, so it always holds the page last chosen;
	 * onCreate overwrites it, so a new screen starts from the intent extra rather than from a
	 * value left by an earlier one.
	 */
	private static int index=0;

	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_fragment);
		showView("订单",View.VISIBLE,View.INVISIBLE,View.INVISIBLE);
		img_fanhui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// With no extra the first page (0) opens; a value outside 0-3 leaves every label in the
		// unselected colour, because changeTextViewColor ignores it.
		index=getIntent().getIntExtra("orderIndex", 0);
		
		init();
		
	}
	
	
	private void init() {
		// Colours are read before initTextView runs, because it applies unSelectColor at once; in
		// the reverse order every label would get 0.
		selectColor = mContext.getResources().getColor(R.color.select_color);
		unSelectColor = mContext.getResources().getColor(R.color.title_unselectd);
		
		// The order of adds fixes the page indices 0-3, which must match tv_tab_1 to tv_tab_4 in
		// onClick and changeTextViewColor.
		fragmentList = new ArrayList<BaseFragment>();
		fragmentList.add(new QuanBuFragment());
		fragmentList.add(new DaiZhiFuFragment());
		fragmentList.add(new DaiShouKeFragment());
		fragmentList.add(new YiJieShuFragment());

		// 调用相关方法
		initTextView();
		// Must follow initTextView, which finds the cursor this method resizes.
		initImageView();
		initViewPager();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initViewPager() {
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		// 创建适配器
		MyFmPagerAdapter<BaseFragment> myadapter = new MyFmPagerAdapter<BaseFragment>(getSupportFragmentManager(),
				fragmentList);
		// 设置适配器
		viewpager.setAdapter(myadapter);
		viewpager.setCurrentItem(index);
		// The page-change listener is only attached below, so the first page's label colour is set
		// here directly instead of through onPageSelected.
		changeTextViewColor(index);
		viewpager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int i) {
				index =i;
				changeTextViewColor(i);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				/**
				 * position:当前的停留在页面的索引位置 positionOffset:页面滚动偏移的百分比。
				 * positionOffsetPixels
				 * :页面滚动的距离。
				 */
				layoutParams = (LayoutParams) cursor.getLayoutParams();

				// Moves the cursor by whole and partial pages, e.g. on a 1080 px screen the cursor
				// is 270 px wide, so position 1 with offset 0.5 gives a left margin of 405,
				// halfway between the second and third labels.
				layoutParams.leftMargin = (int) (cursor.getWidth() * (position + positionOffset));

				cursor.setLayoutParams(layoutParams);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	private void initTextView() {
		cursor = findViewById(R.id.cursor);
		tv_tab_1 = (TextView) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (TextView) findViewById(R.id.tv_tab_2);
		tv_tab_3 = (TextView) findViewById(R.id.tv_tab_3);
		tv_tab_4 = (TextView) findViewById(R.id.tv_tab_4);
		tv_tab_1.setTextColor(unSelectColor);
		tv_tab_2.setTextColor(unSelectColor);
		tv_tab_3.setTextColor(unSelectColor);
		tv_tab_4.setTextColor(unSelectColor);
		tv_tab_1.setOnClickListener(this);
		tv_tab_2.setOnClickListener(this);
		tv_tab_3.setOnClickListener(this);
		tv_tab_4.setOnClickListener(this);

	}

	private void initImageView() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screesW = metrics.widthPixels;

		// The cast needs the cursor's parent to be a LinearLayout; any other parent throws
		// ClassCastException here and in onPageScrolled.
		layoutParams = (LayoutParams) cursor.getLayoutParams();
		// Integer division gives one tab's width, e.g. 1080 / 4 = 270; any remainder pixels are
		// dropped.
		layoutParams.width = screesW / VIEWPAGER_SUM;
		layoutParams.height = LayoutParams.MATCH_PARENT;
		cursor.setLayoutParams(layoutParams);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tab_1:
			index = 0;
			break;
		case R.id.tv_tab_2:
			index = 1;
			break;
		case R.id.tv_tab_3:
			index = 2;
			break;
		case R.id.tv_tab_4:
			index = 3;
			break;
		default:
			break;
		}
		viewpager.setCurrentItem(index);
	}

	private void changeTextViewColor(int i) {
		// Exactly one label gets selectColor for indices 0-3; any other value leaves the colours
		// as they were.
		switch (i) {
		case 0:
			tv_tab_1.setTextColor(selectColor);
			tv_tab_2.setTextColor(unSelectColor);
			tv_tab_3.setTextColor(unSelectColor);
			tv_tab_4.setTextColor(unSelectColor);
			break;
		case 1:
			tv_tab_1.setTextColor(unSelectColor);
			tv_tab_2.setTextColor(selectColor);
			tv_tab_3.setTextColor(unSelectColor);
			tv_tab_4.setTextColor(unSelectColor);
			break;
		case 2:
			tv_tab_1.setTextColor(unSelectColor);
			tv_tab_2.setTextColor(unSelectColor);
			tv_tab_3.setTextColor(selectColor);
			tv_tab_4.setTextColor(unSelectColor);
			break;
		case 3:
			tv_tab_1.setTextColor(unSelectColor);
			tv_tab_2.setTextColor(unSelectColor);
			tv_tab_3.setTextColor(unSelectColor);
			tv_tab_4.setTextColor(selectColor);
			break;
		default:
			break;
		}
	}

}
