// Stand-in for the map screen of a teaching address (the Baidu map SDK draws no map here): it shows the
// place it is handed.
package com.talretix.weidianstudent.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.talretix.onehourparents.R;

/**
 * 上课地址: address, latitude, longitude
 */
public class TeachingAddressActivity extends UIFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		setTitle("上课地址");
		Bundle extras = getIntent().getExtras();
		((TextView) findViewById(R.id.tv_stand_in_info)).setText(getIntent().getStringExtra("address")
				+ "\n纬度: " + extras.get("latitude") + "\n经度: " + extras.get("longitude"));
	}
}
