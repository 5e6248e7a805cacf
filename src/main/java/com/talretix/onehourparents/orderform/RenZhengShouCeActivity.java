/*
 * Shows an agreement text loaded from the gateway. onCreate sets a fallback title, then
 * getDataForNet posts yongHuLeiXing "1" through the application's shared HTTP helper. On a
 * response with code "1", the first entry's body fills the text view and its title replaces the
 * header. On failure, the text view shows a retry message instead.
 */
package com.talretix.onehourparents.orderform;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.RenZhengShouCe;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

public class RenZhengShouCeActivity extends BaseActivity implements View.OnClickListener{

	private TextView text_neirong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoucerenzheng);
		showView("壹家教协议手册", 0, 4, 4);
		text_title.setTextSize(16);

		img_fanhui.setOnClickListener(this);
		text_neirong = (TextView) findViewById(R.id.text_neirong);
		getDataForNet();
	}

	private void getDataForNet() {

		RequestParams ajaxParams = new RequestParams();

		ajaxParams.addBodyParameter("yongHuLeiXing", "1");

		application.doPost("http://203.0.113.1:8080/onehour_gateway/huoQuYongHuXieYi", ajaxParams, new DemoApplication.httpCallBack() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				RenZhengShouCe renZhengShouCe = GsonUtils.json2Bean(arg0.result, RenZhengShouCe.class);
				
				// Any code other than "1" leaves the text view empty under the fallback title;
				// only the first list entry is ever shown.
				if(renZhengShouCe.code.equals("1")) {
					text_neirong.setText(renZhengShouCe.list.get(0).neiRong);
					// Calling showView again swaps the fixed title for the one returned by the
					// server.
					showView(renZhengShouCe.list.get(0).biaoTi, 0, 4, 4);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				text_neirong.setText("加载失败，请稍后重试");
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;

		}
	}
}
