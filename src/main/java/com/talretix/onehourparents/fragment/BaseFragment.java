package com.talretix.onehourparents.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;

/**
 * Base of the app's fragments: the host as mContext, the application state, a toast and the
 * host activity's progress dialog.
 */
public class BaseFragment extends Fragment {

	protected Context mContext;
	protected DemoApplication application;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
		application = DemoApplication.getInstance();
	}

	public void showToast(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}

	public void showProgressDialog() {
		((BaseActivity) getActivity()).showProgressDialog();
	}

	public void dismissProgressDialog() {
		((BaseActivity) getActivity()).dismissProgressDialog();
	}
}
