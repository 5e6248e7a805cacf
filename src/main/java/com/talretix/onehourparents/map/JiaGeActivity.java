/*
 * Lets the user pick a teacher price range and returns it to the calling screen through setResult
 * as the jiaGeQiShi and jiaGeJieZhi extras. The unlimited button returns both as empty strings.
 * The confirm button returns the trimmed inputs only after they pass the checks in onClick. The
 * back button finishes without setting a result.
 */
package com.talretix.onehourparents.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;

public class JiaGeActivity extends BaseActivity implements View.OnClickListener{

	private EditText editext_di,editext_gao;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiage);
		showView("价格区间", 0, View.INVISIBLE,View.INVISIBLE);
		img_fanhui.setOnClickListener(this);
		findViewById(R.id.btn_buxian).setOnClickListener(this);
		editext_di = (EditText) findViewById(R.id.editext_di);
		editext_gao = (EditText) findViewById(R.id.editext_gao);
		
		findViewById(R.id.btn_queding).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.img_fanhui:
			finish();
			break;
		//不限
		case R.id.btn_buxian:
				intent = new Intent();
				intent.putExtra("jiaGeQiShi", "");
				intent.putExtra("jiaGeJieZhi", "");
				setResult(RESULT_OK, intent);
				finish();
			break;
		//确定
		case R.id.btn_queding:
			 	String jiaGeQiShi = editext_di.getText().toString().trim();
				String jiaGeJieZhi = editext_gao.getText().toString().trim();
				if(TextUtils.isEmpty(jiaGeQiShi)||TextUtils.isEmpty(jiaGeJieZhi)){
					showToast("请输入价格");
					break;
				}
				// Limiting each bound to 9 characters keeps it below 10^9, well within long range
				// for the comparison below.
				if(jiaGeQiShi.length()>9||jiaGeJieZhi.length()>9){
					showToast("价格不合理");
					break;
				}
				
				// Equal bounds pass; a start of 200 with an end of 100 is rejected, and the screen
				// stays open.
				if(Long.parseLong(jiaGeQiShi)>Long.parseLong(jiaGeJieZhi)){
					showToast("起始价格不能高于截止价格");
					break;
				}
				
				intent = new Intent();
				intent.putExtra("jiaGeQiShi", jiaGeQiShi);
				intent.putExtra("jiaGeJieZhi", jiaGeJieZhi);
				setResult(RESULT_OK, intent);
				finish();
			break;
		}
	}
	
}
