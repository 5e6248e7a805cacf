// Plainest form of a screen that the first commit only starts: it shows what its extras hand it.
package com.talretix.weidianstudent.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.talretix.onehourparents.R;

/**
 * 机构的课程列表
 */
public class CourseListActivity extends UIFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		setTitle("课程列表");
		((TextView) findViewById(R.id.tv_stand_in_info)).setText("机构: " + getIntent().getStringExtra("oid"));
	}
}
