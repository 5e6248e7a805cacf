// Plainest form of a screen that the first commit only starts: it shows what its extras hand it.
package com.talretix.weidianstudent.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import com.talretix.onehourparents.R;
import com.talretix.weidianstudent.bean.WriteCommentBean;

/**
 * 写点评: doType "add" 新写, "update" 带着已有点评 (bean) 修改
 */
public class CourseCommentActivity extends UIFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		boolean update = "update".equals(getIntent().getStringExtra("doType"));
		setTitle(update ? "修改点评" : "写点评");
		((TextView) findViewById(R.id.tv_stand_in_info)).setText("点评对象: " + getIntent().getStringExtra("objectId"));
		EditText et_content = (EditText) findViewById(R.id.et_stand_in);
		et_content.setVisibility(View.VISIBLE);
		WriteCommentBean bean = (WriteCommentBean) getIntent().getSerializableExtra("bean");
		if (update && bean != null) {
			et_content.setText(bean.content);
		}
	}
}
