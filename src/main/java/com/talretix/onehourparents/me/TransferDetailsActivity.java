// Billing stand-in for a wallet transfer to another user (no payment service here): it shows the payee and
// every transfer answers unpaid.
package com.talretix.onehourparents.me;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;

/**
 * 转账: 收款人 yongHuId, xianShiMing, touXiangUrl; 可用金额 keYongJinE
 */
public class TransferDetailsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		showView("转账", View.VISIBLE, View.GONE, View.GONE);
		((TextView) findViewById(R.id.tv_stand_in_info)).setText("转给: " + getIntent().getStringExtra("xianShiMing")
				+ "\n可用金额: ￥" + getIntent().getStringExtra("keYongJinE") + "\n\n转账金额 (元)");
		EditText et_jine = (EditText) findViewById(R.id.et_stand_in);
		et_jine.setVisibility(View.VISIBLE);
		et_jine.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		showUnpaidButton("确认转账");
	}
}
