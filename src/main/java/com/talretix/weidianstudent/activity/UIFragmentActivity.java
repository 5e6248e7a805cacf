package com.talretix.weidianstudent.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talretix.onehourparents.R;

/**
 * Base screen of the course pages: its own title bar (back, title, follow and share on the right,
 * both hidden until a screen shows them) above the screen's layout, plus toast and progress
 * dialog.
 */
public class UIFragmentActivity extends FragmentActivity {

	protected Context mContext;
	protected TextView title_text;
	protected ImageView title_right_attention;
	protected View title_right_share_image;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	/** Puts the screen's layout under the title bar. */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(R.layout.ui_fragment_activity);
		title_text = (TextView) findViewById(R.id.ui_title_text);
		title_right_attention = (ImageView) findViewById(R.id.ui_title_attention);
		title_right_share_image = findViewById(R.id.ui_title_share);
		findViewById(R.id.ui_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.ui_content), true);
		title_text.setText(getTitle());
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		if (title_text != null) {
			title_text.setText(title);
		}
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("努力加载中...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
