/*
 * Lets the logged-in user change their password: onCreate wires three emoji-filtered input fields
 * and the back and submit buttons, onClick checks the entries, and StartChagePsw posts the user id
 * with the old and new passwords to the server. A reply code of "1" stores the new password in
 * shared preferences under "passwordStr" and closes the screen; any other code shows the server's
 * message. The oldPsw and newPsw fields carry the values read in onClick into the request and its
 * success handler.
 */
package com.talretix.onehourparents.me;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.LandBean;
import com.talretix.onehourparents.utils.FilterUtil;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

public class ChangePswActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_oldPsw,et_NewPsw,et_NewPsw2;
	/**
	 * Filled in onClick just before StartChagePsw runs; the request body and the success handler
	 * read these fields, not the views.
	 */
	private String oldPsw = null;//旧密码
	private String newPsw = null;//新密码
	private TextView tv_submit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_psw);
		et_oldPsw = (EditText) findViewById(R.id.et_oldPsw);
		et_NewPsw = (EditText) findViewById(R.id.et_NewPsw);
		et_NewPsw2 = (EditText) findViewById(R.id.et_NewPsw2);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(this);
		showView("修改密码", 0, 4, 4);
		// img_fanhui comes from the base class and, like tv_submit, is routed to onClick below.
		img_fanhui.setOnClickListener(this);
		//过滤EditText不可以输入emoji表情
		et_oldPsw.setFilters(new InputFilter[]{FilterUtil.FILTER_EMOJI});
		et_NewPsw.setFilters(new InputFilter[]{FilterUtil.FILTER_EMOJI});
		et_NewPsw2.setFilters(new InputFilter[]{FilterUtil.FILTER_EMOJI});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.tv_submit:
			oldPsw = et_oldPsw.getText().toString();
			// An empty old password stops here with a toast, and nothing is sent.
			if (TextUtils.isEmpty(oldPsw)) {
				showToast("旧密码不能为空");
				break;
			}
			newPsw = et_NewPsw.getText().toString();
			String newPsw2 = et_NewPsw2.getText().toString();
			// getText().toString() on an EditText never yields null, so this is plain string
			// equality between the two new-password fields.
			if (!TextUtils.equals(newPsw, newPsw2)) {
				showToast("两次密码输入不一致");
			}else{
				// The keyboard is hidden before the progress dialog of the request appears.
				closeSoftKey();
				StartChagePsw();
			}
			break;
		default:
			break;
		}
		
	}
	//开始修改密码
	private void StartChagePsw() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("yongHuId", application.landUser.getYongHuId());
		params.addBodyParameter("jiuMiMa",oldPsw);
		params.addBodyParameter("xinMiMa",newPsw);
		showProgressDialog("正在修改");
		// The callback runs once the response arrives; dismissProgressDialog is called on success,
		// on a rejected code and on network failure, so the dialog opened above is always closed.
		application.doPost("http://203.0.113.10:8080/onehour_gateway/yongHuXiuGaiMiMa", params, new DemoApplication.httpCallBack() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LandBean landBean = GsonUtils.json2Bean(responseInfo.result, LandBean.class);
				LogUtils.i("修改密码返回的数据:"+responseInfo.result);
				// Only the code "1" counts as success; the stored password is replaced only in
				// that case.
				if(landBean.code.equals("1")){
					//重置
					SharedPreferencesUtils.putString(mContext, "passwordStr", newPsw);
					
					showToast("重置密码成功");
					finish();
				}else{
					showToast(landBean.message);
				}
				dismissProgressDialog();
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				LogUtils.i("网络请求失败");
				dismissProgressDialog();
			}
		});
	}
}
