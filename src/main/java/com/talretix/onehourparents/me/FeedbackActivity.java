/*
 * Lets the user type free-text feedback with emoji filtered out and shows a live count of
 * characters left out of 300. Tapping the title bar's tv_shaixuan button posts the text through
 * application.doPost with fanKuiLaiYuan set to "0". A response with code "1" finishes the screen;
 * otherwise the server's message is shown.
 */
package com.talretix.onehourparents.me;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.LandBean;
import com.talretix.onehourparents.utils.FilterUtil;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

public class FeedbackActivity extends BaseActivity implements OnClickListener{

	private TextView tv_textLength;
	private EditText et_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		
		tv_textLength = (TextView) findViewById(R.id.tv_textLength);
		et_content = (EditText) findViewById(R.id.et_content);
		et_content.addTextChangedListener(watcher);
		// setFilters replaces any filters set in the layout, so only FILTER_EMOJI applies to this
		// field.
		et_content.setFilters(new InputFilter[] { FilterUtil.FILTER_EMOJI });
		
		
		
		 showView("意见反馈", 0, 8, 8);
		img_fanhui.setOnClickListener(this); //返回
		tv_shaixuan.setVisibility(View.VISIBLE);
		tv_shaixuan.setText("提交");
		tv_shaixuan.setOnClickListener(this);
		
	}
		
	
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// After 285 characters cha is 15, which is at or below 20, so the label turns red; at
			// 280 characters cha is exactly 20 and the label is also red.
			int cha = 300 - s.length();
			tv_textLength.setText("还可输入" + cha + "个字符");
			if (cha <= 20) {
				
				tv_textLength.setTextColor(Color.RED);
			} else {
				tv_textLength.setTextColor(getResources().getColor(
						R.color.text_gray));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	
	//发起提交网络的请求
	private void startPostFeedback() {
		// onClick checks the raw text and this checks the trimmed text, so input made only of
		// spaces passes the first check and is stopped here with a different toast; the untrimmed
		// text is what gets sent.
		if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
			showToast("内容不能为空!");
		}else{
			showProgressDialog();
			RequestParams params = new RequestParams();
			params.addBodyParameter("yongHuId",application.landUser.getYongHuId());
			params.addBodyParameter("fanKuiNeiRong",et_content.getText().toString());
			params.addBodyParameter("fanKuiLaiYuan","0");
			application.doPost("http://203.0.113.10:8080/onehour_gateway/yiJianFanKui",params,new DemoApplication.httpCallBack() {
				@Override
			    public void onSuccess(ResponseInfo<String> responseInfo) {
					LandBean logBean = GsonUtils.json2Bean(responseInfo.result, LandBean.class);
					  if(logBean.code.equals("1")){
						  showToast("意见反馈成功");
						  finish();
					  }else{
						  // On any code other than "1" the screen stays open and shows the message
						  // the server returned.
						  showToast(logBean.message);
					  }
					
					dismissProgressDialog();
				}
				// Only the dialog closes on failure, and the typed text stays in place for another
				// attempt.
				public void onFailure(HttpException error, String msg) {
					dismissProgressDialog();
				}
			});							
		}	
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_shaixuan:
			if (TextUtils.isEmpty(et_content.getText().toString())) {
				showToast("意见不能为空");
			}else{
				startPostFeedback();
			}
			break;
		case R.id.img_fanhui:
			finish();
			break;

		default:
			break;
		}
		
	}

	
}
