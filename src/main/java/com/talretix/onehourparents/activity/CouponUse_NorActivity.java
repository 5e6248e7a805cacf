// Plainest form of a screen that the first commit only starts: it shows what its extras hand it.
package com.talretix.onehourparents.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.utils.StringFormatUtil;

/**
 * 使用代金券: 显示要使用的券 (面值, 使用条件) 和它所属的课堂
 */
public class CouponUse_NorActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stand_in);
		showView("使用代金券", View.VISIBLE, View.GONE, View.GONE);
		((TextView) findViewById(R.id.tv_stand_in_info)).setText("代金券: " + getIntent().getStringExtra("keTangDaiJinQuanId")
				+ "\n面值: ￥" + StringFormatUtil.moneyToStr(getIntent().getExtras().get("mianZhi"))
				+ "\n使用条件: 满" + StringFormatUtil.moneyToStr(getIntent().getExtras().get("mianTiaoJian"))
				+ "\n类型: " + getIntent().getExtras().get("leiXing")
				+ "\n课堂: " + getIntent().getStringExtra("keTangId"));
	}
}
