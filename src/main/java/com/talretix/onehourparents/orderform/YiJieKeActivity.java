/*
 * Shows an order in the finished-lesson state by reusing the pending-payment layout. It relabels
 * that layout's status text as finished and its two action buttons as complaint and course review,
 * then registers this activity as the click listener for both buttons.
 */
package com.talretix.onehourparents.orderform;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;

public class YiJieKeActivity extends BaseActivity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daizhifu);

		Button btn_state1 = (Button) findViewById(R.id.btn_state1);
		Button btn_state2 = (Button) findViewById(R.id.btn_state2);
		TextView text_state = (TextView) findViewById(R.id.text_state);

		btn_state1.setText("申述");
		btn_state2.setText("评价课程");
		text_state.setText("已结课");

		btn_state1.setOnClickListener(this);
		btn_state2.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_state1:
			break;
		case R.id.btn_state2:
			break;
		default:
			break;
		}
	}
}
