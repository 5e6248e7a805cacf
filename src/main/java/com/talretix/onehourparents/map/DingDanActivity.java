package com.talretix.onehourparents.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;

/**
 * 向老师下单: 显示所约的老师 laoshiID, 再次下单时 (Type "0") 或同意抢单时 (Type "1") 的订单号 dingDanId
 */
public class DingDanActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		showView("下单", View.VISIBLE, View.GONE, View.GONE);
		String dingDanId = getIntent().getStringExtra("dingDanId");
		((TextView) findViewById(R.id.tv_stand_in_info)).setText("老师: " + getIntent().getStringExtra("laoshiID")
				+ "\n类型: " + ("1".equals(getIntent().getStringExtra("Type")) ? "同意抢单" : "再次下单")
				+ (TextUtils.isEmpty(dingDanId) ? "" : "\n订单: " + dingDanId));
	}
}
