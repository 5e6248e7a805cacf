// Billing stand-in for the pre-registration payment (no payment service here): it shows the order and
// every payment answers unpaid.
package com.talretix.weidianstudent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talretix.onehourparents.R;

/**
 * 预报名: 课程, 机构, 定金
 */
public class PredictionActivity extends UIFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		setTitle("预报名");
		Bundle extras = getIntent().getExtras();
		((TextView) findViewById(R.id.tv_stand_in_info)).setText("课程: " + extras.get("courseName")
				+ "\n机构: " + extras.get("className") + "\n开课时间: " + extras.get("startTime")
				+ "\n价格: ￥" + extras.get("price") + "\n定金: ￥" + extras.get("deposit"));
		Button btn_pay = (Button) findViewById(R.id.btn_stand_in);
		btn_pay.setVisibility(View.VISIBLE);
		btn_pay.setText("支付定金");
		btn_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showToast("支付未完成");
			}
		});
	}
}
