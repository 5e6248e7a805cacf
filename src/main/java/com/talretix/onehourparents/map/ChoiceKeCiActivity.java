// Plainest form of a screen that the first commit only starts: it shows what its extras hand it.
package com.talretix.onehourparents.map;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.TimeTableList;

import java.util.List;

/**
 * 课表操作: 列出订单的课次, 以及老师
 */
public class ChoiceKeCiActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		showView("操作", View.VISIBLE, View.GONE, View.GONE);
		@SuppressWarnings("unchecked")
		List<TimeTableList.TimeTableBean> list = (List<TimeTableList.TimeTableBean>) getIntent().getSerializableExtra("timeTableList");
		// Missing name or phone extras print as the text null, by Java string concatenation.
		StringBuilder text = new StringBuilder("老师: " + getIntent().getStringExtra("xianShiMing") + "  " + getIntent().getStringExtra("dianHua"));
		for (int i = 0; list != null && i < list.size(); i++) {
			// Sessions are numbered from 1: the item at index 0 prints as 第1次课 with its start time
			// and weekday.
			text.append("\n第").append(i + 1).append("次课  ").append(list.get(i).qiShiShiJian).append("  ").append(list.get(i).xingQiJi);
		}
		((TextView) findViewById(R.id.tv_stand_in_info)).setText(text);
	}
}
