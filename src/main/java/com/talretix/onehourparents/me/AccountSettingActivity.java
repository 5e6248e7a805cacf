/*
 * Lets the user open the phone and password screens and bind a WeChat or QQ account through
 * ShareSDK. onCreate loads the current binding state from the gateway, which sets both toggles and
 * the is_weixinBind and is_qqBind flags. Tapping an unbound toggle records the type in
 * BangDingLeiXing and starts a new ShareSDK authorization. The shared listener then posts the
 * platform user id with that type and, on success, turns the matching toggle on and posts a
 * follow-up setting call. Tapping a bound toggle only shows a toast.
 */
package com.talretix.onehourparents.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.aigestudio.datepicker.utils.LogUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.LandBean;
import com.talretix.onehourparents.bean.WeiXinQQBean;
import com.talretix.onehourparents.utils.LogUtils;
import com.talretix.onehourparents.xutls.GsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.zcw.togglebutton.ToggleButton;

import java.util.HashMap;

//个人信息--设置--账号设置
/**
 * 账号设置
 */
public class AccountSettingActivity extends BaseActivity implements View.OnClickListener {

    private ToggleButton togB_weixinBind;
    private ToggleButton togB_qqBind;
    /**
     * Platform of the pending authorization, "1" for WeChat and "2" for QQ; null until a toggle is
     * tapped, and read by the listener once authorization completes.
     */
    private String BangDingLeiXing = null;
    /**
     * Mirror the server's binding state; onClick checks them to decide between a toast and a new
     * authorization.
     */
    private boolean is_weixinBind = false; //微信绑定的状态
    private boolean is_qqBind = false;     //QQ绑定的状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_account);
        showView("账号设置", View.VISIBLE, View.INVISIBLE, View.INVISIBLE);

        img_fanhui.setOnClickListener(this);
        startZhuangTai();
        findViewById(R.id.ll_changePhone).setOnClickListener(this);
        findViewById(R.id.ll_changePassword).setOnClickListener(this);

        // ToggleButton
        togB_weixinBind = (ToggleButton) findViewById(R.id.togB_weixinBind);
        togB_weixinBind.setOnClickListener(this);

