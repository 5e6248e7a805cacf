/*
 * Drives the start flow and the account screens under Robolectric. It clicks and types into real
 * activities, then checks the toasts, the activities started and the preferences each step leaves
 * behind. The tests use helpers inherited from AppTestBase (next, click, type, waitFor,
 * waitForToast) and its gateway, which supplies the SMS codes that registration and password reset
 * need. A successful login sets DemoApplication's isLan and landUser, and the phone it keeps lets
 * a fresh login screen log in again by itself. register() is shared by the WeChat binding test and
 * the plain registration test.
 */
package com.talretix.onehourparents.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.AppTestBase;
import com.talretix.onehourparents.ForgetPswActivity;
import com.talretix.onehourparents.LandActivity;
import com.talretix.onehourparents.MainUI;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.Registered_One_Activity;
import com.talretix.onehourparents.SplashActivity;
import com.talretix.onehourparents.Welcome;
import com.talretix.onehourparents.orderform.RenZhengShouCeActivity;
import com.talretix.onehourparents.service.LoginHxService;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start flow and the account screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestBase {
    /**
     * An account that already exists: login accepts it with password 123456, and registration
     * reports it as already registered.
     */
    private static final String PARENT = "13800000000";

    /**
     * Robolectric's application, used as the Context for reading and writing
     * SharedPreferencesUtils values.
     */
    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstRunShowsTheGuideThenEntersMainAsGuest() {
        // On a first run, with is_youke unset, SplashActivity goes on to the Welcome guide rather
        // than the login screen.
        Activity welcome = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(Welcome.class, welcome.getClass());
        // Waits until DemoApplication holds the list bean, so the guide button is clicked only
        // after that load has finished.
        waitFor(() -> DemoApplication.getInstance().getXueDuanNianJiXueKeListBean() != null);
        click(welcome, R.id.btn_welcome);
        Activity splash = next(welcome);
        // Welcome hands back to SplashActivity with the MainUi extra set, and Splash then opens
        // MainUI directly.
        assertTrue(splash.getIntent().getBooleanExtra("MainUi", false));
        assertEquals(MainUI.class, next(splash).getClass());
        // Entering as a guest stores is_youke as true, the same flag laterRunsOpenTheLoginScreen
        // sets by hand to reach LandActivity.
        assertTrue(SharedPreferencesUtils.getBoolean(context(), "is_youke", false));
    }

    @Test
    public void laterRunsOpenTheLoginScreen() {
        // Makes this run look like one that has already been through the guide.
        SharedPreferencesUtils.putBoolean(context(), "is_youke", true);
        assertEquals(LandActivity.class, next(Robolectric.buildActivity(SplashActivity.class).setup().get()).getClass());
    }

    @Test
    public void loginChecksThenLogsInAndAutoLogsInNextTime() {
        LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
        // Each failing click leaves a toast for the first rule that fails: an empty phone, then a
        // seven-digit phone, then a missing password. These toasts are read at once, without
        // waiting.
        click(land, R.id.btn_Login);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(land, R.id.et_Phone, "1380000");
        click(land, R.id.btn_Login);
        assertEquals("请输入11位合法手机号码！", ShadowToast.getTextOfLatestToast());
        type(land, R.id.et_Phone, PARENT);
        click(land, R.id.btn_Login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(land, R.id.et_password, "wrong");
        click(land, R.id.btn_Login);
        // Unlike the local checks above, this toast only appears after the login request returns,
        // hence waitForToast.
        waitForToast("密码错误");

        type(land, R.id.et_password, "123456");
        click(land, R.id.btn_Login);
        // With 123456 the login succeeds and LandActivity opens MainUI.
        Activity main = next(land);
        assertEquals(MainUI.class, main.getClass());
        DemoApplication app = DemoApplication.getInstance();
        assertTrue(app.isLan);
        assertEquals(PARENT, app.landUser.getDianHua());
        // Login also starts LoginHxService, passing the user's YongHuId as the huanXinId extra.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LoginHxService.class.getName(), service.getComponent().getClassName());
        assertEquals(app.landUser.getYongHuId(), service.getStringExtra("huanXinId"));

        // Clearing isLan makes the app look logged out. A new LandActivity then prefills the kept
        // phone and logs in without a click, reaching MainUI and setting isLan again.
        app.isLan = false;
        LandActivity again = Robolectric.buildActivity(LandActivity.class).setup().get();
        assertEquals(PARENT, ((TextView) again.findViewById(R.id.et_Phone)).getText().toString());
        assertEquals(MainUI.class, next(again).getClass());
        assertTrue(app.isLan);
    }

    @Test
    public void thirdPartyLoginNeedsAClientThenBindsByRegistering() {
        LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
        click(land, R.id.line_weixin);
        // With no WeChat client installed, the WeChat button only shows a toast.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());

        // Registers a WeChat client that reports this openid. The finally block unregisters it, so
        // later tests again see no client.
        ShareSDK.installClient(Wechat.NAME, "wx-openid-1");
        try {
            land = Robolectric.buildActivity(LandActivity.class).setup().get();
            click(land, R.id.line_weixin);
            // The WeChat login opens registration and carries the openid in yingSheId, so the new
            // account is bound to it.
            Activity register = next(land);
            assertEquals(Registered_One_Activity.class, register.getClass());
            assertEquals("wx-openid-1", register.getIntent().getStringExtra("yingSheId"));

            register(register, "13700000001");
            // Registration ends with RESULT_OK. Robolectric does not route one activity's result
            // to another, so the result is handed to LandActivity's pending request by hand, and
            // LandActivity then reaches MainUI as the new phone.
            assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
            shadowOf(land).receiveResult(shadowOf(land).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
            assertEquals(MainUI.class, next(land).getClass());
            assertEquals("13700000001", DemoApplication.getInstance().landUser.getDianHua());
        } finally {
            ShareSDK.installClient(Wechat.NAME, null);
        }
    }

    /** Gets an SMS code and registers the phone with it on the registration screen. */
    private void register(Activity register, String phone) {
        type(register, R.id.et_Phone, phone);
        // Asking for a code sends an SMS through the gateway; the toast names the phone it went
        // to, and gateway.smsCode reads that code back.
        click(register, R.id.tv_showSendCodeInfo);
        waitForToast("短信验证码已发送到" + phone);
        type(register, R.id.et_msgCode, gateway.smsCode(phone));
        // Both password fields must match and have at least six characters; abc123 meets both
        // rules.
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_password2, "abc123");
        click(register, R.id.btn_register);
        // The screen finishes itself on success; waiting for isFinishing keeps callers from
        // reading its result too early.
        waitFor(register::isFinishing);
    }

    @Test
    public void registerChecksEachFieldThenTheNewAccountLogsIn() {
        Activity register = Robolectric.buildActivity(Registered_One_Activity.class).setup().get();
        // Each click fails on one rule, which is then satisfied so the next rule is reached. The
        // order is: a three-digit phone (for both the code and register buttons), a two-digit
        // code, a missing password, mismatched passwords, short matching passwords, then the
        // agreement.
        type(register, R.id.et_Phone, "139");
        click(register, R.id.tv_showSendCodeInfo);
        assertEquals("您输入的手机号有误", ShadowToast.getTextOfLatestToast());
        click(register, R.id.btn_register);
        assertEquals("请输入11位合法手机号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_Phone, "13700000002");
        type(register, R.id.et_msgCode, "12");
        click(register, R.id.btn_register);
        assertEquals("您输入的验证码有误", ShadowToast.getTextOfLatestToast());
        // 123456 passes the local code check even though no code was sent; the next failure is the
        // password.
        type(register, R.id.et_msgCode, "123456");
        click(register, R.id.btn_register);
        assertEquals("请输入6位以上密码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_password2, "abc124");
        click(register, R.id.btn_register);
        assertEquals("两次密码必须一致", ShadowToast.getTextOfLatestToast());
        // abc and abc match but have only three characters, so the length rule still fires once
        // the match rule passes.
        type(register, R.id.et_password, "abc");
        type(register, R.id.et_password2, "abc");
        click(register, R.id.btn_register);
        assertEquals("请输入6位以上密码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_password2, "abc123");
        // Clicking check_xieyi unticks the agreement box, which the earlier steps show starts
        // ticked, so registering is refused.
        click(register, R.id.check_xieyi);
        click(register, R.id.btn_register);
        assertEquals("请同意壹家教用户使用协议", ShadowToast.getTextOfLatestToast());

        // Asking for a code for an existing phone is refused after the request returns, so this
        // toast is awaited.
        type(register, R.id.et_Phone, PARENT);
        click(register, R.id.tv_showSendCodeInfo);
        waitForToast("该手机号已注册");

        // A fresh screen registers 13700000002. The login that follows shows that abc123 was
        // stored as its password.
        register(Robolectric.buildActivity(Registered_One_Activity.class).setup().get(), "13700000002");
        LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
        type(land, R.id.et_Phone, "13700000002");
        type(land, R.id.et_password, "abc123");
        click(land, R.id.btn_Login);
        assertEquals(MainUI.class, next(land).getClass());
    }

    @Test
    public void agreementShowsTheServersText() {
        Activity agreement = Robolectric.buildActivity(RenZhengShouCeActivity.class).setup().get();
        TextView text = agreement.findViewById(R.id.text_neirong);
        // The agreement text arrives after the screen opens, so the test waits for it to be
        // non-empty before checking the title.
        waitFor(() -> text.getText().length() > 0);
        assertNotNull(((TextView) agreement.findViewById(R.id.text_title)).getText());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
        click(land, R.id.tv_forgetPsw);
        // Forgot-password opens ForgetPswActivity for a result.
        Activity forget = next(land);
        assertEquals(ForgetPswActivity.class, forget.getClass());
        type(forget, R.id.et_Phone, PARENT);
        click(forget, R.id.tv_getAuthCode);
        waitForToast("短信验证码已发送到" + PARENT);
        type(forget, R.id.et_msgCode, gateway.smsCode(PARENT));
        // A one-character new password fails the six-character rule before anything is submitted.
        type(forget, R.id.et_NewPassword, "6");
        click(forget, R.id.tv_submit);
        assertEquals("请输入6位以上密码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_NewPassword, "654321");
        click(forget, R.id.tv_submit);
        waitFor(forget::isFinishing);
        // On success the screen finishes with a result intent. Passing it to LandActivity fills
        // et_password with 654321, so the next login click reaches MainUI with the new password.
        Intent result = shadowOf(forget).getResultIntent();
        shadowOf(land).receiveResult(shadowOf(land).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        assertEquals("654321", ((TextView) land.findViewById(R.id.et_password)).getText().toString());
        click(land, R.id.btn_Login);
        assertEquals(MainUI.class, next(land).getClass());
    }
}
