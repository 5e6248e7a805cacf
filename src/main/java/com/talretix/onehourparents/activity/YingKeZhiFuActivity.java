// Billing stand-in for paying a 影课 order (no payment service here): it shows the order and every payment
// answers unpaid.
package com.talretix.onehourparents.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;

/**
 * 影课支付: 订单号
 */
public class YingKeZhiFuActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		showView("支付订单", View.VISIBLE, View.GONE, View.GONE);
		((TextView) findViewById(R.id.tv_stand_in_info)).setText("订单: " + getIntent().getStringExtra("dingDanId"));
		showUnpaidButton("确认支付");
	}
}
