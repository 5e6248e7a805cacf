package com.talretix.onehourparents.map;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.utils.ImageTools;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 老师的课堂笔记: 显示老师 yongHuId, 名字 yongHuName 和头像 yongHuUrl
 */
public class TeacherClassNoteQuanActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		String yongHuName = getIntent().getStringExtra("yongHuName");
		showView(yongHuName + "的课堂笔记", View.VISIBLE, View.GONE, View.GONE);
		((TextView) findViewById(R.id.tv_stand_in_info)).setText(yongHuName + " (" + getIntent().getStringExtra("yongHuId") + ")");
		ImageView iv_touxiang = (ImageView) findViewById(R.id.iv_stand_in);
		iv_touxiang.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("yongHuUrl"), iv_touxiang,
				ImageTools.getFadeOptions(R.drawable.icon_empty, R.drawable.icon_demo3, R.drawable.icon_demo3));
	}
}
