/*
 * Drives the settings, account-binding, password, phone-change, feedback, about, invite and
 * invoice screens under Robolectric. Each form is first submitted with missing or bad input to
 * check its toasts in order, then completed, and the result is checked in local preferences, on
 * the app object or at the gateway. Tests log in as PARENT or register a fresh parent with
 * newParent. Tests that change credentials set app().isLan false and log in again with the new
 * password or phone, which proves the gateway accepted the change.
 */
package com.talretix.onehourparents.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import com.easemob.chatuidemo.adapter.Activity_ShowAdvertis;
import com.talretix.onehourparents.LandActivity;
import com.talretix.onehourparents.MainUI;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.map.Select_ShengActivity;
import com.talretix.onehourparents.me.AboutActivity;
import com.talretix.onehourparents.me.AccountSettingActivity;
import com.talretix.onehourparents.me.ChangePhoneActivity;
import com.talretix.onehourparents.me.ChangePswActivity;
import com.talretix.onehourparents.me.FaPiaoActivity;
import com.talretix.onehourparents.me.FeedbackActivity;
import com.talretix.onehourparents.me.KaiPiaoLiShiActivity;
import com.talretix.onehourparents.me.MyYaoQingActivity;
import com.talretix.onehourparents.me.SettingsActivity;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;
import com.zcw.togglebutton.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, account, password, phone, feedback, about, invoices. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends MeTestBase {

    @Test
    public void settingsOpensItsScreensAndLogsOut() {
        login(PARENT, "123456");
        // The static MainUI.nearlyTab flag decides whether the invoice row is shown; with false it
        // is hidden, so it is set back to true before the screen whose rows are clicked.
        MainUI.nearlyTab = false;
        assertEquals(View.GONE, start(intent(SettingsActivity.class)).findViewById(R.id.lin_fapiao).getVisibility());
        MainUI.nearlyTab = true;
        Activity settings = start(intent(SettingsActivity.class));
        // Parallel arrays: row i must open screens[i].
        int[] rows = {R.id.rl_accountSetting, R.id.lin_fapiao, R.id.rl_feedback};
        Class<?>[] screens = {AccountSettingActivity.class, FaPiaoActivity.class, FeedbackActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(settings, rows[i]);
            assertEquals(screens[i], next(settings).getClass());
        }
        click(settings, R.id.rl_about);
        Activity about = next(settings);
        assertEquals(Activity_ShowAdvertis.class, about.getClass());
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.text_title)).getText().toString());
        // The about row opens a web page on the gateway named by the gateway system property.
        assertEquals(System.getProperty("gateway") + "/onehour_gateway/guanYuWoMenHtml",
                shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());

        // Logging out needs the confirm dialog; it then clears isLan, the auto-login flag and the
        // saved password, and opens LandActivity.
        click(settings, R.id.tv_exitUser);
        ok();
        waitFor(settings::isFinishing);
        assertEquals(LandActivity.class, next(settings).getClass());
        assertFalse(app().isLan);
        assertFalse(SharedPreferencesUtils.getBoolean(settings, "is_zidonglogin", true));
        assertEquals("", SharedPreferencesUtils.getString(settings, "passwordStr", null));
    }

    @Test
    public void accountSettingsBindsWeChatOnlyWithAClientAndNeverUnbinds() throws Exception {
        String id = newParent("13700000001");
        Activity account = start(intent(AccountSettingActivity.class));
        // Waits for the loading dialog to close, so the toggle taps reach the screen.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // With no client installed, each bind toggle only shows a toast and changes nothing.
        click(account, R.id.togB_weixinBind);
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        click(account, R.id.togB_qqBind);
        assertEquals("请安装QQ", ShadowToast.getTextOfLatestToast());
        // Installs a WeChat client for this test only; the finally block removes it so later tests
        // see none.
        ShareSDK.installClient(Wechat.NAME, "wx-bind-1");
        try {
            click(account, R.id.togB_weixinBind);
            waitForToast("绑定成功");
            // A second tap on a bound toggle is refused with a toast, and the toggle stays on.
            click(account, R.id.togB_weixinBind);
            assertEquals("暂不支持解绑", ShadowToast.getTextOfLatestToast());
        } finally {
            ShareSDK.installClient(Wechat.NAME, null);
        }
        assertTrue(((ToggleButton) account.findViewById(R.id.togB_weixinBind)).isToggleOn());
        // Polls the gateway until weiXingBangDing is "1", since the binding is sent
        // asynchronously.
        waitFor(() -> {
            try {
                return "1".equals(post("huoQuYongHuBangDingZhuangTai", "yongHuId", id).getJSONArray("list").getJSONObject(0).getString("weiXingBangDing"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // A new screen must read the binding back from the gateway and show the toggle on, still
        // refusing to unbind.
        Activity again = start(intent(AccountSettingActivity.class));
        ToggleButton weixin = again.findViewById(R.id.togB_weixinBind);
        waitFor(weixin::isToggleOn);
        click(again, R.id.togB_weixinBind);
        assertEquals("暂不支持解绑", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordChangeChecksThenTheNewPasswordLogsIn() throws Exception {
        newParent("13700000002");
        Activity psw = start(intent(ChangePswActivity.class));
        click(psw, R.id.tv_submit);
        assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
        // The mismatch of the two new passwords is caught at once, before the old password is
        // checked.
        type(psw, R.id.et_oldPsw, "999999");
        type(psw, R.id.et_NewPsw, "abc123");
        type(psw, R.id.et_NewPsw2, "abc124");
        click(psw, R.id.tv_submit);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(psw, R.id.et_NewPsw2, "abc123");
        click(psw, R.id.tv_submit);
        // Only the gateway knows the old password, so this toast arrives asynchronously.
        waitForToast("原密码错误");
        type(psw, R.id.et_oldPsw, "123456");
        click(psw, R.id.tv_submit);
        waitForToast("重置密码成功");
        assertTrue(psw.isFinishing());
        // After success the new password replaces the saved one, and the screen finishes.
        assertEquals("abc123", SharedPreferencesUtils.getString(psw, "passwordStr", null));
        app().isLan = false;
        login("13700000002", "abc123");
    }

    @Test
    public void phoneChangeNeedsPasswordNewNumberAndSmsCodeThenTheNewPhoneLogsIn() throws Exception {
        newParent("13700000003");
        Activity phone = start(intent(ChangePhoneActivity.class));
        // Asking for a code with an empty phone field is rejected before any request is sent.
        click(phone, R.id.tv_getAuthCode);
        assertEquals("请输入11位合法手机号码", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_oldPsw, "000000");
        click(phone, R.id.tv_submit);
        // Each check below appears at once, in order: password, then new number, then the number
        // differing from the current one, then the code.
        assertEquals("登录密码不正确", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_oldPsw, "123456");
        click(phone, R.id.tv_submit);
        assertEquals("请输入11位合法手机号码", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_NewPhone, "13700000003");
        click(phone, R.id.tv_submit);
        assertEquals("新的手机号不能与旧的手机号一致", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_NewPhone, "13700000033");
        click(phone, R.id.tv_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(phone, R.id.tv_getAuthCode);
        waitForToast("短信验证码已发送到13700000033");
        // The SMS code is read from the gateway for the new number.
        type(phone, R.id.et_code, gateway.smsCode("13700000033"));
        click(phone, R.id.tv_submit);
        waitForToast("手机号码更改成功");
        // The local user's phone is updated to the new number.
        assertEquals("13700000033", app().landUser.getDianHua());
        app().isLan = false;
        login("13700000033", "123456");
    }

    @Test
    public void feedbackCountsCharactersChecksEmptyAndIsSent() {
        login(PARENT, "123456");
        Activity feedback = start(intent(FeedbackActivity.class));
        TextView left = feedback.findViewById(R.id.tv_textLength);
        // 285 characters leave 15, so the limit is 300; near that limit the counter turns red.
        type(feedback, R.id.et_content, "意".repeat(285));
        assertEquals("还可输入15个字符", left.getText().toString());
        assertEquals(Color.RED, left.getCurrentTextColor());
        // An empty field and a whitespace-only field give different toasts.
        type(feedback, R.id.et_content, "");
        click(feedback, R.id.tv_shaixuan);
        assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_content, "   ");
        click(feedback, R.id.tv_shaixuan);
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_content, "希望多一些数学老师");
        click(feedback, R.id.tv_shaixuan);
        waitForToast("意见反馈成功");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheServersTextAndInviteOpens() {
        login(PARENT, "123456");
        TextView text = start(intent(AboutActivity.class)).findViewById(R.id.textView1);
        // The text comes from the server, so the test waits until it is filled.
        waitFor(() -> text.getText().length() > 0);
        click(start(intent(MyYaoQingActivity.class)), R.id.btn_yaoqing);
        assertEquals("发送邀请", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invoiceChecksEachFieldThenShowsInTheHistoryTabs() {
        login(PARENT, "123456");
        // A province saved in preferences is shown when the invoice screen opens.
        SharedPreferencesUtils.putString(app(), "fapiao_sheng", "北京市");
        Activity fapiao = start(intent(FaPiaoActivity.class));
        assertEquals("北京市", ((TextView) fapiao.findViewById(R.id.text_location)).getText().toString());
        click(fapiao, R.id.rela_location);
        assertEquals(Select_ShengActivity.class.getName(), shadowOf(fapiao).getNextStartedActivity().getComponent().getClassName());
        int[] fields = {R.id.editext_taitou, R.id.editext_jine, R.id.editext_dizhi_jiedao, R.id.editext_shoujianren, R.id.editext_phone};
        String[] toasts = {"请填写发票抬头", "请填写金额", "请填写地址", "请填写收件人", "请填写联系电话"};
        String[] values = {"乐乐学习用品", "200", "王府井大街88号", "王丽", PARENT};
        // Each submit shows the toast for the first empty field, which is then filled, so fields,
        // toasts and values must stay in the same order.
        for (int i = 0; i < fields.length; i++) {
            click(fapiao, R.id.btn_tijiao);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            type(fapiao, fields[i], values[i]);
        }
        click(fapiao, R.id.btn_tijiao);
        waitForToast("开票成功");

        click(fapiao, R.id.text_jilv);
        Activity history = next(fapiao);
        assertEquals(KaiPiaoLiShiActivity.class, history.getClass());
        ListView list = history.findViewById(R.id.listView);
        // The history starts with one record, the invoice just submitted.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("乐乐学习用品", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text_taitou)).getText().toString());
        click(history, R.id.rad_daiyouji);
        // The other tab lists a different single record, identified by its amount ¥300.00 rather
        // than the 200 just submitted.
        waitFor(() -> list.getAdapter().getCount() == 1 && "¥300.00".equals(
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text_money)).getText().toString()));
    }
}
