// Billing stand-in for topping up the wallet (no payment service here): it takes an amount and every
// payment answers unpaid.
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
 * 充值
 */
public class ChongZhiActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		showView("充值", View.VISIBLE, View.GONE, View.GONE);
		((TextView) findViewById(R.id.tv_stand_in_info)).setText("充值金额 (元)");
		final EditText et_jine = (EditText) findViewById(R.id.et_stand_in);
		et_jine.setVisibility(View.VISIBLE);
		et_jine.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		showUnpaidButton("确认充值");
	}
}
