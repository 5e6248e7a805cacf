// Billing stand-in for paying a school fee scanned from a QR code (no payment service here): it shows what
// the code asks for and every payment answers unpaid.
package com.talretix.onehourparents.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;

/**
 * 确认付款: 扫码得到的 subject, money, studentId, schoolId, corpCode, chargeType 与钱包可用金额 keYongJinE
 */
public class SurePayActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		showView("确认付款", View.VISIBLE, View.GONE, View.GONE);
		Intent in = getIntent();
		((TextView) findViewById(R.id.tv_stand_in_info)).setText("付款项目: " + in.getStringExtra("subject")
				+ "\n金额: ￥" + in.getStringExtra("money")
				+ "\n学员编号: " + in.getStringExtra("studentId")
				+ "\n学校: " + in.getStringExtra("schoolId") + " (" + in.getStringExtra("corpCode") + ")"
				+ "\n收费类型: " + in.getStringExtra("chargeType")
				+ "\n钱包可用金额: ￥" + in.getStringExtra("keYongJinE"));
		showUnpaidButton("确认支付");
	}
}
