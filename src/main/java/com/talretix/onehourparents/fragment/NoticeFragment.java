/*
 * Builds a four-tab page in which each tab is a child fragment in a LazyViewPager, with four text
 * labels above it and a sliding cursor image under them. init fills the shared fields in a fixed
 * order: colors, the fragment list, the label and cursor views, the cursor width, then the pager.
 * Label clicks move the pager, and the pager's callbacks recolor the labels and slide the cursor,
 * so the pager decides which tab is current. Every resume returns to the first tab.
 */
package com.talretix.onehourparents.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.adapter.MyFmPagerAdapter;
import com.talretix.onehourparents.view.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Number of pages; the cursor width is the screen width divided by this, so it has to match
	 * the number of fragments and labels.
	 */
	private static final int VIEWPAGER_SUM = 4;
	private LazyViewPager viewpager;
	private List<BaseFragment> fragmentList;
	/**文字色与顶部条颜色，选中与未选中*/
	private int selectColor;
	private int unSelectColor;

	private TextView tv_tab_1;
	private TextView tv_tab_2;
	private TextView tv_tab_3;
	private TextView tv_tab_4;
	private ImageView cursor;
	/**屏幕宽*/
	private int screesW;
	private LinearLayout.LayoutParams layoutParams;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View inflate = View.inflate(mContext, R.layout.notice_fragment, null);
		init(inflate);
		return inflate;
	}

	/**
	 * Colors are read first because initTextView paints every label with unSelectColor.
	 * initTextView must run before initImageView because it looks up the cursor that initImageView
	 * resizes.
	 */
	private void init(View inflate) {
		selectColor = mContext.getResources().getColor(R.color.select_color);
		unSelectColor = mContext.getResources().getColor(R.color.title_unselectd);
		fragmentList = new ArrayList<BaseFragment>();
		fragmentList.add(new QuanBuFragment());
		fragmentList.add(new DaiZhiFuFragment());
		fragmentList.add(new DaiShouKeFragment());
		fragmentList.add(new YiJieShuFragment());
		initTextView(inflate);
		initImageView();
		initViewPager(inflate);
	}


	//默认跳转页面
	@Override
	public void onResume() {
		super.onResume();
		// Forces the first page on every resume, so a tab chosen before the pause is not kept; the
		// labels are recolored directly here rather than left to the page listener.
		viewpager.setCurrentItem(0);
		changeTextViewColor(0);
	}


	private void initViewPager(View inflate) {
		viewpager = (LazyViewPager) inflate.findViewById(R.id.viewpager);
		MyFmPagerAdapter<BaseFragment> myadaoter = new MyFmPagerAdapter<>(getChildFragmentManager(), fragmentList);
		viewpager.setAdapter(myadaoter);
		viewpager.setCurrentItem(0);
		viewpager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				changeTextViewColor(arg0);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				layoutParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
				// The margin tracks the drag. With a 1080-pixel screen the cursor is 270 wide, so
				// at page 1 scrolled halfway (offset 0.5) the margin becomes 270 * 1.5 = 405.
				layoutParams.leftMargin = (int) (cursor.getWidth() * (arg0 +arg1));
				cursor.setLayoutParams(layoutParams);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private void initTextView(View inflate) {
		cursor = (ImageView) inflate.findViewById(R.id.cursor);

		tv_tab_1 = (TextView) inflate.findViewById(R.id.tv_tab_1);
		tv_tab_2 = (TextView) inflate.findViewById(R.id.tv_tab_2);
		tv_tab_3 = (TextView) inflate.findViewById(R.id.tv_tab_3);
		tv_tab_4 = (TextView) inflate.findViewById(R.id.tv_tab_4);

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
		DisplayMetrics dm = new DisplayMetrics(); 
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); 
		screesW = dm.widthPixels;

		layoutParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
		// For example, 1080 / 4 = 270 pixels, and integer division drops any remainder. A height
		// of -1 is MATCH_PARENT.
		layoutParams.width = screesW/VIEWPAGER_SUM;
		layoutParams.height = -1;
		cursor.setLayoutParams(layoutParams);
	}


	@Override
	public void onClick(View v) {
		// A view id other than the four labels falls through with position 0 and shows the first
		// tab.
		int position = 0;
		switch (v.getId()) {
		case R.id.tv_tab_1:
			position = 0;
			break;
		case R.id.tv_tab_2:
			position = 1;
			break;
		case R.id.tv_tab_3:
			position = 2;
			break;
		case R.id.tv_tab_4:
			position = 3;
			break;
		}
		// Only the page changes here; the label colors follow from the pager's onPageSelected
		// callback.
		viewpager.setCurrentItem(position);
	}


	private void changeTextViewColor(int arg0) {
		// Exactly one label gets selectColor. A value outside 0–3 matches no case and leaves the
		// colors unchanged.
		switch (arg0) {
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
		}
	}
}
