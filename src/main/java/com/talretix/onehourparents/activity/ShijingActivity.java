// Stand-in for the live class view (实景直播; the live-video service is not here): it shows which class and
// lesson the live view was opened for, and that no video stream is available.
package com.talretix.onehourparents.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;

/**
 * 实景直播: classId (班级), oId, time (打开时的时间)
 */
public class ShijingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		showView("实景直播", View.VISIBLE, View.GONE, View.GONE);
		((TextView) findViewById(R.id.tv_stand_in_info)).setText("班级: " + getIntent().getStringExtra("classId")
				+ "\n课次: " + getIntent().getStringExtra("oId") + "\n时间: " + getIntent().getStringExtra("time")
				+ "\n\n暂无直播画面");
	}
}
