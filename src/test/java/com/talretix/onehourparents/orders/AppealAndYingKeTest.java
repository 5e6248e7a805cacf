/*
 * Runs order-side flows after logging in through OrdersTestBase, checking each one by reopening
 * the order's detail screen with detail(). The appeal test also reads the stored status through
 * post(). The 影课 confirmation is first started from an intent built here with two lessons, then
 * reached for real from the recommend tab's sign-up screen. There, ticked lessons become a new
 * order whose id comes back from the pay screen. The amount chooser and two static pages are
 * started alone. Every test except the amount chooser and the static pages logs in with an
 * account: PARENT, or one with no child.
 */
package com.talretix.onehourparents.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.MainUI;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.activity.Activity_ChoosePriceTag_New;
import com.talretix.onehourparents.activity.YingKeBaoMingActivity;
import com.talretix.onehourparents.activity.YingKeZhiFuActivity;
import com.talretix.onehourparents.activity.YkConfirmOrderActivity;
import com.talretix.onehourparents.bean.YKSelectKeCIBean;
import com.talretix.onehourparents.map.SelectChildrenActivity;
import com.talretix.onehourparents.orderform.DdXiangQingActivity;
import com.talretix.onehourparents.orderform.PingJiaSuccessActivity;
import com.talretix.onehourparents.orderform.ShenShuActivity;
import com.talretix.onehourparents.orderform.YiJieKeActivity;

import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Appeal, the 影课 order confirmation, choosing an amount, the two static pages, the 影课 sign-up. */
@RunWith(RobolectricTestRunner.class)
public class AppealAndYingKeTest extends OrdersTestBase {

