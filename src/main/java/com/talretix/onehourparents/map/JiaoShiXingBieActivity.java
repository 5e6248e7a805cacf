/*
 * Shows the activity_xingbie layout with no further setup, input handling or result.
 */
package com.talretix.onehourparents.map;

import android.os.Bundle;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;

public class JiaoShiXingBieActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xingbie);
	}
}
