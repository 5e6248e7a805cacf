// Stand-in for the chat demo's map screen (the Baidu map SDK draws no map here): it shows the place it
// is handed.
package com.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourparents.R;

/**
 * 位置: 显示传入的经纬度和地址
 */
public class BaiduMapActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		showView("位置", View.VISIBLE, View.GONE, View.GONE);
		Bundle extras = getIntent().getExtras();
		String address = getIntent().getStringExtra("address");
		((TextView) findViewById(R.id.tv_stand_in_info)).setText((address == null ? "" : address + "\n")
				+ "纬度: " + (extras == null ? null : extras.get("latitude"))
				+ "\n经度: " + (extras == null ? null : extras.get("longitude")));
	}
}
