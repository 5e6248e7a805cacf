/*
 * Reuses ClassNoteQuanActivity's note list. Its addParams override adds the yongHuId extra as
 * laoShiId to the request, and the header name and avatar come from the yongHuName and yongHuUrl
 * extras.
 */
package com.talretix.onehourparents.map;

import android.os.Bundle;

import com.lidroid.xutils.http.RequestParams;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.utils.ImageTools;

/**
 * 老师的课堂笔记: 班级圈的笔记列表, 只列老师 yongHuId 的笔记; 头部显示老师的名字 yongHuName 和头像 yongHuUrl
 */
public class TeacherClassNoteQuanActivity extends ClassNoteQuanActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		textViewName.setText(getIntent().getStringExtra("yongHuName"));
		ImageTools.getImageLoader().displayImage(getIntent().getStringExtra("yongHuUrl"), myCircleImageView,
				ImageTools.getFadeOptions(R.drawable.icon_empty, R.drawable.icon_demo3, R.drawable.icon_demo3));
	}

	@Override
	protected void addParams(RequestParams params) {
		params.addBodyParameter("laoShiId", getIntent().getStringExtra("yongHuId"));
	}
}
