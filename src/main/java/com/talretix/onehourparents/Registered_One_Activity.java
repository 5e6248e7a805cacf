/*
 * Runs phone-number registration, optionally carrying third-party account data passed in the
 * launching Intent. The user requests an SMS code, which starts a 60-second CountDownTimer in
 * onClick and posts to the code endpoint. A -5 reply while third-party data is present opens a
 * dialog that can re-request the code with an extra flag. startRegister validates the form, adds
 * the third-party fields when yingSheId is set, posts the registration and returns RESULT_OK on
 * code "1". registerEMChat creates a chat-server account from the phoneStr and passwordStr fields
 * that startRegister stores, on a background thread that reports back through runOnUiThread.
 */
package com.talretix.onehourparents;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.exceptions.EaseMobException;
import com.talretix.onehourparents.bean.LandBean;
import com.talretix.onehourparents.download.VersionNameUtil;
import com.talretix.onehourparents.orderform.RenZhengShouCeActivity;
import com.talretix.onehourparents.utils.FilterUtil;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.utils.ToolLinlUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号码注册第一个界面
 */
public class Registered_One_Activity extends BaseActivity implements View.OnClickListener {
    private DemoApplication application;
    private EditText et_Phone, et_msgCode, et_password, et_password2;
    private TextView tv_getCode;
    private Button btn_register;
    private CheckBox check_xieyi;
    /**
     * Set by startRegister before its checks and read by registerEMChat, so they hold whatever was
     * last submitted, even when validation then failed.
     */
    private String phoneStr, passwordStr;

    private Activity mActivity;
    /**
     * Filled from Intent extras in onCreate; each may be null when the screen is opened without
     * them, which the TextUtils.isEmpty checks in startRegister and getRegisterCode allow for.
     */
    private String yingSheId, sex, userName, portrait, diSanFangType;//第三方
    private boolean isDiSanFanD = false;
    private int isZhuCeGuo = 0;
    /**
     * Overwritten with the number passed to each getRegisterCode call.
     */
    private String oldPhone = "";// 记录以前 的手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regi);
        mActivity = this;
        showView("注册", 0, 4, 4);
        findViewById(R.id.img_fanhui).setOnClickListener(this);


        application = DemoApplication.getInstance();
        tv_getCode = (TextView) findViewById(R.id.tv_showSendCodeInfo);
        tv_getCode.setOnClickListener(this);
        et_Phone = (EditText) findViewById(R.id.et_Phone);
        et_msgCode = (EditText) findViewById(R.id.et_msgCode);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password2 = (EditText) findViewById(R.id.et_password2);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        check_xieyi = (CheckBox) findViewById(R.id.check_xieyi);
        // The agreement box starts checked, so startRegister's agreement check fails only if the
        // user unticks it.
        check_xieyi.setChecked(true);
        findViewById(R.id.tv_xieyi).setOnClickListener(this);

        Intent intent = getIntent();
        yingSheId = intent.getStringExtra("yingSheId");
        sex = intent.getStringExtra("sex");
        userName = intent.getStringExtra("userName");
        portrait = intent.getStringExtra("portrait");
        // The extra is read under the key "type" but stored as diSanFangType and sent as
        // diSanFangLeiXing.
        diSanFangType = intent.getStringExtra("type");
        et_password.setFilters(new InputFilter[]{FilterUtil.FILTER_EMOJI});
        et_password2.setFilters(new InputFilter[]{FilterUtil.FILTER_EMOJI});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_fanhui:
                finish();
                break;

            case R.id.tv_showSendCodeInfo://验证码

                String phone = et_Phone.getText().toString().trim();
                // Here the countdown starts in the click handler, before getRegisterCode runs.
                // Calls from the isSureDel dialog reuse the timer that is already running instead
                // of restarting it.
                if (ToolLinlUtils.isMobileNO(phone)) {
                    countDownTimer.start();
                    getRegisterCode(phone, false);
                } else {
                    showToast("您输入的手机号有误");
                }
                break;
            case R.id.btn_register:
                startRegister();
                break;

