/*
 * Shows the current city from the "city" extra and returns a typed city name to the caller, under
 * the same "city" key, with RESULT_OK.
 */
package com.talretix.onehourparents.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;

/**
 * 选择城市 (城市列表服务的替身): 显示当前城市, 输入城市名后带 "city" 返回
 */
public class SelectCityActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		showView("选择城市", View.VISIBLE, View.GONE, View.GONE);
		((TextView) findViewById(R.id.tv_stand_in_info)).setText("当前城市: " + getIntent().getStringExtra("city"));
		final EditText et_city = (EditText) findViewById(R.id.et_stand_in);
		et_city.setVisibility(View.VISIBLE);
		et_city.setHint("输入城市名");
		Button btn_ok = (Button) findViewById(R.id.btn_stand_in);
		btn_ok.setVisibility(View.VISIBLE);
		btn_ok.setText("确定");
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is trimmed first, so text of only spaces counts as empty; it is refused
				// with a toast and the screen stays open.
				String city = et_city.getText().toString().trim();
				if (TextUtils.isEmpty(city)) {
					showToast("请输入城市名");
					return;
				}
				// Backing out instead leaves the caller with Android's default canceled result and
				// no extra.
				setResult(RESULT_OK, new Intent().putExtra("city", city));
				finish();
			}
		});
	}
}
