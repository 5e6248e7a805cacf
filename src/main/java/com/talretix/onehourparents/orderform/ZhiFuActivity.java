// Billing stand-in for paying a tutoring order (no payment service here): it shows the order and every
// payment answers unpaid.
package com.talretix.onehourparents.orderform;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;

/**
 * 支付订单: 订单号, 老师, 学段科目
 */
public class ZhiFuActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		showView("支付订单", View.VISIBLE, View.GONE, View.GONE);
		String teacher_name = getIntent().getStringExtra("teacher_name");
		((TextView) findViewById(R.id.tv_stand_in_info)).setText("订单: " + getIntent().getStringExtra("dingDanId")
				+ (TextUtils.isEmpty(teacher_name) ? "" : "\n老师: " + teacher_name + "\n科目: " + getIntent().getStringExtra("xueduankemu")));
		showUnpaidButton("确认支付");
	}
}