    @Test
    public void appealAsksForTextForOtherReasonsAndMayAskARefund() throws Exception {
        login(PARENT);
        DdXiangQingActivity a = detail("40006");
        // On order 40006, btn_state1 opens the appeal screen with the order number and the refund
        // row visible.
        click(a, R.id.btn_state1);
        Activity appeal = next(a);
        assertEquals(ShenShuActivity.class, appeal.getClass());
        assertEquals("YJ202400040006", text(appeal, R.id.text_dingdan_number));
        assertEquals(View.VISIBLE, appeal.findViewById(R.id.line_tuikuan).getVisibility());
        click(appeal, R.id.btn_anniu);
        assertEquals("请选择申诉原因", ShadowToast.getTextOfLatestToast());
        // After the refused submit, the stored status is still "6", so a submit that fails its
        // checks sends nothing.
        assertEquals("6", post("dingDanXiangQing", "dingDanId", "40006").getJSONArray("list").getJSONObject(0).getString("dingDanZhuangTai"));
        // Choosing the "other" reason makes text mandatory, and the refund box is ticked before
        // the successful submit.
        click(appeal, R.id.checkbox_qita);
        click(appeal, R.id.btn_anniu);
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());
        type(appeal, R.id.edittext_neirong, "老师多次缺课");
        click(appeal, R.id.check_tuikuan);
        click(appeal, R.id.btn_anniu);
        waitForToast("申诉已提交，请等待处理");
        assertTrue(appeal.isFinishing());
        // Once the appeal succeeds, the screen finishes and the detail's state text changes.
        assertEquals("投诉处理维护中", text(detail("40006"), R.id.text_state));
    }

    private static Intent yingKeOrder() {
        ArrayList<YKSelectKeCIBean.DataBean.CuListBean> selects = new ArrayList<>();
        // Two lessons a week apart. Ids and names come from the list size: the first pass gives
        // "70" and 第1课, the second "71" and 第2课. Times are given twice, to the minute and to the
        // second.
        for (String day : new String[]{"2030-03-02", "2030-03-09"}) {
            YKSelectKeCIBean.DataBean.CuListBean c = new YKSelectKeCIBean.DataBean.CuListBean();
            c.id = "7" + selects.size();
            c.name = "第" + (selects.size() + 1) + "课";
            c.startTime = day + " 10:00";
            c.endTime = day + " 12:00";
            c.startTime2 = day + " 10:00:00";
            c.endTime2 = day + " 12:00:00";
            selects.add(c);
        }
        // The lessons travel as a Serializable ArrayList in a Bundle, and the Bundle goes in as
        // the "data" extra.
        Bundle data = new Bundle();
        data.putSerializable("selects", selects);
        return new Intent(DemoApplication.getInstance(), YkConfirmOrderActivity.class).putExtra("data", data)
                .putExtra("orgName", "阳光学习室").putExtra("primecourseId", "81001").putExtra("orderType", 1)
                .putExtra("courseName", "初中物理影课").putExtra("laoShiId", "20002").putExtra("keTangId", "30001")
                .putExtra("keChengDanJia", 170.0).putExtra("zongKeShi", 4).putExtra("price", 680)
                .putExtra("shangKeDiZhi", "北京市东城区东长安街18号").putExtra("xueDuan", 2).putExtra("xueKe", 6)
                .putExtra("banJiUuid", "b-81001");
    }

    @Test
    public void yingKeOrderTakesTheDefaultOrAPickedChildThenGoesToPay() {
        login(PARENT);
        Activity a = start(yingKeOrder());
        // The total shows the price extra, 680, which is 4 lessons × 170. The count shows the two
        // selected lessons.
        assertEquals("￥680", text(a, R.id.yk_order_zongjia_tv));
        assertEquals("2次", text(a, R.id.yk_order_keci_tv));
        // The default child is filled in after an asynchronous load.
        waitFor(() -> "王乐乐".equals(text(a, R.id.yk_order_haizi_tv)));

        tap(a, R.id.yk_order_haizi_ll);
        started(a, SelectChildrenActivity.class);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The child picker is started with request code 3, and its childName and haiZiId reply
        // replaces the shown child.
        assertEquals(3, pick.requestCode);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("childName", "王欢欢").putExtra("haiZiId", "60002"));
        assertEquals("王欢欢", text(a, R.id.yk_order_haizi_tv));

        tap(a, R.id.ykbm_ll_op);
        Activity pay = next(a);
        assertEquals(YingKeZhiFuActivity.class, pay.getClass());
        String dingDanId = pay.getIntent().getStringExtra("dingDanId");
        // Ordering opens the pay screen with a new dingDanId. btn_stand_in reports the payment as
        // unfinished, so the order stays 待支付 with 0 of 2 lessons done. Teacher 20002 shows as 李老师.
        click(pay, R.id.btn_stand_in);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());

        DdXiangQingActivity order = detail(dingDanId);
        assertEquals("待支付", text(order, R.id.text_state));
        assertEquals("李老师", text(order, R.id.tv_teacher_name));
        assertEquals("0/2", text(order, R.id.tv_keci_num));
    }

    @Test
    public void yingKeOrderWithoutAChildAsksToChooseOne() {
        login("13800000001");
        Activity a = start(yingKeOrder());
        // This account has no child. The test waits for the loading dialog to close, then ordering
        // must toast 请选择孩子 and start nothing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(a, R.id.ykbm_ll_op);
        assertEquals("请选择孩子", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    /** Ticks these lessons on the sign-up screen, checks the confirmation it opens and orders there; the new order's id. */
    private static String signUp(Activity bm, ListView lessons, int[] ticks, String count, String total) {
        // performItemClick toggles rows that are still ticked from an earlier call. Ticking 0, 2
        // and 3 after 0 and 2 unticks 0 and 2 and leaves only 3, which is why the second sign-up
        // expects 1次 and ￥170.
        for (int i : ticks) lessons.performItemClick(null, i, i);
        click(bm, R.id.btn_ykbm_queren);
        Activity confirm = next(bm);
        assertEquals(YkConfirmOrderActivity.class, confirm.getClass());
        assertEquals("初中物理影课", text(confirm, R.id.yk_order_coursename_tv));
        assertEquals("阳光学习室", text(confirm, R.id.yk_order_ketang_tv));
        assertEquals(count, text(confirm, R.id.yk_order_keci_tv));
        assertEquals(total, text(confirm, R.id.yk_order_zongjia_tv));
        waitFor(() -> "王乐乐".equals(text(confirm, R.id.yk_order_haizi_tv)));
        tap(confirm, R.id.ykbm_ll_op);
        // next(confirm) is the pay screen, and its intent carries the new order's id.
        return next(confirm).getIntent().getStringExtra("dingDanId");
    }

    @Test
    public void yingKeSignUpFromTheRecommendTabOrdersTheTickedLessons() {
        MainUI main = mainAfterLogin(PARENT);
        waitFor(() -> main.findViewById(R.id.ll_yk_big_item).isShown());
        click(main, R.id.ll_yk_big_item);
        Activity bm = next(main);
        assertEquals(YingKeBaoMingActivity.class, bm.getClass());
        ListView lessons = (ListView) bm.findViewById(R.id.lv_ykbm_keci);
        // The sign-up screen lists four lessons. Confirming with none ticked must toast and start
        // nothing.
        waitFor(() -> lessons.getCount() == 4);
        click(bm, R.id.btn_ykbm_queren);
        assertEquals("请选择课次", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(bm).getNextStartedActivity());

        String two = signUp(bm, lessons, new int[]{0, 2}, "2次", "￥340");
        String one = signUp(bm, lessons, new int[]{0, 2, 3}, "1次", "￥170");
        DdXiangQingActivity order = detail(two);
        assertEquals("王老师", text(order, R.id.tv_teacher_name));
        assertEquals("0/2", text(order, R.id.tv_keci_num));
        // The first order shows 4 total class hours, and 0 of its 2 lessons are done.
        assertEquals("4", text(order, R.id.tv_zongkeshi));
        // rl_go_point expands one row per lesson. The first row is expected a week from today, at
        // 2.0 class hours and ￥170.00, and the two rows add up to ￥340.00.
        click(order, R.id.rl_go_point);
        LinearLayout rows = (LinearLayout) order.findViewById(R.id.ll_add_keci);
        assertEquals(LocalDate.now().plusDays(7).toString(), text(rows.getChildAt(0), R.id.tv_year_month_day));
        assertEquals("2.0课时", text(rows.getChildAt(0), R.id.tv_time_length));
        assertEquals("￥170.00", text(rows.getChildAt(0), R.id.tv_total_money));
        assertEquals("￥170.00", text(rows.getChildAt(1), R.id.tv_total_money));
        assertEquals("￥340.00", text(order, R.id.text_jine));

        click(main, R.id.tv_main_tab_dingdan);
        ViewPager pages = (ViewPager) main.findViewById(R.id.viewpager);
        // The order tab's first page fragment gets its view only after the pager builds it, so the
        // test waits before searching its list.
        waitFor(() -> ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView() != null);
        ListView all = (ListView) ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.lv_dingdan);
        // Both new orders, from the one-lesson and the two-lesson sign-ups, must appear in the
        // all-orders list.
        waitFor(() -> index(all, "dingDanId", one) >= 0 && index(all, "dingDanId", two) >= 0);
    }

    @Test
    public void choosingAnAmountReturnsAPresetOrATypedOne() {
        // Opening with "50" marked as a preset shows only the im_seb3 tick. rl_yibaiyuan returns
        // "100元" with RESULT_OK and the preset flag true.
        Intent i = new Intent(DemoApplication.getInstance(), Activity_ChoosePriceTag_New.class)
                .putExtra(Activity_ChoosePriceTag_New.MONEY_RESULT, "50").putExtra(Activity_ChoosePriceTag_New.IS_SELECT_PRICE, true);
        Activity preset = start(i);
        assertEquals(View.VISIBLE, preset.findViewById(R.id.im_seb3).getVisibility());
        assertEquals(View.INVISIBLE, preset.findViewById(R.id.im_seb1).getVisibility());
        click(preset, R.id.rl_yibaiyuan);
        assertEquals(Activity.RESULT_OK, shadowOf(preset).getResultCode());
        assertEquals("100元", shadowOf(preset).getResultIntent().getStringExtra(Activity_ChoosePriceTag_New.MONEY_RESULT));
        assertTrue(shadowOf(preset).getResultIntent().getBooleanExtra(Activity_ChoosePriceTag_New.IS_SELECT_PRICE, false));

        Activity typed = start(i);
        // Typing an amount clears the preset tick, and btn_right returns the typed "35" with the
        // flag false.
        type(typed, R.id.et_money, "35");
        assertEquals(View.INVISIBLE, typed.findViewById(R.id.im_seb3).getVisibility());
        tap(typed, R.id.btn_right);
        assertEquals("35", shadowOf(typed).getResultIntent().getStringExtra(Activity_ChoosePriceTag_New.MONEY_RESULT));
        assertFalse(shadowOf(typed).getResultIntent().getBooleanExtra(Activity_ChoosePriceTag_New.IS_SELECT_PRICE, true));

        // With no extras and nothing typed, btn_right finishes with RESULT_CANCELED.
        Activity empty = start(new Intent(DemoApplication.getInstance(), Activity_ChoosePriceTag_New.class));
        tap(empty, R.id.btn_right);
        assertTrue(empty.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
    }

    @Test
    public void finishedCourseAndReviewSuccessPagesOpen() {
        // Both pages are built without an intent extra, and their fixed texts show once setup()
        // has run.
        Activity done = Robolectric.buildActivity(YiJieKeActivity.class).setup().get();
        assertEquals("已结课", text(done, R.id.text_state));
        assertEquals("评价课程", text(done, R.id.btn_state2));
        Activity ok = Robolectric.buildActivity(PingJiaSuccessActivity.class).setup().get();
        assertEquals("评价成功", text(ok, R.id.text_title));
    }
}
