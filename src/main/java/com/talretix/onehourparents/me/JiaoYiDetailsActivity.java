/*
 * Shows one transaction's details, filled entirely from Intent extras set by the caller, and
 * offers a back arrow and a button that opens the phone dialer.
 */
package com.talretix.onehourparents.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;

public class JiaoYiDetailsActivity extends BaseActivity {

	private TextView tv_jinqian;
	private TextView tv_foods;
	private TextView tv_time;
	private TextView tv_number;
	private TextView tv_beizhu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiaoyi_details);
		showView("交易详情", 0, View.GONE, View.GONE);
		
		
		tv_jinqian =(TextView) findViewById(R.id.tv_jinqian);
		
		
		tv_foods =(TextView) findViewById(R.id.tv_foods);
		tv_time =(TextView) findViewById(R.id.tv_time);
		tv_number =(TextView) findViewById(R.id.tv_number);
		tv_beizhu =(TextView) findViewById(R.id.tv_beizhu);
		
		
		img_fanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// ACTION_DIAL only opens the dialer with the number filled in and leaves placing
				// the call to the user, so no call permission is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
				startActivity(intent);
			}
		});
		
		// Each field reads its own extra key, which must match what the launching screen put in;
		// the amount gets a currency sign prefix.
		tv_jinqian.setText("￥"+getIntent().getStringExtra("jinQian"));
		tv_foods.setText(getIntent().getStringExtra("caoZuoLeiXingStr"));
		tv_time.setText(getIntent().getStringExtra("caoZuoRiQiStr"));
		tv_number.setText(getIntent().getStringExtra("jiaoYiHao"));
		tv_beizhu.setText(getIntent().getStringExtra("shuoMing"));

	}

}
