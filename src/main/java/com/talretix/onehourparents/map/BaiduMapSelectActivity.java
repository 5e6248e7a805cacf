// Stand-in for the map-picking screen (the Baidu map SDK draws no map here): the picked place is where
// the location stand-in stands (application.weiDuX / jingDuY), named by the address the user types.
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
 * 地图选点: 结果带 latitude, longitude (double) 和 address
 */
public class BaiduMapSelectActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		showView("选择位置", View.VISIBLE, View.GONE, View.GONE);
		final double latitude = toDouble(application.weiDuX);
		final double longitude = toDouble(application.jingDuY);
		((TextView) findViewById(R.id.tv_stand_in_info)).setText("当前位置\n纬度: " + latitude + "\n经度: " + longitude);
		final EditText et_address = (EditText) findViewById(R.id.et_stand_in);
		et_address.setVisibility(View.VISIBLE);
		et_address.setHint("输入这个位置的地址");
		Button btn_ok = (Button) findViewById(R.id.btn_stand_in);
		btn_ok.setVisibility(View.VISIBLE);
		btn_ok.setText("确定");
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String address = et_address.getText().toString().trim();
				if (TextUtils.isEmpty(address)) {
					showToast("请输入地址");
					return;
				}
				Intent data = new Intent();
				data.putExtra("latitude", latitude);
				data.putExtra("longitude", longitude);
				data.putExtra("address", address);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	private static double toDouble(String value) {
		try {
			return Double.parseDouble(value);
		} catch (RuntimeException e) {
			return 0.0;
		}
	}
}
