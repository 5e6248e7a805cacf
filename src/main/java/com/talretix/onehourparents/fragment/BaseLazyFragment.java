package com.talretix.onehourparents.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.easemob.chatuidemo.DemoApplication;

/**
 * Fragment that loads its data only once it is shown. The subclass sets isPrepared when its view
 * is built and isFirstData after its first load; loadData() is called whenever the fragment may
 * have become visible (pager page selected, shown after hidden, view created).
 */
public abstract class BaseLazyFragment extends Fragment {

	protected Context mContext;
	protected DemoApplication application;
	/** The fragment is the one the user sees. */
	protected boolean isVisible;
	/** The subclass's views are built. */
	protected boolean isPrepared;
	/** The first load has run. */
	protected boolean isFirstData;

	public abstract void loadData();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
		application = DemoApplication.getInstance();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isVisible = getUserVisibleHint() && !isHidden();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (isVisibleToUser) {
			loadData();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		isVisible = !hidden;
		if (!hidden) {
			loadData();
		}
	}
}
