/*
 * Runs the password-reset screen: the user enters a phone number, requests an SMS code, then
 * submits the code with a new password. Both requests go through application.doPost with form
 * parameters, and each callback parses the reply into LandBean and treats code "1" as success. One
 * 60-second CountDownTimer starts when a code is requested, locks the code button and shows the
 * seconds left; each failed code request cancels it and calls onFinish by hand to unlock the
 * button. On a successful reset the phone number and new password go back to the caller as
 * RESULT_OK extras before the activity closes.
 */
package com.talretix.onehourparents;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.bean.LandBean;
import com.talretix.onehourparents.utils.FilterUtil;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.ToolLinlUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 忘记密码Activity
 */
public class ForgetPswActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_getAuthCode, tv_submit;
    private EditText et_Phone, et_msgCode, et_NewPassword;
    private DemoApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw);
        showView("找回密码", 0, 4, 4);
        findViewById(R.id.img_fanhui).setOnClickListener(this);


        application = DemoApplication.getInstance();
        et_Phone = (EditText) findViewById(R.id.et_Phone);
        tv_getAuthCode = (TextView) findViewById(R.id.tv_getAuthCode);
        tv_getAuthCode.setOnClickListener(this);
        et_msgCode = (EditText) findViewById(R.id.et_msgCode);
        et_NewPassword = (EditText) findViewById(R.id.et_NewPassword);
        // Emoji input is filtered out of the new password only.
        et_NewPassword.setFilters(new InputFilter[]{FilterUtil.FILTER_EMOJI});
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_fanhui:
                finish();
                break;

            case R.id.tv_getAuthCode://验证码
                String phone = et_Phone.getText().toString().trim();
                // Checked here before getVerifyCode so an invalid number never starts the
                // countdown, which begins inside getVerifyCode.
                if (!ToolLinlUtils.isMobileNO(phone)) {
                    ToolLinlUtils.showToast(this, "请输入11位合法手机号码");
                    return;
                }
                getVerifyCode(phone);
                break;
            case R.id.tv_submit://提交密码

                startForgetPassword();


                break;
        }
    }


    /**
     * 重置密码
     */
    private void startForgetPassword() {
        // Checks run in order and stop at the first failure, each with its own toast, and nothing
        // is sent until all pass. For example, a code of "12345" (5 characters after trim) fails
        // the length-6 check even when the phone is valid.
        final String phoneStr = et_Phone.getText().toString().trim();
        String codeStr = et_msgCode.getText().toString().trim();
        final String passwordStr = et_NewPassword.getText().toString().trim();
        if (!ToolLinlUtils.isMobileNO(phoneStr)) {
            ToolLinlUtils.showToast(this, "您输入的手机号有误");
            return;
        }
        if (codeStr.length() != 6) {
            showToast("您输入的验证码有误");
            return;
        }
        // The password must have at least 6 characters after trimming, so "abc12" is rejected and
        // "abc123" passes.
        if (TextUtils.isEmpty(passwordStr) || passwordStr.length() < 6) {
            showToast("请输入6位以上密码");
            return;
        }
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.addBodyParameter("shouJiHaoMa", phoneStr);
        params.addBodyParameter("yanZhengMa", codeStr);
        params.addBodyParameter("xinMiMa", passwordStr);
        application.doPost("http://203.0.113.10:8080/onehour_gateway/zhaoHuiMiMaChongZhiMiMa", params, new DemoApplication.httpCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgressDialog();
                try {
                    // Any exception here, including a null code on the parsed bean, lands in the
                    // catch below and shows the generic network toast.
                    LandBean json2Bean = GsonUtils.json2Bean(responseInfo.result, LandBean.class);
                    LogUtils.i("修改密码 返回的数据:" + responseInfo.result);
                    if (json2Bean.code.equals("1")) {
                        showToast(json2Bean.message);
                        // The caller receives the phone as "name" and the new password as
                        // "password" together with RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra("name", phoneStr);
                        intent.putExtra("password", passwordStr);
                        ForgetPswActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        showToast(json2Bean.message);
                    }
                    // CountDownTimer.cancel does not call onFinish, so onFinish is called directly
                    // to restore the code button whether the reset succeeded or not.
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                    et_msgCode.setEnabled(true);
                } catch (Exception e) {
                    showToast("网络出错了,稍后再试");
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                dismissProgressDialog();
                showToast("网络出错了,稍后再试");
            }
        });
    }


    /**
     * 获取验证码
     */
    private void getVerifyCode(String phone) {
        // The timer starts before the request so the button is disabled at once, which blocks
        // repeat taps while the request is in flight.
        countDownTimer.start();
        RequestParams params = new RequestParams();
        params.addBodyParameter("shouJiHaoMa", phone);
        showProgressDialog();
        application.doPost("http://203.0.113.10:8080/onehour_gateway/zhaoHuiMiMaHuoQuShouJiYanZhengMa", params, new DemoApplication.httpCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    LandBean json2Bean = GsonUtils.json2Bean(responseInfo.result, LandBean.class);
                    if (json2Bean.code.equals("1")) {
                        showToast("短信验证码已发送到" + et_Phone.getText().toString());
                    } else {
                        // A code other than "1" means no SMS was sent, so the countdown is stopped
                        // and the button unlocked right away for a retry.
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                        showToast(json2Bean.message);
                    }
                } catch (Exception e) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                    showToast("网络出错了,稍后再试");
                }
                dismissProgressDialog();
                // The code field is enabled after every reply that reaches onSuccess; onFailure
                // leaves it unchanged.
                et_msgCode.setEnabled(true);
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                dismissProgressDialog();
                countDownTimer.cancel();
                countDownTimer.onFinish();
                showToast("网络出错了,稍后再试");
            }
        });
    }

    /**
     * The timer runs 60 seconds and ticks once a second. Its callbacks run only after start(),
     * which is reached from a click after onCreate has assigned tv_getAuthCode.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the value, so 59 400 ms left shows "59".
            int mSeconds = (int) (millisUntilFinished / 1000);
            tv_getAuthCode.setText("" + mSeconds);
            tv_getAuthCode.setEnabled(false);
            tv_getAuthCode.setTextColor(getResources().getColor(R.color.wirte_80));
        }

        @Override
        public void onFinish() {
            tv_getAuthCode.setText("重新获取");
            tv_getAuthCode.setTextColor(getResources().getColor(R.color.wirte));
            tv_getAuthCode.setEnabled(true);

        }
    };

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they do not update views after the activity is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
