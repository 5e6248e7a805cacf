/*
 * Drives the voucher list screen under a signed-in account in three uses: browsing with
 * add-by-code or scan, the pick mode a payment screen opens, and a coupon claimed on an
 * institution page. Each check waits on the list's row count before reading rows. It then compares
 * row texts, toasts and dialogs and, in pick mode, the result code and the two result extras
 * against the request extras the test set up.
 */
package com.talretix.onehourparents.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.activity.JingXuanKeTangZhuYeActivity;
import com.talretix.onehourparents.me.MyVoucherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Vouchers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoucherJobsTest extends WalletTestBase {

    private static ListView list(Activity a) {
        return a.findViewById(R.id.xlv_voucher);
    }

    /**
     * Starts the screen and blocks until the list holds exactly count rows, so the row reads that
     * follow never run against a list that is still loading.
     */
    private static Activity vouchers(Intent intent, int count) {
        Activity v = start(intent);
        waitFor(() -> rows(list(v)).getCount() == count);
        return v;
    }

    /** The list as a payment screen opens it to pick a voucher. */
    private static Intent pick(String chosen, float mianZhi, float orderAmount, String certified) {
        // Sets the pick-mode extras: the chosen voucher id and its face value, the order amount,
        // and the certified-class flag, which the tests pass as the string 0 or 1.
        return intent(MyVoucherActivity.class).putExtra("zhifuyemian", "zhifuyemian").putExtra("daiJinQuanId", chosen)
                .putExtra("mianZhi", mianZhi).putExtra("ShiJiJinE", orderAmount).putExtra("xuanZeKeTangBiaoZhi", certified);
    }

    private static void addByCode(Activity v, String code) {
        click(v, R.id.btn_addVoucher);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(code);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void assertPicked(Activity v, String id, String mianZhi) {
        // Pick mode always ends by finishing with RESULT_OK and returning the id and face value as
        // strings, even when the user backs out.
        assertTrue(v.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(v).getResultCode());
        assertEquals(id, shadowOf(v).getResultIntent().getStringExtra("daiJinQuanId"));
        assertEquals(mianZhi, shadowOf(v).getResultIntent().getStringExtra("daijinquan_mianzhi"));
    }

    @Test
    public void listAddsByCodeOrScanAndShowsExpiredOnesAndRules() throws Exception {
        login("13800000000");
        // The seeded account yields five rows. Rows one to three append the expired, not-yet-valid
        // and used states to their condition text, and of rows two and three only row three has a
        // use restriction.
        Activity v = vouchers(intent(MyVoucherActivity.class), 5);
        ListView list = list(v);
        shot(v, "vouchers");
        assertEquals("10", text(row(list, 0), R.id.tv_mainzhi));
        assertEquals("<已过期>", text(row(list, 1), R.id.tv_tiaojian));
        assertEquals("满200即可使用<未到使用期>", text(row(list, 2), R.id.tv_tiaojian));
        assertEquals("", text(row(list, 2), R.id.tv_xianzhitiaojian));
        assertEquals("满100即可使用<已使用>", text(row(list, 3), R.id.tv_tiaojian));
        assertEquals("仅限考拉社区课堂使用", text(row(list, 3), R.id.tv_xianzhitiaojian));

        // An unknown code is refused with a toast. A scanned code adds a sixth row at index five,
        // and typing that same code again is refused as already claimed, so a duplicate adds no
        // row.
        addByCode(v, "NOPE");
        waitForToast("代金券编码无效");
        scan(v, R.id.saomiao, "QM2024");
        waitFor(() -> rows(list).getCount() == 6);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("启明教室体验券", text(row(list, 5), R.id.tv_biaoti));
        addByCode(v, "QM2024");
        waitForToast("您已领取过该代金券");

        click(v, R.id.ll_chakanguoqi);
        // The expired list is a second instance of the same screen holding one row, with its
        // button bar hidden.
        Activity expired = vouchers(shadowOf(v).getNextStartedActivity(), 1);
        assertEquals("书香课堂新人券", text(row(list(expired), 0), R.id.tv_biaoti));
        assertEquals(View.GONE, expired.findViewById(R.id.ll_button).getVisibility());
        shot(expired, "expired");
        click(expired, R.id.tv_shaixuan);
        Activity rules = next(expired);
        waitFor(() -> text(rules, R.id.text_daijinquan).startsWith("1. 代金券可在支付课时费"));
        shot(rules, "rules");
    }

    @Test
    public void pickModeChecksEachRuleAndHandsBackTheChosenVoucher() {
        login("13800000000");
        Activity v = vouchers(pick("91001", 10f, 30f, "0"), 5);
        ListView list = list(v);
        assertEquals("<准备使用>", text(row(list, 0), R.id.tv_tiaojian));
        // With 91001 preset at face 10, an order of 30 and the flag 0, row 0 is marked as about to
        // be used. Clicking rows 0 to 4 gives one toast each: row 0 deselects the preset, rows 1
        // to 3 fail on their date or used state, and row 4 fails because the flag is 0.
        String[] refused = {"取消选择操作成功", "代金券过期", "代金劵未到使用期", "代金劵已使用", "仅限在壹家教认证课堂使用!"};
        for (int i = 0; i < refused.length; i++) {
            row(list, i).performClick();
            assertEquals(refused[i], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("", text(row(list, 0), R.id.tv_tiaojian));
        v.onBackPressed();
        assertPicked(v, "", "0");

        Activity certified = vouchers(pick(null, 0f, 30f, "1"), 5);
        row(list(certified), 4).performClick();
        // With the flag 1 and no preset, row 4 is refused because 30 is below its 50.00 minimum,
        // while row 0 comes back formatted to two decimals.
        assertEquals("订单未满50.00,不可使用", ShadowToast.getTextOfLatestToast());
        row(list(certified), 0).performClick();
        assertPicked(certified, "91001", "10.00");

        Activity small = vouchers(pick(null, 0f, 5f, "1"), 5);
        row(list(small), 0).performClick();
        // An order of 5 below the face value 10 asks for confirmation instead of refusing;
        // accepting returns the voucher as a direct pick would.
        assertEquals("当前订单金额小于代金券面额，是否继续使用?", dialogMessage());
        ok();
        assertPicked(small, "91001", "10.00");
    }

    @Test
    public void refusedOrCancelledPickKeepsThePreviousVoucher() {
        login("13800000000");
        Activity v = vouchers(pick("91001", 10f, 30f, "1"), 5);
        row(list(v), 4).performClick();
        assertEquals("订单未满50.00,不可使用", ShadowToast.getTextOfLatestToast());
        v.onBackPressed();
        // A refused pick leaves the preset untouched, so backing out returns the preset float
        // printed as 10.0, not the 10.00 form a fresh pick returns.
        assertPicked(v, "91001", "10.0");

        Activity small = vouchers(pick("91005", 8f, 5f, "1"), 5);
        row(list(small), 0).performClick();
        // Declining the confirmation keeps 91005 at 8.0 although row 0 was clicked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        small.onBackPressed();
        assertPicked(small, "91005", "8.0");
    }

    @Test
    public void couponClaimedOnAnInstitutionPageIsListed() {
        login("13800000001");
        Activity page = start(intent(JingXuanKeTangZhuYeActivity.class).putExtra("keTangId", "30001").putExtra("touXiangUrl", ""));
        LinearLayout coupons = page.findViewById(R.id.ll_youhuijuan);
        // The page shows two coupons. Claiming the first turns its button to the use label, and
        // this account's list then holds exactly that one coupon.
        waitFor(() -> coupons.getChildCount() == 2);
        Button claim = coupons.getChildAt(0).findViewById(R.id.item_jingxuan_quan_btn);
        claim.performClick();
        waitFor(() -> "使用".equals(claim.getText().toString()));
        Activity v = vouchers(intent(MyVoucherActivity.class), 1);
        assertEquals("阳光学习室通用券", text(row(list(v), 0), R.id.tv_biaoti));
    }
}