            case R.id.tv_xieyi:
                startActivity(new Intent(this, RenZhengShouCeActivity.class));
                break;
        }
    }

    /**
     * 开始注册
     */
    private void startRegister() {
        // The else-if chain shows only the first failing rule: phone format, a code of exactly 6
        // characters, a password of 6 or more, a matching confirmation (both trimmed), then the
        // agreement ticked.
        phoneStr = et_Phone.getText().toString().trim();
        String codeStr = et_msgCode.getText().toString().trim();
        passwordStr = et_password.getText().toString().trim();
        if (!ToolLinlUtils.isMobileNO(phoneStr)) {
            showToast("请输入11位合法手机号码");
        } else if (codeStr.length() != 6) {
            showToast("您输入的验证码有误");
        } else if (passwordStr.length() < 6) {
            showToast("请输入6位以上密码");
        } else if (!et_password2.getText().toString().trim().equals(passwordStr)) {
            showToast("两次密码必须一致");
        } else if (!check_xieyi.isChecked()) {
            showToast("请同意壹家教用户使用协议");
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("shouJiHaoMa", phoneStr);
            params.addBodyParameter("yanZhengMa", codeStr);
            params.addBodyParameter("miMa", passwordStr);
            params.addBodyParameter("leiXing", "1");

            try {
                // If the package lookup throws, the request is still sent, just without quDaoId.
                params.addBodyParameter("quDaoId", VersionNameUtil.getQuDaoId(getApplicationContext()));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Third-party fields are added only when yingSheId is non-empty, and each optional
            // field is then sent only if present.
            if (!TextUtils.isEmpty(yingSheId)) {
                params.addBodyParameter("yingSheId", yingSheId);
                if (!TextUtils.isEmpty(sex)) {
                    // Sex maps to xingBie "0" for exactly "f" and to "1" for any other non-empty
                    // value, so "m" gives "1".
                    if (sex.equals("f")) {
                        params.addBodyParameter("xingBie", 0 + "");
                    } else {
                        params.addBodyParameter("xingBie", 1 + "");
                    }
                }
                if (!TextUtils.isEmpty(userName)) {
                    params.addBodyParameter("niCheng", userName + "");
                }
                if (!TextUtils.isEmpty(portrait)) {
                    params.addBodyParameter("touXiang", portrait);
                }
                if (!TextUtils.isEmpty(diSanFangType)) {
                    params.addBodyParameter("diSanFangLeiXing", diSanFangType + "");
                }
            }

            showProgressDialog();
            // 密码不写入日志
            LogUtils.i("注册>>>  http://203.0.113.10:8080/onehour_gateway/shouJiZhuCe?shouJiHaoMa="
                    + phoneStr + "&yanZhengMa=" + codeStr + "&miMa=******" + "&leiXing=1");
            // A successful registration returns RESULT_OK without extras; any other code just
            // shows the server message and leaves the form open.
            application.doPost("http://203.0.113.10:8080/onehour_gateway/shouJiZhuCe", params, new DemoApplication.httpCallBack() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        LandBean json2Bean = GsonUtils.json2Bean(responseInfo.result, LandBean.class);
                        LogUtils.i("注册>>>  " + responseInfo.result);
                        if (json2Bean.code.equals("1")) {
                            showToast(json2Bean.message);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(json2Bean.message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.Registration_failed));
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(HttpException exception, String msg) {
                    // Dismissal is skipped once the activity is finishing; the toast is shown
                    // either way.
                    if (mActivity != null && !mActivity.isFinishing())
                        dismissProgressDialog();
                    showToast(getResources().getString(R.string.Registration_failed));
                }
            });
        }
    }

    /**
     * 获取验证码
     */
    private void getRegisterCode(String phone, boolean isDiSanFan) {
        oldPhone = phone;
        RequestParams params = new RequestParams();
        params.addBodyParameter("shouJiHaoMa", phone);

        // The zhuCeBiaoZhi flag is sent only on re-requests from the confirm button of the
        // isSureDel dialog.
        if (isDiSanFan)
            params.addBodyParameter("zhuCeBiaoZhi", "1");

        showProgressDialog();
        if (isDiSanFan)
            LogUtils.i("url = http://203.0.113.10:8080/onehour_gateway/shouJiZhuCeHuoQuYanZhengMa" + "shouJiHaoMa=" + phone + "zhuCeBiaoZhi=1");
        else
            LogUtils.i("url = http://203.0.113.10:8080/onehour_gateway/shouJiZhuCeHuoQuYanZhengMa" + "shouJiHaoMa=" + phone);
        isDiSanFanD = false;
        // The reply is read with JSONObject.optString, which yields "" for a missing key, so an
        // absent code falls into the final else branch instead of throwing.
        application.doPost("http://203.0.113.10:8080/onehour_gateway/shouJiZhuCeHuoQuYanZhengMa", params, new DemoApplication.httpCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    LogUtils.i("验证码 = " + responseInfo.result);
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.optString("code").equals("1")) {
                        showToast("短信验证码已发送到" + et_Phone.getText().toString());
                    } else if (jsonObject.optString("code").equals("-5") && !TextUtils.isEmpty(yingSheId)) {
                        isSureDel(true);
                        showToast(jsonObject.optString("message") + ",请输入新的手机号码后可以点击获取验证码");
                    } else {
                        tv_getCode.setEnabled(true);
                        tv_getCode.setText("获取验证码");
                        showToast(jsonObject.optString("message"));
                        // onFinish runs before cancel here, the reverse of the other paths; both
                        // orders leave the button reset, and onFinish replaces the label just set
                        // by setText.
                        countDownTimer.onFinish();
                        countDownTimer.cancel();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                    showToast("获取验证码失败，请重试");
                }

                dismissProgressDialog();
                et_msgCode.setEnabled(true);
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                dismissProgressDialog();
                countDownTimer.cancel();
                countDownTimer.onFinish();
                showToast("获取验证码失败，请重试");
            }
        });
    }

    /**
     * The timer runs 60 seconds and ticks each second. onTick disables the code button and shows
     * whole seconds left, so 30 999 ms shows "30".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            int mSeconds = (int) (millisUntilFinished / 1000);
            tv_getCode.setText("" + mSeconds);
            tv_getCode.setEnabled(false);
            tv_getCode.setTextColor(getResources().getColor(R.color.text_gray2));
        }

        @Override
        public void onFinish() {
            tv_getCode.setText("重新获取");
            tv_getCode.setTextColor(getResources().getColor(R.color.wirte));
            tv_getCode.setEnabled(true);

        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling keeps ticks from touching views after destruction.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Confirm re-requests the code for the current phone text with the flag passed in. Cancel
     * clears the phone field and resets the countdown so another number can be entered.
     */
    private void isSureDel(final boolean isDiSanFan) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("此手机号码已注册，是否重新设置密码并且绑定？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                getRegisterCode(et_Phone.getText().toString().trim(), isDiSanFan);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                et_Phone.setText("");
                countDownTimer.cancel();
                countDownTimer.onFinish();
            }
        });
        builder.show();
    }

    /**
     * 注册环信聊天服务器
     */
    private void registerEMChat() {
        // The strings are fetched on the calling thread before the worker starts, and they are
        // read only inside runOnUiThread.
        final String st7 = getResources().getString(R.string.network_anomalies);
        final String st8 = getResources().getString(R.string.User_already_exists);
        final String st9 = getResources().getString(R.string.registration_failed_without_permission);
        final String st10 = getResources().getString(R.string.Registration_failed);
        new Thread(new Runnable() {
            public void run() {

                try {
                    // This is a blocking network call, hence the separate thread. It uses the
                    // phoneStr and passwordStr fields, so startRegister must have run first to
                    // fill them.
                    EMChatManager.getInstance().createAccountOnServer(phoneStr, passwordStr);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The progress dialog is dismissed only while the activity is not
                            // finishing; the user name is then stored on DemoApplication and the
                            // screen closes.
                            if (!isFinishing())
                                dismissProgressDialog();
                            DemoApplication.getInstance().setUserName(phoneStr);
                            finish();
                        }
                    });
                } catch (final EaseMobException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (!isFinishing())
                                dismissProgressDialog();
                            int errorCode = e.getErrorCode();
                            // Three specific error codes each choose their own string resource;
                            // any other code shows the generic failure text followed by the
                            // exception message.
                            if (errorCode == -1001) {
                                Toast.makeText(getApplicationContext(), st7, Toast.LENGTH_SHORT).show();
                            } else if (errorCode == -1015) {
                                Toast.makeText(getApplicationContext(), st8, Toast.LENGTH_SHORT).show();
                            } else if (errorCode == -1021) {
                                Toast.makeText(getApplicationContext(), st9, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), st10 + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();

    }
}
