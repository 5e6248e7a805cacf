package com.talretix.onehourparents.map;

import android.content.Context;
import android.view.View;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;

/**
 * One page of a teacher's profile pager. The page builds its view in getView() and fetches its
 * data in initData() when it is shown; laoshiID is the teacher whose profile it shows.
 */
public abstract class PagerBase {

	protected Context mContext;
	protected String laoshiID;
	protected DemoApplication application;

	public PagerBase(Context context, String laoshiID) {
		this.mContext = context;
		this.laoshiID = laoshiID;
		this.application = DemoApplication.getInstance();
	}

	public abstract View getView();

	public void initData() {
	}

	public void showProgressDialog() {
		((BaseActivity) mContext).showProgressDialog();
	}

	public void dismissProgressDialog() {
		((BaseActivity) mContext).dismissProgressDialog();
	}
}
