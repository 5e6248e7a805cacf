/*
 * Walks the wallet screens of signed-in accounts from end to end. It covers both wallet home
 * screens and the pages they open, first-time and changed pay passwords, the phone-check reset and
 * transfer search. It also covers transaction history, bank-card binding with its password
 * lockout, withdrawal and the ERP transfer progress page. Within a test, later screens see the
 * changes made by earlier steps, such as a withdrawal lowering the balance and adding a record.
 * Screens opened by a click are fetched through the base helpers, and results passing between
 * screens are delivered by hand with receiveResult before the caller's reaction is checked.
 */
package com.talretix.onehourparents.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.me.*;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Wallets, pay password, transfer, transactions, bank card, withdrawal, ERP progress. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletJobsTest extends WalletTestBase {
    /**
     * The seeded parent account, with balance 1280.50 and the pay password 123456 already set, as
     * the tests below rely on.
     */
    private static final String PARENT = "13800000000";

    @Test
    public void olderWalletShowsBalanceDetailRechargeAndVouchers() throws Exception {
        login(PARENT);
        Activity wallet = start(intent(MyWalletActivity.class));
        // The older wallet prints the balance bare, unlike the ￥ form the newer wallet shows
        // further down.
        waitFor(() -> "1280.50".equals(text(wallet, R.id.tv_balance)));
        shot(wallet, "mywallet");
        click(wallet, R.id.ll_balance);
        Activity balance = next(wallet);
        waitFor(() -> text(balance, R.id.tv_stand_in_info).contains("余额明细"));
        assertTrue(text(balance, R.id.tv_stand_in_info).startsWith("总金额: ￥1280.50\n\n余额明细\n"));
        assertTrue(text(balance, R.id.tv_stand_in_info).contains("支付  ￥-719.50"));
        shot(balance, "balance");
        // Recharge opens YuEChongZhiActivity, and its pay button ends with a not-completed toast
        // instead of a payment.
        click(wallet, R.id.btn_chongzhi);
        Activity recharge = next(wallet);
        assertEquals(YuEChongZhiActivity.class, recharge.getClass());
        click(recharge, R.id.btn_stand_in);
        assertEquals("支付未完成", toast());
        click(wallet, R.id.ll_voucher);
        assertEquals(MyVoucherActivity.class, next(wallet).getClass());
    }

    @Test
    public void newWalletAsksForAPayPasswordFirstThenErpNeedsAStudent() {
        login("13800000001");
        Activity wallet = start(intent(TalreTixWalletActivity.class));
        // Account 13800000001 has a zero balance and no pay password, so each of the six entries
        // shows the same first-use dialog and starts nothing. Resetting the dialog shadow before
        // each click makes dialogMessage read this click's dialog and not one left over from the
        // previous entry.
        waitFor(() -> "￥0.00".equals(text(wallet, R.id.tv_balance)));
        for (int id : new int[] {R.id.ll_wallet_chongzhi, R.id.ll_wallet_yue, R.id.ll_wallet_zhuanzhang, R.id.ll_wallet_zhuanru,
                R.id.ll_wallet_zhuanchu, R.id.ll_wallet_saoyisao}) {
            ShadowAlertDialog.reset();
            click(wallet, id);
            assertEquals("首次使用考拉钱包,请设置支付密码!", dialogMessage());
            assertNull(shadowOf(wallet).getNextStartedActivity());
        }
        // Accepting the last dialog opens the set-password screen with first set to true. Five
        // digits are refused, six switch the title to the confirm step, and the same digits again
        // save the password and finish the screen.
        ok();
        Activity set = next(wallet);
        assertTrue(set.getIntent().getBooleanExtra("first", false));
        type(set, R.id.psw_input, "24681");
        click(set, R.id.btn_tijiao);
        assertEquals("请输入6位数新密码", toast());
        type(set, R.id.psw_input, "246810");
        click(set, R.id.btn_tijiao);
        assertEquals("请再次填写以确认密码", text(set, R.id.tv_title));
        type(set, R.id.psw_input, "246810");
        click(set, R.id.btn_tijiao);
        waitForToast("支付密码设置成功");
        assertTrue(set.isFinishing());

        // mimaOk is static and outlives the previous wallet instance, so it is cleared before
        // restarting, and the wait then shows the new instance has completed its password check.
        // Transfer-out now gets past the password gate and stops at a titled dialog because the
        // account has no linked student.
        TalreTixWalletActivity.mimaOk = false;
        Activity again = start(intent(TalreTixWalletActivity.class));
        waitFor(() -> TalreTixWalletActivity.mimaOk);
        click(again, R.id.ll_wallet_zhuanchu);
        waitFor(() -> "您还没有关联的机构学员".equals(dialogMessage()));
        assertEquals("转出提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void walletOpensBalanceTransferErpScanRechargeRecordsAndPayManagement() throws Exception {
        login(PARENT);
        Activity wallet = start(intent(TalreTixWalletActivity.class));
        // The newer wallet prefixes the balance with ￥.
        waitFor(() -> "￥1280.50".equals(text(wallet, R.id.tv_balance)));
        shot(wallet, "wallet");
        click(wallet, R.id.ll_wallet_yue);
        Activity balance = next(wallet);
        waitFor(() -> text(balance, R.id.tv_stand_in_info).startsWith("总金额: ￥1280.50\n可用金额: ￥1280.50\n\n余额明细"));
        click(wallet, R.id.ll_wallet_zhuanzhang);
        // Transfer receives the shown available amount as the keYongJinE extra.
        assertEquals("1280.50", next(wallet).getIntent().getStringExtra("keYongJinE"));
        click(wallet, R.id.ll_wallet_zhuanru);
        Activity into = next(wallet);
        assertEquals(MoneyIntoActivity.class, into.getClass());
        // Transfer-in lists the linked student with school and balance; its confirm button, like
        // recharge, only toasts that it did not complete.
        assertTrue(text(into, R.id.tv_stand_in_info).contains("王乐乐-阳光教育东城校区  余额 ￥500.00"));
        shot(into, "erp-into");
        click(into, R.id.btn_stand_in);
        assertEquals("转入未完成", toast());
        click(wallet, R.id.ll_wallet_zhuanchu);
        assertEquals(MoneyToErpActivity.class, next(wallet).getClass());
        click(wallet, R.id.ll_wallet_chongzhi);
        click(next(wallet), R.id.btn_stand_in);
        assertEquals("支付未完成", toast());

        // A scanned code holding only studentId opens nothing. The full code opens
        // SurePayActivity, whose money extra is the scanned 35 formatted as 35.00, and whose page
        // shows the subject and amount.
        scan(wallet, R.id.ll_wallet_saoyisao, "{\"studentId\":\"S1\"}");
        assertNull(shadowOf(wallet).getNextStartedActivity());
        scan(wallet, R.id.ll_wallet_saoyisao, "{\"studentId\":\"S1001\",\"schoolId\":\"SCH01\",\"corpCode\":\"YG\",\"subject\":\"学费\","
                + "\"sign\":\"ab12\",\"guardAccount\":\"13800000000\",\"chargeType\":\"1\",\"money\":\"35\"}");
        Activity pay = next(wallet);
        assertEquals(SurePayActivity.class, pay.getClass());
        assertEquals("35.00", pay.getIntent().getStringExtra("money"));
        assertTrue(text(pay, R.id.tv_stand_in_info).startsWith("付款项目: 学费\n金额: ￥35.00"));
        shot(pay, "surepay");
        click(pay, R.id.btn_stand_in);
        assertEquals("支付未完成", toast());

        // The filter icon opens a popup menu whose record and pay-management items each start
        // their screen, checked by class name from the wallet's started-activity queue.
        click(wallet, R.id.img_shuaixuan);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.item_jiaoyijilu).performClick();
        assertEquals(TransactionRecordActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        menu.getContentView().findViewById(R.id.item_zhifuguanli).performClick();
        assertEquals(PayManagerActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payPasswordChangesWithChecksAndResetsAfterAPhoneCheck() throws Exception {
        login(PARENT);
        start(intent(TalreTixWalletActivity.class));
        // Waiting for mimaOk lets the wallet finish its password check before the management
        // screens open.
        waitFor(() -> TalreTixWalletActivity.mimaOk);
        Activity manager = start(intent(PayManagerActivity.class));
        shot(manager, "paymanager");
        click(manager, R.id.ll_xiugaimima);
        Activity set = next(manager);
        shot(set, "setpaypsw");
        // Changing the password starts with the current one: five digits are refused by length,
        // 111111 reports two tries left, and 123456 moves on to the new-password step.
        type(set, R.id.psw_input, "12345");
        click(set, R.id.btn_tijiao);
        assertEquals("请输入6位数密码", toast());
        type(set, R.id.psw_input, "111111");
        click(set, R.id.btn_tijiao);
        waitForToast("支付密码错误，还可以输入2次");
        type(set, R.id.psw_input, "123456");
        click(set, R.id.btn_tijiao);
        waitFor(() -> text(set, R.id.tv_title).startsWith("请设置考拉移动钱包支付密码"));
        // The back arrow asks whether to give up the change; cancelling keeps the screen open at
        // its current step.
        click(set, R.id.img_fanhui);
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否放弃修改支付密码？", text(leave.getWindow().getDecorView(), R.id.dialog_del_friend_title));
        leave.findViewById(R.id.dialog_del_friend_cancel).performClick();
        assertFalse(set.isFinishing());
        // A mismatched confirmation toasts and resets the button label to submit. 654321 must then
        // be typed twice more before the change is saved.
        type(set, R.id.psw_input, "654321");
        click(set, R.id.btn_tijiao);
        type(set, R.id.psw_input, "654320");
        click(set, R.id.btn_tijiao);
        assertEquals("两次密码输入不一致", toast());
        assertEquals("提交", text(set, R.id.btn_tijiao));
        type(set, R.id.psw_input, "654321");
        click(set, R.id.btn_tijiao);
        type(set, R.id.psw_input, "654321");
        click(set, R.id.btn_tijiao);
        waitForToast("支付密码修改成功");

        click(manager, R.id.ll_wangjimima);
        Activity phone = next(manager);
        // The phone check shows the masked number. The wrong code 000000 still opens the reset
        // screen, but the reset is refused as an expired check. Only the code the gateway issued
        // opens a screen with first set to true, and delivering that screen's result by hand makes
        // the phone check finish.
        assertTrue(text(phone, R.id.tv_stand_in_info).endsWith("138****0000"));
        shot(phone, "testphone");
        click(phone, R.id.btn_stand_in);
        waitForToast("验证码已发送");
        type(phone, R.id.et_stand_in, "000000");
        click(phone, R.id.btn_stand_in);
        Activity wrong = next(phone);
        type(wrong, R.id.psw_input, "135790");
        click(wrong, R.id.btn_tijiao);
        type(wrong, R.id.psw_input, "135790");
        click(wrong, R.id.btn_tijiao);
        waitForToast("验证已失效，请重新验证手机");
        type(phone, R.id.et_stand_in, gateway.smsCode(PARENT));
        click(phone, R.id.btn_stand_in);
        Activity reset = next(phone);
        assertTrue(reset.getIntent().getBooleanExtra("first", false));
        type(reset, R.id.psw_input, "135790");
        click(reset, R.id.btn_tijiao);
        type(reset, R.id.psw_input, "135790");
        click(reset, R.id.btn_tijiao);
        waitForToast("支付密码重置成功");
        shadowOf(phone).receiveResult(reset.getIntent(), shadowOf(reset).getResultCode(), null);
        assertTrue(phone.isFinishing());

        // Binding a card now accepts 135790, which shows the reset replaced the old password.
        Activity bind = start(intent(BangDingYinHangActivity.class));
        type(bind, R.id.psw_input, "135790");
        waitFor(() -> bind.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
    }

    @Test
    public void transferListsRecentPayeesAndFriendsAndSearchesByNameOrPinyin() throws Exception {
        login(PARENT);
        Activity transfer = start(intent(TransferActivity.class).putExtra("keYongJinE", "1280.50"));
        ListView list = transfer.findViewById(R.id.listview);
        // The three rows are one recent payee under the recent header, then two friends under the
        // friends header, the second friend without a header of its own.
        waitFor(() -> list.getAdapter().getCount() == 3);
        View first = row(list, 0);
        assertEquals("最近转账的人", text(first, R.id.tv_headView));
        assertEquals("华华爸爸", text(first, R.id.tv_friend_name));
        assertEquals("我的朋友", text(row(list, 1), R.id.tv_headView));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.ll_headView).getVisibility());
        shot(transfer, "transfer");
        // Filtering matches either the characters or the pinyin of a name: 李老 leaves one row,
        // huahua leaves two, and clearing the field restores all three.
        type(transfer, R.id.et_name, "李老");
        assertEquals(1, list.getAdapter().getCount());
        type(transfer, R.id.et_name, "huahua");
        assertEquals(2, list.getAdapter().getCount());
        type(transfer, R.id.et_name, "");
        assertEquals(3, list.getAdapter().getCount());
        // Clicking row 2 opens the detail page for user 20002, which shows the amount the transfer
        // screen was started with.
        list.performItemClick(row(list, 2), 2, 2);
        Activity detail = next(transfer);
        assertEquals("20002", detail.getIntent().getStringExtra("yongHuId"));
        assertTrue(text(detail, R.id.tv_stand_in_info).startsWith("转给: 李老师\n可用金额: ￥1280.50"));
        click(detail, R.id.btn_stand_in);
        assertEquals("支付未完成", toast());
    }

    @Test
    public void transactionsGroupByMonthAndOpenTheirDetail() throws Exception {
        login(PARENT);
        Activity record = start(intent(TransactionRecordActivity.class));
        ListView list = record.findViewById(R.id.listview);
        // The seeded record has four entries; the newest is dated three days ago at 15:30. The
        // second row shows its month header only when three and twenty days ago fall in different
        // months. For example, on the 10th, three days back is the 7th but twenty days back is in
        // the previous month, so the header is visible.
        waitFor(() -> rows(list).getCount() == 4);
        shot(record, "transactions");
        LocalDate d = LocalDate.now().minusDays(3);
        View first = row(list, 0);
        assertEquals(String.format("%d年%02d月", d.getYear(), d.getMonthValue()), text(first, R.id.tv_year_month));
        assertEquals("￥-719.50", text(first, R.id.tv_jinqian));
        assertEquals(String.format("%02d-%02d  15:30", d.getMonthValue(), d.getDayOfMonth()), text(first, R.id.tv_month_day_time));
        boolean newMonth = LocalDate.now().minusDays(20).getMonthValue() != d.getMonthValue();
        assertEquals(newMonth ? View.VISIBLE : View.GONE, row(list, 1).findViewById(R.id.tv_year_month).getVisibility());
        // The click opens the detail of the -719.50 entry with its serial number, and the detail's
        // button starts a dial intent for the service number.
        list.performItemClick(first, 1, 0);
        Activity detail = next(record);
        assertEquals("￥-719.50", text(detail, R.id.tv_jinqian));
        assertEquals("JY2024000004", text(detail, R.id.tv_number));
        shot(detail, "transaction");
        click(detail, R.id.btn_ok);
        assertEquals("tel:400-000-0000", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    /** Chooses the second bank on the bank list that `from` opened. */
    private static void chooseBank(Activity from) throws Exception {
        // The bank list loads five banks, and clicking row 1 sets that screen's result.
        // Robolectric does not route results between activities, so receiveResult hands the code
        // and intent back to the opener by hand.
        Activity banks = next(from);
        ListView list = banks.findViewById(R.id.list_yinhang);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        shot(banks, "banks");
        row(list, 1).findViewById(R.id.ll_line).performClick();
        shadowOf(from).receiveResult(banks.getIntent(), shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
    }

    /**
     * Requires the latest toast to match right after the click, so it only fits checks that toast
     * at once.
     */
    private static void check(Activity a, int button, String toast) {
        click(a, button);
        assertEquals(toast, toast());
    }

    @Test
    public void bankCardNeedsThePayPasswordAndEachFieldThenBinds() throws Exception {
        login(PARENT);
        Activity bind = start(intent(BangDingYinHangActivity.class));
        shot(bind, "bindpsw");
        // The pay password gates the form: 123456 hides the password panel and reveals the scroll
        // view. Each following step fills one field, so the next rule in line is the one that
        // fails.
        type(bind, R.id.psw_input, "123456");
        waitFor(() -> bind.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bind.findViewById(R.id.ll_zhifumima).getVisibility());
        check(bind, R.id.btn_bangding, "请输入银行卡号");
        type(bind, R.id.editext_yinhangka, "6222020200112233");
        check(bind, R.id.btn_bangding, "请选择银行");
        click(bind, R.id.ll_selectyinhang);
        chooseBank(bind);
        assertEquals("中国建设银行", text(bind, R.id.text_yinhang));
        check(bind, R.id.btn_bangding, "请输入开卡人姓名");
        type(bind, R.id.editext_xingming, "王丽");
        // A 15-digit card number is refused and a 16-digit one accepted, and the two card fields
        // must match. The two ID numbers differ only in their last digit, so the ID check reads
        // more than length.
        type(bind, R.id.editext_yinhangka, "622202020011223");
        check(bind, R.id.btn_bangding, "请输入合理的银行卡号");
        type(bind, R.id.editext_yinhangka, "6222020200112233");
        type(bind, R.id.editext_yinhangka2, "6222020200112234");
        check(bind, R.id.btn_bangding, "输入的银行卡号不一致");
        type(bind, R.id.editext_yinhangka2, "6222020200112233");
        check(bind, R.id.btn_bangding, "开户支行名称不能为空");
        type(bind, R.id.et_branch_name, "东城支行");
        type(bind, R.id.et_id_num, "110101199001011234");
        check(bind, R.id.btn_bangding, "请输入合法的身份证号码");
        type(bind, R.id.et_id_num, "110101199001011237");
        shot(bind, "bindcard");
        // A valid form binds only after the success toast arrives, and the screen sets RESULT_OK
        // for its opener.
        click(bind, R.id.btn_bangding);
        waitForToast("绑定银行卡成功");
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
    }

    @Test
    public void wrongPayPasswordOffersRetryOrResetThenLocks() {
        login(PARENT);
        Activity bind = start(intent(BangDingYinHangActivity.class));
        // Three wrong passwords in a row are traced. The first dialog offers retry, which clears
        // the input and closes the dialog. The second also offers a forgotten-password link that
        // starts TestPhoneActivity. The third reports a 24-hour lock, hides that link, and turns
        // retry into closing the screen. Each wait compares against the previous dialog object,
        // because a new dialog appears for each failure.
        type(bind, R.id.psw_input, "111111");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.tv_note).length() > 0);
        AlertDialog wrong = ShadowAlertDialog.getLatestAlertDialog();
        wrong.findViewById(R.id.tv_retry).performClick();
        assertEquals("", text(bind, R.id.psw_input));
        assertFalse(wrong.isShowing());
        type(bind, R.id.psw_input, "111112");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != wrong);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_forget_psw).performClick();
        assertEquals(TestPhoneActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        type(bind, R.id.psw_input, "111113");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != second);
        AlertDialog locked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(text(locked.getWindow().getDecorView(), R.id.tv_note).contains("现已锁定支付，请24小时后重试"));
        assertEquals(View.GONE, locked.findViewById(R.id.tv_forget_psw).getVisibility());
        locked.findViewById(R.id.tv_retry).performClick();
        assertTrue(bind.isFinishing());
        assertEquals(View.GONE, bind.findViewById(R.id.scrollview).getVisibility());
    }

    @Test
    public void withdrawalChecksEachFieldAndTheBalanceThenLowersIt() throws Exception {
        login(PARENT);
        // The hint shows the zongJinE extra as the withdrawable limit, and the limit is checked
        // only after every other field passes.
        Activity w = start(intent(YuEtiXianActivity.class).putExtra("zongJinE", "1280.50"));
        assertEquals("可提现金额¥1280.50", ((android.widget.EditText) w.findViewById(R.id.text_tixianjine)).getHint().toString());
        // 12.345 is refused for its third decimal and an empty field for being blank; 2000 passes
        // the format check and is held back until the limit check.
        type(w, R.id.text_tixianjine, "12.345");
        check(w, R.id.btn_tixian, "请输入正确的金额");
        type(w, R.id.text_tixianjine, "");
        check(w, R.id.btn_tixian, "请输入提现金额");
        type(w, R.id.text_tixianjine, "2000");
        check(w, R.id.btn_tixian, "请输入银行卡号");
        type(w, R.id.editext_yinhangka, "12345678");
        check(w, R.id.btn_tixian, "请选择银行");
        click(w, R.id.rela_tiaozhuan);
        chooseBank(w);
        check(w, R.id.btn_tixian, "请输入开户人姓名");
        type(w, R.id.editext_xingming, "王丽");
        check(w, R.id.btn_tixian, "请输入合理的银行卡号");
        type(w, R.id.editext_yinhangka, "6222020200112233");
        check(w, R.id.btn_tixian, "输入的银行卡号不一致");
        type(w, R.id.editext_yinhangka2, "6222020200112233");
        check(w, R.id.btn_tixian, "提现金额不能超过可提现金额");
        // Zero passes the immediate checks and is refused later, so this step waits for the toast
        // instead of using check.
        type(w, R.id.text_tixianjine, "0");
        click(w, R.id.btn_tixian);
        waitForToast("提现金额必须大于0");
        type(w, R.id.text_tixianjine, "100.5");
        shot(w, "withdraw");
        click(w, R.id.btn_tixian);
        waitForToast("提现申请已提交");
        assertTrue(w.isFinishing());

        // Withdrawing 100.50 from 1280.50 leaves 1180.00. The record gains a fifth entry at the
        // top, labelled with the chosen bank and the card's last four digits, 2233.
        Activity wallet = start(intent(MyWalletActivity.class));
        waitFor(() -> "1180.00".equals(text(wallet, R.id.tv_balance)));
        Activity record = start(intent(TransactionRecordActivity.class));
        ListView list = record.findViewById(R.id.listview);
        waitFor(() -> rows(list).getCount() == 5);
        assertEquals("￥-100.50", text(row(list, 0), R.id.tv_jinqian));
        assertEquals("提现到中国建设银行(2233)", text(row(list, 0), R.id.tv_beizhu));
    }

    @Test
    public void erpTransferProgressShowsTheLocalResultOrTheGatewaysSteps() throws Exception {
        // With step 1 the page shows the passed times cut to minutes, hides the third step, and
        // closes from its title action.
        Activity local = start(intent(ZhuanRuJieGuoDetailsActivity.class).putExtra("step", 1)
                .putExtra("shenQingShiJian", "2024-05-01 10:00:00").putExtra("yuJiWanChengShiJian", "2024-05-03 18:00:00"));
        assertEquals("2024-05-01 10:00", text(local, R.id.zhuanru_date_1));
        assertEquals("2024-05-03 18:00", text(local, R.id.zhuanru_date_2));
        assertEquals(View.GONE, local.findViewById(R.id.zhuanru_text_3).getVisibility());
        shot(local, "erp-step1");
        click(local, R.id.tv_shaixuan);
        assertTrue(local.isFinishing());

        // With step 0 the page loads by jiaoYiLiuShuiId. 71001 is still running, so the third
        // step's label shows while its time stays hidden, and the call button starts a tel:
        // intent.
        Activity running = start(intent(ZhuanRuJieGuoDetailsActivity.class).putExtra("step", 0).putExtra("jiaoYiLiuShuiId", "71001"));
        waitFor(() -> "王乐乐-阳光教育东城校区".equals(text(running, R.id.zhuanru_name)));
        assertEquals("金额：￥200.00元", text(running, R.id.zhuanru_price));
        assertEquals(View.VISIBLE, running.findViewById(R.id.zhuanru_text_3).getVisibility());
        assertEquals(View.GONE, running.findViewById(R.id.zhuanru_date_3).getVisibility());
        shot(running, "erp-progress");
        click(running, R.id.zhuanru_call);
        Intent dial = shadowOf(running).getNextStartedActivity();
        assertEquals("tel:010-66668888", dial.getDataString());

        // 71002 is finished and shows a third time that differs from the second; with no serial id
        // the page toasts and finishes at once.
        Activity done = start(intent(ZhuanRuJieGuoDetailsActivity.class).putExtra("step", 0).putExtra("jiaoYiLiuShuiId", "71002"));
        waitFor(() -> done.findViewById(R.id.zhuanru_date_3).getVisibility() == View.VISIBLE);
        assertFalse(text(done, R.id.zhuanru_date_3).isEmpty());
        assertNotEquals(text(done, R.id.zhuanru_date_2), text(done, R.id.zhuanru_date_3));

        Activity none = start(intent(ZhuanRuJieGuoDetailsActivity.class).putExtra("step", 0));
        assertEquals("没流水号", toast());
        assertTrue(none.isFinishing());
    }
}
