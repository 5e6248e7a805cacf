/*
 * Asks for a lesson unit price, rejects empty input, 0 and values above 1000, and returns the
 * trimmed text as "keChengDanJia" before finishing. The back arrow only finishes.
 */
package com.talretix.onehourparents.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;

public class SelectJiaGeActivity extends BaseActivity implements OnClickListener {

	private EditText editext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecheng_danjia);
		//初始化
		showView("课程单价", 0, 4, 4);
		img_fanhui.setOnClickListener(this);
		editext = (EditText) findViewById(R.id.editext);
		findViewById(R.id.btn_add).setOnClickListener(this); 
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.btn_add:
			String money = editext.getText().toString().trim();
			if(TextUtils.isEmpty(money)){
				showToast("请输入课程单价");
				return;
			}
			// Long.parseLong accepts only an optional sign and digits. For example, "120" passes,
			// while "0" and "1500" are rejected below.
			long money_int = Long.parseLong(money);
			if(money_int==0){
				showToast("请输入合理的课程单价");
				return;
			}
			if(money_int>1000){
				showToast("请输入常人接受的课程单价");
				return;
			}
			Intent intent = new Intent();
			// Returns the trimmed text rather than the parsed number, so "0120" goes back as
			// "0120".
			intent.putExtra("keChengDanJia", money);
           setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}
}
