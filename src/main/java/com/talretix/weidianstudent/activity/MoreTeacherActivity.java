// Plainest form of a screen that the first commit only starts: it shows what its extras hand it.
package com.talretix.weidianstudent.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.talretix.onehourparents.R;

/**
 * 课程的老师
 */
public class MoreTeacherActivity extends UIFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		setTitle("更多老师");
		((TextView) findViewById(R.id.tv_stand_in_info)).setText("课程: " + getIntent().getStringExtra("id"));
	}
}
