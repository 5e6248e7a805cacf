/*
 * Base class for the app's screens. onCreate registers the activity with DemoApplication, and
 * onDestroy dismisses any progress dialog and unregisters it. setContentView wraps each screen's
 * layout inside activity_base, under a shared title bar whose views it looks up into protected
 * fields. For that reason showView and the title getters work only after setContentView has run.
 * onPostCreate then calls initData, a hook that runs after the subclass's onCreate; the class also
 * offers toasts, one reused progress dialog, a confirm dialog and keyboard hiding.
 */
package com.easemob.chatuidemo.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.utils.ICallBack;

/**
 * 所有界面的基类：标题栏（返回、标题、右侧文字和图片按钮）、提示、进度框。
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Set in onCreate, so subclasses can use it once super.onCreate has returned.
	 */
	protected DemoApplication application;
	protected Context mContext;
	protected LinearLayout line_title;
	protected ImageView img_fanhui;
	protected TextView text_title;
	protected TextView btn_text;
	protected TextView tv_shaixuan;
	protected ImageView img_shuaixuan;
	/**
	 * Created on the first showProgressDialog call and reused after that; onDestroy dismisses it.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		application = DemoApplication.getInstance();
		application.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		application.removeActivity(this);
		super.onDestroy();
	}

	/** 界面布局放在标题栏下面 */
	@Override
	public void setContentView(int layoutResID) {
		// The screen's own layout is inflated into base_content, so findViewById in a subclass
		// finds both the title-bar views and the content views.
		super.setContentView(R.layout.activity_base);
		ViewGroup content = (ViewGroup) findViewById(R.id.base_content);
		getLayoutInflater().inflate(layoutResID, content, true);
		line_title = (LinearLayout) findViewById(R.id.line_title);
		img_fanhui = (ImageView) findViewById(R.id.img_fanhui);
		text_title = (TextView) findViewById(R.id.text_title);
		btn_text = (TextView) findViewById(R.id.btn_text);
		tv_shaixuan = (TextView) findViewById(R.id.tv_shaixuan);
		img_shuaixuan = (ImageView) findViewById(R.id.img_shuaixuan);
		img_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Called after the title views are looked up, so an override can already adjust
		// line_title.
		setStatusBar();
	}

	/** 子界面可改状态栏和标题栏的关系 */
	protected void setStatusBar() {
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Runs after the subclass's onCreate and onStart, so initData sees every view set up
		// there.
		initData();
	}

	/** 子界面读取自己的数据, 在 onCreate 之后调用 */
	public void initData() {
	}

	/**
	 * 设置标题栏
	 * @param title 标题
	 * @param fanhui 返回按钮的可见性
	 * @param shaixuan 右侧图片按钮的可见性
	 * @param text 右侧文字按钮的可见性
	 */
	public void showView(String title, int fanhui, int shaixuan, int text) {
		// The visibility arguments are View constants (0 VISIBLE, 4 INVISIBLE, 8 GONE);
		// Activity_ShowAdvertis passes 0 and 4 as raw numbers.
		text_title.setText(title);
		img_fanhui.setVisibility(fanhui);
		img_shuaixuan.setVisibility(shaixuan);
		btn_text.setVisibility(text);
	}

	public LinearLayout getLine_title() {
		return line_title;
	}

	public TextView getTextShaiXuan() {
		return tv_shaixuan;
	}

	public ImageView getImgShaiXuan() {
		return img_shuaixuan;
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/** 付款的替身 (这里没有支付服务): 显示 activity_stand_in 的按钮, 每次付款都回答未支付 */
	public void showUnpaidButton(String text) {
		// Works only for screens whose layout contains btn_stand_in.
		Button btn = (Button) findViewById(R.id.btn_stand_in);
		btn.setVisibility(View.VISIBLE);
		btn.setText(text);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showToast("支付未完成");
			}
		});
	}

	public void showProgressDialog() {
		showProgressDialog("加载中...");
	}

	public void showProgressDialog(String message) {
		// A finishing activity cannot show a dialog window, so the call is dropped.
		if (isFinishing()) {
			return;
		}
		// There is one dialog per activity; later calls only change its message.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		// Does nothing when no dialog was created or the dialog is already hidden, so onDestroy
		// can call it unconditionally.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** 确认对话框，确定后回调 */
	public void creatDialog(String message, final ICallBack callBack) {
		// The cancel button only dismisses the dialog; only 确定 reaches callBack.confirm.
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.confirm();
					}
				}).setNegativeButton("取消", null).show();
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/** 收起软键盘 */
	public void closeSoftKey() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// With no focused view there is no window token to hide the keyboard from, so nothing
		// happens.
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}
}
