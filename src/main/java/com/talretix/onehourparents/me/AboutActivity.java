/*
 * Shows one block of text fetched from the gateway: onCreate sets the title bar and back button,
 * then startAbout posts with no parameters and, on code 1, puts the neiRong of the first list
 * entry into textView1.
 */
package com.talretix.onehourparents.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.aboutBean;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public class AboutActivity extends BaseActivity implements View.OnClickListener{

	 private TextView textView1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	 setContentView(R.layout.activity_about);
	 textView1=(TextView) findViewById(R.id.textView1);
	  showView("关于我们",View.VISIBLE,View.INVISIBLE,View.INVISIBLE);
	  img_fanhui.setOnClickListener(this);
	  
	  startAbout();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_fanhui:
			finish();
			break;
		}
	}
	private void startAbout(){
		showProgressDialog();
		application.doPost("http://203.0.113.10:8080/onehour_gateway/guanYuWoMen", null, new DemoApplication.httpCallBack() {
	
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				// Any exception while parsing or reading the first entry, such as from an empty
				// list, becomes a toast, and the dialog is still dismissed afterwards.
				try {
					
					LogUtils.i("------>>"+response.result);
		        	aboutBean bean=GsonUtils.json2Bean(response.result, aboutBean.class);
		        	if(bean.code.equals("1")){
		        		textView1.setText(bean.list.get(0).neiRong);
		        	}
					
				} catch (Exception e) {
					showToast("网络错误,稍后再试.");
				}
			dismissProgressDialog();
			}
		
			@Override
			public void onFailure(HttpException error, String msg) {
				// On a transport failure only the dialog is closed, and the text stays as laid
				// out.
				dismissProgressDialog();
			}
		});
	}
}
