/*
 * Lets the user pick a teaching-years range and returns it to the caller with setResult as
 * jiaoLingQiShi and jiaoLingJieZhi. Choosing unlimited returns two empty strings. Confirm returns
 * the trimmed inputs once both are present and in order, and back finishes with no result.
 */
package com.talretix.onehourparents.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;

public class JiaoAgeActivity extends BaseActivity implements View.OnClickListener{

	private EditText editext_di,editext_gao;
	
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiao_age);
		showView("教龄", 0, View.INVISIBLE,View.INVISIBLE);
		img_fanhui.setOnClickListener(this);
		editext_di = (EditText) findViewById(R.id.editext_di);
		editext_gao = (EditText) findViewById(R.id.editext_gao);
		findViewById(R.id.btn_queding).setOnClickListener(this);
		findViewById(R.id.btn_buxian).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;
			case R.id.btn_buxian:
				intent = new Intent();
				intent.putExtra("jiaoLingQiShi", "");
				intent.putExtra("jiaoLingJieZhi", "");
				setResult(RESULT_OK, intent);
				finish();
			break;
			case R.id.btn_queding:
				String di_age = editext_di.getText().toString().trim();
				String gao_age = editext_gao.getText().toString().trim();
				// An empty bound shows a toast and keeps the screen open instead of returning a
				// half-filled range.
				if (TextUtils.isEmpty(di_age) || TextUtils.isEmpty(gao_age)) {
					showToast("请输入教龄");
					break;
				}
				// The bounds are compared as integers, not text, so 3 to 10 passes even though "3"
				// sorts after "10" as a string.
				if (Integer.parseInt(di_age) > Integer.parseInt(gao_age)) {
					showToast("起始教龄不能大于截止教龄");
					break;
				}
				intent = new Intent();
				intent.putExtra("jiaoLingQiShi", di_age);
				intent.putExtra("jiaoLingJieZhi", gao_age);
				setResult(RESULT_OK, intent);
				finish();
			break;
		}
	}
}
