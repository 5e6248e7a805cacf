/*
 * Loads one block of text from the gateway when the screen opens and shows it under the shared
 * title bar, with a back icon that closes the screen. onCreate inflates the layout, wires the back
 * icon and looks up text_daijinquan before it starts the request. The callback parses the reply
 * with GsonUtils and shows the neiRong of the first list entry.
 */
package com.talretix.onehourparents.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.DaiJinQuanShiYongShuoMingBean;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public class VoucherInfoActivity extends BaseActivity implements View.OnClickListener{

	private TextView text_daijinquan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voucher_info);
		
//		代金券使用说明
		showView("代金券使用说明", 0, 4, 4);
		
		img_fanhui.setOnClickListener(this);
		text_daijinquan = (TextView) findViewById(R.id.text_daijinquan);
		
		// The request starts only after text_daijinquan is looked up, so the callback can write to
		// it.
		getDataForNet();
	}

	private void getDataForNet() {
		showProgressDialog();
		
		application.doPost("http://203.0.113.10:8080/onehour_gateway/huoQuDaiJinQuanShiYongShuoMing", null, new DemoApplication.httpCallBack() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				try {
					LogUtils.i("代金券使用说明："+responseInfo.result);
					DaiJinQuanShiYongShuoMingBean bean = GsonUtils.json2Bean(responseInfo.result, DaiJinQuanShiYongShuoMingBean.class);
					
					// A null bean or an empty list makes this line throw, and the catch turns that
					// into the same toast used for a failed request.
					text_daijinquan.setText(bean.list.get(0).neiRong);
				} catch (Exception e) {
					showToast("网络错误，请稍后再试.");
				}
				
				// This sits after the try/catch, so the dialog is dismissed whether parsing worked
				// or not.
				dismissProgressDialog();
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.i(msg);
				showToast("网络错误，请稍后再试.");
				dismissProgressDialog();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;

		default:
			break;
		}
	}

}
