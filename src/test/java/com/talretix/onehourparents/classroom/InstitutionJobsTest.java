/*
 * Drives an institution's page, the coupons on it, a single coupon's page and a course page,
 * partly as a logged-in parent and partly as a guest with app().isLan cleared. Each test reaches a
 * screen by intent and waits until its data has filled it. It then taps and checks the next
 * activity, toast or dialog. Follow and claim state is confirmed by reading it back from the
 * gateway with post. Events captures what the screens post on the EventBus during a claim, and
 * results between screens are handed over with receiveResult.
 */
package com.talretix.onehourparents.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.activity.CouponUse_NorActivity;
import com.talretix.onehourparents.activity.JingXuanDaiJinQuanActivity;
import com.talretix.onehourparents.activity.JingXuanKeTangZhuYeActivity;
import com.talretix.onehourparents.event.EventBusBean;
import com.talretix.onehourparents.event.LingQuEvent;
import com.talretix.weidianstudent.activity.CourseHomeActivity;
import com.talretix.weidianstudent.activity.PredictionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** An institution's page, its coupons, a coupon, a course. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstitutionJobsTest extends AreaTestBase {

    /**
     * Opens the institution page with an empty avatar url and returns only once the full name
     * shows, the sign that its data has loaded.
     */
    private static Activity institution(String keTangId) {
        Activity page = start(intent(JingXuanKeTangZhuYeActivity.class).putExtra("keTangId", keTangId).putExtra("touXiangUrl", ""));
        waitFor(() -> !text(page, R.id.tv_ketang_quancheng).isEmpty());
        return page;
    }

    /**
     * Coupon rows are the children of ll_youhuijuan, in order. In these tests row 0 is coupon
     * 90001 and row 1 is out of stock.
     */
    private static View coupon(Activity page, int row) {
        return ((LinearLayout) page.findViewById(R.id.ll_youhuijuan)).getChildAt(row);
    }

    /**
     * Reads guanZhuBiaoZhi of classroom 30001 for the logged-in user straight from the gateway, so
     * a follow is checked where it is stored.
     */
    private static String followed() throws Exception {
        return post("huoQuKeTangZhuYe", "keTangId", "30001", "yongHuId", app().landUser.getYongHuId())
                .getJSONArray("list").getJSONObject(0).getString("guanZhuBiaoZhi");
    }

    /**
     * Reads lingQuBiaoZhi of a coupon for the logged-in user from the gateway: 0 before a claim
     * and 1 after, in the tests below.
     */
    private static int claimed(String daiJinQuanId) throws Exception {
        return post("keTangDaiJinQuanXiangQing", "yongHuId", app().landUser.getYongHuId(), "daiJinQuanId", daiJinQuanId)
                .getJSONArray("list").getJSONObject(0).getInt("lingQuBiaoZhi");
    }

    @Test
    public void institutionPageShowsItselfAndFollowsUnfollows() throws Exception {
        login("13800000000");
        Activity page = institution("30001");
        shot(page, "institution");
        assertEquals("阳光学习室", text(page, R.id.tv_ketang_quancheng));
        assertEquals("4.8", text(page, R.id.tv_ketang_pingfen));
        assertEquals("3张", text(page, R.id.tv_xiangce_shuliang));
        // The two coupon rows and the visible ll_mingshi and ll_mianshouke sections come from this
        // institution's loaded data.
        assertEquals(2, ((LinearLayout) page.findViewById(R.id.ll_youhuijuan)).getChildCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_mingshi).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_mianshouke).getVisibility());
        assertTrue(text(page, R.id.tv_jianjie_content).startsWith("阳光学习室位于长安街旁"));

        // iv_shoucang toggles following; each toast is awaited before the flag is read back.
        tap(page, R.id.iv_shoucang);
        waitForToast("关注成功");
        assertEquals("1", followed());
        tap(page, R.id.iv_shoucang);
        waitForToast("取消关注成功");
        assertEquals("0", followed());

        tap(page, R.id.ll_dianhua);
        // Dialing starts at once here, unlike the classroom page, which asks first.
        assertEquals("tel:010-65550001", shadowOf(page).getNextStartedActivity().getDataString());
        tap(page, R.id.iv_fenxiang);
        tap(page, R.id.rl_xiangce);
        // Each entry passes the institution on. The album gets keTangId, the reviews get objectId
        // 80001, tv_more_msk passes type 2, and the address opens a screen whose text contains
        // 39.916.
        assertEquals("30001", extra(next(page), "keTangId"));
        tap(page, R.id.ll_ketang_pinglun);
        Activity reviews = next(page);
        assertEquals("80001", extra(reviews, "objectId"));
        waitFor(() -> !text(reviews, R.id.tv_zongPingJiaShu).isEmpty());
        assertEquals("阳光学习室", text(reviews, R.id.text_teacher_name));
        tap(page, R.id.tv_more_msk);
        assertEquals(2, next(page).getIntent().getIntExtra("type", 0));
        tap(page, R.id.ll_dizhi);
        assertTrue(text(next(page), R.id.tv_stand_in_info).contains("39.916"));

        Activity unknown = start(intent(JingXuanKeTangZhuYeActivity.class).putExtra("keTangId", "99999")); // the gateway refuses it
        // For an id the gateway refuses, the page has no data, so the phone and address taps start
        // nothing.
        tap(unknown, R.id.ll_dianhua);
        tap(unknown, R.id.ll_dizhi);
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    @Test
    public void reviewNeedsALogin() throws Exception {
        // With isLan cleared, reviewing shows an alert dialog and starts no screen. After login,
        // the same tap opens the comment screen with doType add and objectId 80001.
        app().isLan = false;
        Activity page = institution("30001");
        tap(page, R.id.ll_dianping);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(shadowOf(page).getNextStartedActivity() == null);

        login("13800000000");
        page = institution("30001");
        tap(page, R.id.ll_dianping);
        Activity comment = next(page);
        assertEquals("add", extra(comment, "doType"));
        assertEquals("80001", extra(comment, "objectId"));
    }

    @Test
    public void claimOnTheInstitutionPageChecksGuestAndStockThenHoldsTheCoupon() throws Exception {
        app().isLan = false;
        Activity page = institution("30001");
        assertEquals("领取", text(coupon(page, 0), R.id.item_jingxuan_quan_btn));
        // As a guest, claiming shows an alert dialog.
        coupon(page, 0).findViewById(R.id.item_jingxuan_quan_btn).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        login("13800000001");
        Activity logged = institution("30001");
        // For 13800000001, row 1 is out of stock and its toast comes at once; 90001 stays
        // unclaimed.
        coupon(logged, 1).findViewById(R.id.item_jingxuan_quan_btn).performClick();
        assertEquals("已领完，请下次早点来", toast());
        assertEquals(0, claimed("90001"));
        // While Events is registered, claiming row 0 changes its button to the use label and
        // raises its count to 13. The first event it posts is an EventBusBean with code 7.
        // try-with-resources unregisters Events afterwards.
        try (Events events = new Events()) {
            coupon(logged, 0).findViewById(R.id.item_jingxuan_quan_btn).performClick();
            waitFor(() -> "使用".equals(text(coupon(logged, 0), R.id.item_jingxuan_quan_btn)));
            assertEquals("13人已领", text(coupon(logged, 0), R.id.item_jingxuan_quan_lingqu_number));
            assertEquals(7, ((EventBusBean) events.got.get(0)).getCode());
        }
        assertEquals(1, claimed("90001"));
        // Once claimed, the row's button opens CouponUse_NorActivity.
        coupon(logged, 0).findViewById(R.id.item_jingxuan_quan_btn).performClick();
        assertEquals(CouponUse_NorActivity.class, next(logged).getClass());
    }

    @Test
    public void couponPageClaimsAndReturnsTheClaimToTheInstitution() throws Exception {
        login("13800000002");
        Activity page = institution("30001");
        // A third account claims through the coupon's own page, which ll_daijinjuan_click opens
        // for a result.
        coupon(page, 0).findViewById(R.id.ll_daijinjuan_click).performClick();
        Activity coupon = next(page);
        waitFor(() -> !text(coupon, R.id.tv_shiyong_ketang).isEmpty());
        assertEquals("免费领取", text(coupon, R.id.btn_lingqu));
        shot(coupon, "coupon");
        try (Events events = new Events()) {
            // Claiming here posts a LingQuEvent and changes the button to the use label.
            tap(coupon, R.id.btn_lingqu);
            waitFor(() -> "立即使用".equals(text(coupon, R.id.btn_lingqu)));
            assertTrue(events.got.get(0) instanceof LingQuEvent);
        }
        assertEquals(1, claimed("90001"));
        // Back sets RESULT_OK. Handing that result to the institution page leaves row 0 showing
        // the use button, which then opens CouponUse_NorActivity.
        coupon.onBackPressed();
        assertEquals(Activity.RESULT_OK, code(coupon));
        shadowOf(page).receiveResult(forResult(page), Activity.RESULT_OK, new Intent());
        assertEquals("使用", text(coupon(page, 0), R.id.item_jingxuan_quan_btn));
        coupon(page, 0).findViewById(R.id.item_jingxuan_quan_btn).performClick();
        assertEquals(CouponUse_NorActivity.class, next(page).getClass());
    }

    @Test
    public void couponPageShowsQrRulesClassroomAndChecksValidity() throws Exception {
        login("13800000000");
        // Coupon 90003 is already held, since its button reads the use label, but is not yet
        // valid, so pressing it only shows a toast.
        Activity coupon = start(intent(JingXuanDaiJinQuanActivity.class).putExtra("daiJinQuanId", "90003").putExtra("type", 3));
        waitFor(() -> "立即使用".equals(text(coupon, R.id.btn_lingqu)));
        assertEquals("兑换码:SX0030", text(coupon, R.id.tv_daijinquan_duihuanma));
        tap(coupon, R.id.btn_lingqu);
        assertTrue(toast().startsWith("该代金劵尚未生效,请在"));
        // The QR icon opens a dialog whose image has a drawable; the dialog is dismissed before
        // the next tap.
        tap(coupon, R.id.iv_erweima);
        assertNotNull(((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_show_erweima)).getDrawable());
        ShadowDialog.getLatestDialog().dismiss();
        // The rules entry shows the coupon's rule text, and the classroom link opens classroom
        // 30002.
        tap(coupon, R.id.ll_shiyong_guize);
        assertEquals("订单满200元可用。", text(next(coupon), R.id.tv_stand_in_info));
        tap(coupon, R.id.tv_shiyong_ketang);
        assertEquals("30002", extra(next(coupon), "keTangId"));

        // Coupon 90001 is valid, and using it opens a screen given yongHuDaiJinQuanId 91001.
        Activity valid = start(intent(JingXuanDaiJinQuanActivity.class).putExtra("daiJinQuanId", "90001").putExtra("type", 3));
        waitFor(() -> "立即使用".equals(text(valid, R.id.btn_lingqu)));
        tap(valid, R.id.btn_lingqu);
        assertEquals("91001", extra(next(valid), "yongHuDaiJinQuanId"));
    }

    /**
     * Reads isAttention of course 80101 from the gateway's mainCourse data.
     */
    private static String courseFollowed() throws Exception {
        return post("mainCourse", "id", "80101").getJSONObject("data").getJSONObject("course").getString("isAttention");
    }

    @Test
    public void coursePageFollowsConsultsAndPreRegisters() throws Exception {
        // As a guest, pre-registering shows an alert dialog. Following still works and reads back
        // 1, then 0.
        app().isLan = false;
        Activity course = start(intent(CourseHomeActivity.class).putExtra("id", "80101").putExtra("name", "初二数学提高班"));
        waitFor(() -> "初二数学提高班".equals(text(course, R.id.course_home_name)));
        shot(course, "course");
        assertEquals("阳光学习室", text(course, R.id.course_home_class_name));
        tap(course, R.id.course_home_yubaoming_layout);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        tap(course, R.id.ui_title_attention);
        waitForToast("关注成功");
        assertEquals("1", courseFollowed());
        tap(course, R.id.ui_title_attention);
        waitForToast("取消关注成功");
        assertEquals("0", courseFollowed());

        // Consult opens a list dialog: item 0 dials, and item 1 opens a screen for userId
        // org80001.
        tap(course, R.id.course_home_zixun_layout);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("tel:010-65550001", shadowOf(course).getNextStartedActivity().getDataString());
        tap(course, R.id.course_home_zixun_layout);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("org80001", extra(next(course), "userId"));
        // The class name, details row and address open screens given keTangId 30001, course id
        // 80101 and the address text.
        tap(course, R.id.course_home_class_name);
        assertEquals("30001", extra(next(course), "keTangId"));
        tap(course, R.id.course_home_more_detail_ry);
        assertEquals("80101", extra(next(course), "id"));
        tap(course, R.id.course_home_address_txt);
        assertTrue(text(next(course), R.id.tv_stand_in_info).startsWith("北京市"));

        // Logged in, pre-registering opens PredictionActivity; pressing btn_stand_in there shows
        // the payment as not completed.
        login("13800000000");
        Activity again = start(intent(CourseHomeActivity.class).putExtra("id", "80101").putExtra("name", "初二数学提高班"));
        waitFor(() -> !text(again, R.id.course_home_name).isEmpty());
        tap(again, R.id.course_home_yubaoming_layout);
        Activity pay = next(again);
        assertEquals(PredictionActivity.class, pay.getClass());
        tap(pay, R.id.btn_stand_in);
        assertEquals("支付未完成", toast());
    }
}
