// Plainest form of a screen that the first commit only starts: it shows what its extras hand it.
package com.talretix.onehourparents.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.utils.ImageTools;

/**
 * 我的老师笔记圈 (班级圈里点自己的头像): 显示登录用户的名字和头像
 */
public class MyTeacherBijiQuanActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		showView("我的老师笔记", View.VISIBLE, View.GONE, View.GONE);
		((TextView) findViewById(R.id.tv_stand_in_info)).setText(TextUtils.isEmpty(application.landUser.zhenShiXingMin)
				? application.landUser.niCheng : application.landUser.zhenShiXingMin);
		ImageView iv_touxiang = (ImageView) findViewById(R.id.iv_stand_in);
		iv_touxiang.setVisibility(View.VISIBLE);
		// icon_empty is passed for all three drawable slots of the fade options, so every
		// placeholder state looks the same.
		ImageTools.getImageLoader().displayImage(application.landUser.touXiangUrl, iv_touxiang,
				ImageTools.getFadeOptions(R.drawable.icon_empty, R.drawable.icon_empty, R.drawable.icon_empty));
	}
}
