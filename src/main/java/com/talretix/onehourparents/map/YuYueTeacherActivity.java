package com.talretix.onehourparents.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;

/**
 * 预约老师 (发布家教需求): 再次预约时显示原需求的订单号 dingDanId
 */
public class YuYueTeacherActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		showView("预约老师", View.VISIBLE, View.GONE, View.GONE);
		String dingDanId = getIntent().getStringExtra("dingDanId");
		((TextView) findViewById(R.id.tv_stand_in_info)).setText(TextUtils.isEmpty(dingDanId) ? "发布新的家教需求"
				: "再次预约, 原需求订单: " + dingDanId);
	}
}