        togB_qqBind = (ToggleButton) findViewById(R.id.togB_qqBind);
        togB_qqBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_fanhui:
                finish();
                break;
            case R.id.ll_changePhone://修改手机号
                startActivity(new Intent(AccountSettingActivity.this, ChangePhoneActivity.class));
                break;
            case R.id.ll_changePassword://修改密码
                startActivity(new Intent(AccountSettingActivity.this, ChangePswActivity.class));
                break;
            case R.id.togB_weixinBind://微信绑定
                if (is_weixinBind) {
                    showToast("暂不支持解绑");
                } else {
                    // Set before authorizing because the shared listener reads it to fill
                    // diSanFangLeiXing and to choose which toggle to switch on.
                    BangDingLeiXing = "1";
                    Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                    if (plat.isClientValid()) { // 判断是否安装客户端
                        plat.removeAccount();//移除授权状态和本地缓存，下次授权会重新授权
                        authorize(plat);
                    } else {
                        showToast("请安装微信");
                    }
                }
                break;
            case R.id.togB_qqBind://qq绑定
                if (is_qqBind) {
                    showToast("暂不支持解绑");
                } else {
                    LogUtils.i("QQ绑定点击");
                    BangDingLeiXing = "2";
                    Platform plat = ShareSDK.getPlatform(QQ.NAME);
                    if (plat.isClientValid()) { // 判断是否安装客户端
                        plat.removeAccount();//移除授权状态和本地缓存，下次授权会重新授权
                        authorize(plat);
                    } else {
                        showToast("请安装QQ");
                    }
                }
                break;
        }
    }

    /**
     * 授权
     */
    private void authorize(Platform plat) {
        // Registers the shared listener, passes false to SSOSetting and requests the user through
        // showUser(null); the outcome arrives in mPlatformActionListener.
        plat.setPlatformActionListener(mPlatformActionListener);
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    /**
     * 查看第三方账号的绑定状态
     */
    private void startZhuangTai() {
        // Shown here and dismissed in both callbacks.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.addBodyParameter("yongHuId", application.landUser.getYongHuId());
        application.doPost("http://203.0.113.10:8080/onehour_gateway/huoQuYongHuBangDingZhuangTai", params, new DemoApplication.httpCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                LogUtil.i("url_bang>>http://203.0.113.10:8080/onehour_gateway/huoQuYongHuBangDingZhuangTai?yongHuId=" + application.landUser.getYongHuId());
                LogUtils.i("账号设置:" + "url_bang>>" + response.result);
                WeiXinQQBean bean = GsonUtils.json2Bean(response.result, WeiXinQQBean.class);
                // Only code 1 changes anything: the first list entry carries both flags, and "0"
                // means unbound while any other value counts as bound.
                if (bean.code.equals("1")) {
                    WeiXinQQBean.WQ wq = bean.list.get(0);
                    if (wq.weiXingBangDing.equals("0")) {
                        togB_weixinBind.setToggleOff();
                        is_weixinBind = false;
                    } else {
                        togB_weixinBind.setToggleOn();
                        is_weixinBind = true;
                    }

                    if (wq.qqBangDing.equals("0")) {
                        togB_qqBind.setToggleOff();
                        is_qqBind = false;
                    } else {
                        togB_qqBind.setToggleOn();
                        is_qqBind = true;
                    }
                }
                // The dialog closes whether or not the code was 1.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 授权状态监听器
     */
    private PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        // Runs once the platform returns a user: the user id from PlatformDb is sent as yingSheId
        // together with BangDingLeiXing, so onClick must already have set the type.
        @Override
        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
            PlatformDb db = plat.getDb();
            String yingSheId = db.getUserId();

            RequestParams params = new RequestParams();
            params.addBodyParameter("yongHuId", application.landUser.getYongHuId());
            params.addBodyParameter("yingSheId", yingSheId);
            params.addBodyParameter("diSanFangLeiXing", BangDingLeiXing);
            LogUtils.i("yongHuId:" + application.landUser.getYongHuId() + ";yingSheId:" + yingSheId + ";diSanFangLeiXing:" + BangDingLeiXing);
            application.doPost("http://203.0.113.10:8080/onehour_gateway/bangDingDiSanFang", params, new DemoApplication.httpCallBack() {
                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    try {
                        LogUtils.i("绑定返回的结果:" + response.result);
                        LandBean landBean = GsonUtils.json2Bean(response.result, LandBean.class);
                        // On code 1 the toggle and flag for the recorded type are switched on and
                        // the matching setting call follows with sheZhi 1; for example type "2"
                        // turns on the QQ toggle and calls qq(1). Any other code shows the
                        // server's message.
                        if (landBean.code.equals("1")) {
                            if (BangDingLeiXing.equals("1")) {
                                togB_weixinBind.setToggleOn();
                                is_weixinBind = true;
                                weiXin(1);
                            } else if (BangDingLeiXing.equals("2")) {
                                togB_qqBind.setToggleOn();
                                is_qqBind = true;
                                qq(1);
                            }
                            showToast("绑定成功");
                        } else {
                            showToast(landBean.message);
                        }
                    } catch (Exception e) {
                        // Any exception while parsing the reply or updating the toggles ends here
                        // and shows a generic toast.
                        showToast("网络错误,稍后再试.");
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                }
            });
        }

        // Authorization errors and cancellation reset nothing and show nothing.
        @Override
        public void onError(Platform plat, int action, Throwable t) {
        }

        @Override
        public void onCancel(Platform plat, int action) {
        }
    };

    /**
     * Called with 1 after a successful WeChat bind; posts yongHuId and sheZhi as the string "1".
     */
    private void weiXin(int sheZhi) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("yongHuId", application.landUser.yongHuId);
        params.addBodyParameter("sheZhi", String.valueOf(sheZhi));

        application.doPost("http://203.0.113.10:8080/onehour_gateway/weiXingZhangHaoBangDing", params, new DemoApplication.httpCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {

                LandBean qqBean = GsonUtils.json2Bean(response.result, LandBean.class);

                if (qqBean.code.equals("1")) {
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * Called with 1 after a successful QQ bind; posts yongHuId and sheZhi to the QQ setting
     * endpoint.
     */
    private void qq(int sheZhi) {

        RequestParams params = new RequestParams();
        params.addBodyParameter("yongHuId", application.landUser.yongHuId);
        params.addBodyParameter("sheZhi", String.valueOf(sheZhi));

        application.doPost("http://203.0.113.10:8080/onehour_gateway/qqZhangHaoBangDing", params, new DemoApplication.httpCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {

                LandBean weiXinBean = GsonUtils.json2Bean(response.result, LandBean.class);

                if (weiXinBean.code.equals("1")) {
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }
}
