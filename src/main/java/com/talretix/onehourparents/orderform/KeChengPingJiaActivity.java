// Plainest form of a screen that the first commit only starts: it shows what its extras hand it.
package com.talretix.onehourparents.orderform;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;

/**
 * 评价课程: 订单, 老师, 学段科目, 评价状态 (pingJiaLaoShiZhuangTai "1" 已评价, 可追评)
 */
public class KeChengPingJiaActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		showView("评价课程", View.VISIBLE, View.GONE, View.GONE);
		((TextView) findViewById(R.id.tv_stand_in_info)).setText("订单: " + getIntent().getStringExtra("dingDanId")
				+ "\n老师: " + getIntent().getStringExtra("teacher_name")
				+ "\n科目: " + getIntent().getStringExtra("xueduankemu")
				+ "\n" + ("1".equals(getIntent().getStringExtra("pingJiaLaoShiZhuangTai")) ? "追加评价" : "评价老师"));
	}
}
