/*
 * Changes the account's phone number. The user first requests an SMS code for the new number,
 * which starts a 60-second countdown on the code button, then submits the old login password, new
 * number and code. The password is compared locally with the value stored under "passwordStr"
 * before any request is sent. A "1" reply updates the phone on application.landUser and closes the
 * screen. One countdown timer field is shared by getCode, its callbacks and onDestroy.
 */
package com.talretix.onehourparents.me;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.talretix.onehourparents.utils.StringLinUtils;
import com.talretix.onehourparents.utils.ToolLinlUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 更换手机号界面
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener
{
	// 显示当前手机号码
	private TextView tv_currentPhone;

	// 旧密码
	private EditText et_oldPsw;

	// 输入手机号码
	private EditText et_NewPhone;

	// 验证码
	private EditText et_code;

	// 获取验证码按钮
	private TextView tv_getAuthCode;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone);

		tv_currentPhone = (TextView) findViewById(R.id.tv_currentPhone);
		tv_currentPhone.setText("当前手机号码　" + StringLinUtils.getFormatPhone());
		et_oldPsw = (EditText) findViewById(R.id.et_oldPsw);
		et_NewPhone = (EditText) findViewById(R.id.et_NewPhone);
		et_code = (EditText) findViewById(R.id.et_code);
		tv_getAuthCode = (TextView) findViewById(R.id.tv_getAuthCode);
		tv_getAuthCode.setOnClickListener(this);
		findViewById(R.id.tv_submit).setOnClickListener(this);

		showView("更换手机号", 0, 4, 4);
		img_fanhui.setOnClickListener(this);

		// The emoji filter is applied only to the old password field.
		et_oldPsw.setFilters(new InputFilter[]
		{ FilterUtil.FILTER_EMOJI });
	}

	@Override
	protected void onDestroy()
	{
		// Cancelling stops further ticks from writing to the button after the activity is
		// destroyed.
		countDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.img_fanhui:
			finish();
			break;
		case R.id.tv_getAuthCode:
			getCode();
			break;
		case R.id.tv_submit:
			startChangePhone();

			break;

		}
	}

	/**
	 * 开始更改手机号
	 */
	private void startChangePhone()
	{

		// The trimmed password input must equal this stored copy, or the change stops here with a
		// toast.
		String passwordStr = SharedPreferencesUtils.getString(mContext, "passwordStr", null);

		String old_psw = et_oldPsw.getText().toString().trim();

		String newphone = et_NewPhone.getText().toString();

		String yanzhenCode = et_code.getText().toString().trim();
		if (!passwordStr.equals(old_psw))
		{
			showToast("登录密码不正确");
			return;
		}
		if (!ToolLinlUtils.isMobileNO(newphone))
		{
			ToolLinlUtils.showToast(this, "请输入11位合法手机号码");
			return;
		}
		// Compared with the phone held on application.landUser, which is also sent below to
		// identify the account.
		if (newphone.equals(application.landUser.getDianHua()))
		{
			showToast("新的手机号不能与旧的手机号一致");
			return;
		}
		if (TextUtils.isEmpty(yanzhenCode))
		{
			showToast("请输入验证码");
			return;
		}

		showProgressDialog();
		RequestParams params = new RequestParams();
		params.addBodyParameter("shouJiHaoMa", application.landUser.getDianHua());
		params.addBodyParameter("miMa", old_psw);
		params.addBodyParameter("xinShouJiHaoMa", et_NewPhone.getText().toString());
		params.addBodyParameter("yanZhengMa", yanzhenCode);

		LogUtils.i("url = http://203.0.113.10:8080/onehour_gateway/gengGaiShouJiHaoMa?shouJiHaoMa=" + application.landUser.getDianHua() + "&miMa=***" + "&xinShouJiHaoMa=" + et_NewPhone.getText().toString() + "&yanZhengMa=" + yanzhenCode);
		application.doPost("http://203.0.113.10:8080/onehour_gateway/gengGaiShouJiHaoMa", params, new DemoApplication.httpCallBack()
		{

			@Override
			public void onSuccess(ResponseInfo<String> arg0)
			{
				dismissProgressDialog();
				LandBean json2Bean = GsonUtils.json2Bean(arg0.result, LandBean.class);
				LogUtils.i("更改手机号码:" + arg0.result);
				if (json2Bean.code.equals("1"))
				{
					// The local user's phone changes only after the server confirms; nothing else
					// is updated.
					application.landUser.setDianHua(et_NewPhone.getText().toString());
					showToast("手机号码更改成功");
					finish();
				}
				else
				{
					showToast(json2Bean.message);

				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1)
			{
				dismissProgressDialog();
				showToast("网络出错了,稍后再试");
			}
		});
	}

	// 倒计时
	private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000)
	{

		@Override
		public void onTick(long millisUntilFinished)
		{
			long sec = millisUntilFinished / 1000;
			final int k = (int) sec;
			tv_getAuthCode.setText(k + "");
			tv_getAuthCode.setEnabled(false);
			tv_getAuthCode.setTextColor(getResources().getColor(R.color.wirte_80));
		}

		@Override
		public void onFinish()
		{
			tv_getAuthCode.setText("重新获取");
			tv_getAuthCode.setTextColor(getResources().getColor(R.color.wirte));
			tv_getAuthCode.setEnabled(true);
		}
	};

	// 获取验证码
	private void getCode()
	{

		final String newPhone = et_NewPhone.getText().toString().trim();

		if (!ToolLinlUtils.isMobileNO(newPhone))
		{
			ToolLinlUtils.showToast(this, "请输入11位合法手机号码");
			return;
		}
		// Started before the request so the button locks at once; both callbacks undo it when the
		// send fails.
		countDownTimer.start();

		showProgressDialog();

		RequestParams params = new RequestParams();
		params.addBodyParameter("shouJiHaoMa", newPhone);
		LogUtils.i("更换手机发送验证码的手机号:" + newPhone);

		application.doPost("http://203.0.113.10:8080/onehour_gateway/gengGaiShouJiHaoMaHuoQuYanZhengMa", params, new DemoApplication.httpCallBack()
		{

			@Override
			public void onSuccess(ResponseInfo<String> arg0)
			{
				LogUtils.i("更换手机号:" + arg0.result);
				LandBean json2Bean = GsonUtils.json2Bean(arg0.result, LandBean.class);
				if (json2Bean.code.equals("1"))
				{
					showToast("短信验证码已发送到" + newPhone);
				}
				else
				{
					tv_getAuthCode.setEnabled(true);
					tv_getAuthCode.setText("获取验证码");
					// onFinish is called directly to restore the button, and cancel stops the
					// remaining ticks.
					countDownTimer.onFinish();
					countDownTimer.cancel();
					showToast(json2Bean.message);
				}
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1)
			{
				countDownTimer.cancel();
				countDownTimer.onFinish();
				// Set after onFinish, so it replaces the retry label that onFinish just wrote.
				tv_getAuthCode.setText("获取验证码");
				showToast("网络异常，请稍后重试");
				dismissProgressDialog();
			}
		});

	}
}
