package com.talretix.onehourparents.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.StartAppTest;
import com.talretix.onehourparents.activity.JingXuanKeTangZhuYeActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ImageView;
import com.talretix.onehourparents.activity.CouponUse_NorActivity;
import com.talretix.onehourparents.activity.JingXuanDaiJinQuanActivity;
import com.talretix.onehourparents.event.EventBusBean;
import com.talretix.onehourparents.event.LingQuEvent;
import com.talretix.weidianstudent.activity.CourseHomeActivity;
import com.talretix.weidianstudent.activity.PredictionActivity;
import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Issue 5, jobs 1-4: an institution's page, its coupons, a coupon, a course. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstitutionJobsTest extends AreaTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Activity institution(String keTangId) {
        Activity page = start(intent(JingXuanKeTangZhuYeActivity.class).putExtra("keTangId", keTangId).putExtra("touXiangUrl", ""));
        waitFor(() -> !text(page, R.id.tv_ketang_quancheng).isEmpty());
        return page;
    }

    @Test
    public void institutionPageShowsItselfAndFollowsUnfollows() throws Exception {
        login("13800000000");
        Activity page = institution("30001");
        StartAppTest.save(page, System.getProperty("java.io.tmpdir") + "/area5-institution.png");
        assertEquals("阳光学习室", text(page, R.id.tv_ketang_quancheng));
        assertEquals("4.8", text(page, R.id.tv_ketang_pingfen));
        assertEquals("北京市东城区东长安街18号", text(page, R.id.tv_ketang_dizhi));
        assertEquals("3张", text(page, R.id.tv_xiangce_shuliang));
        assertEquals(2, ((LinearLayout) page.findViewById(R.id.ll_youhuijuan)).getChildCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_mingshi).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_mianshouke).getVisibility());
        assertTrue(text(page, R.id.tv_jianjie_content).startsWith("阳光学习室位于长安街旁"));

        tap(page, R.id.iv_shoucang);
        waitForToast("关注成功");
        assertEquals("1", post("huoQuKeTangZhuYe", "keTangId", "30001", "yongHuId", app().landUser.getYongHuId())
                .getJSONArray("list").getJSONObject(0).getString("guanZhuBiaoZhi"));
        tap(page, R.id.iv_shoucang);
        waitForToast("取消关注成功");
        assertEquals("0", post("huoQuKeTangZhuYe", "keTangId", "30001", "yongHuId", app().landUser.getYongHuId())
                .getJSONArray("list").getJSONObject(0).getString("guanZhuBiaoZhi"));

        tap(page, R.id.ll_dianhua);
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65550001", dial.getDataString());
        tap(page, R.id.iv_fenxiang);
        tap(page, R.id.rl_xiangce);
        assertEquals("30001", next(page).getIntent().getStringExtra("keTangId"));
        tap(page, R.id.ll_ketang_pinglun);
        assertEquals("80001", next(page).getIntent().getStringExtra("objectId"));
        tap(page, R.id.tv_more_msk);
        assertEquals(2, next(page).getIntent().getIntExtra("type", 0));
        tap(page, R.id.ll_dizhi);
        assertTrue(text(next(page), R.id.tv_stand_in_info).contains("39.916"));
    }

    @Test
    public void reviewNeedsAShopIdAndALogin() throws Exception {
        app().isLan = false;
        Activity page = institution("30001");
        tap(page, R.id.ll_dianping);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(shadowOf(page).getNextStartedActivity() == null);

        login("13800000000");
        page = institution("30001");
        tap(page, R.id.ll_dianping);
        Activity comment = next(page);
        assertEquals("add", comment.getIntent().getStringExtra("doType"));
        assertEquals("80001", comment.getIntent().getStringExtra("objectId"));
    }

    /** Collects what the screens post on the event bus. */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        public void onEvent(EventBusBean e) {
            got.add(e);
        }

        public void onEvent(LingQuEvent e) {
            got.add(e);
        }
    }

    private static int claimed(String daiJinQuanId) throws Exception {
        return post("keTangDaiJinQuanXiangQing", "yongHuId", app().landUser.getYongHuId(), "daiJinQuanId", daiJinQuanId)
                .getJSONArray("list").getJSONObject(0).getInt("lingQuBiaoZhi");
    }

    @Test
    public void claimOnTheInstitutionPageChecksGuestAndStockThenHoldsTheCoupon() throws Exception {
        app().isLan = false;
        Activity page = institution("30001");
        View free = ((LinearLayout) page.findViewById(R.id.ll_youhuijuan)).getChildAt(0);
        assertEquals("领取", ((Button) free.findViewById(R.id.item_jingxuan_quan_btn)).getText().toString());
        free.findViewById(R.id.item_jingxuan_quan_btn).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        login("13800000001");
        page = institution("30001");
        LinearLayout rows = (LinearLayout) page.findViewById(R.id.ll_youhuijuan);
        rows.getChildAt(1).findViewById(R.id.item_jingxuan_quan_btn).performClick();
        assertEquals("已领完，请下次早点来", ShadowToast.getTextOfLatestToast());
        assertEquals(0, claimed("90001"));
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            Button claim = (Button) rows.getChildAt(0).findViewById(R.id.item_jingxuan_quan_btn);
            claim.performClick();
            waitFor(() -> "使用".equals(claim.getText().toString()));
            assertEquals("13人已领", ((TextView) rows.getChildAt(0).findViewById(R.id.item_jingxuan_quan_lingqu_number)).getText().toString());
            assertEquals(7, ((EventBusBean) events.got.get(0)).getCode());
            assertEquals(1, claimed("90001"));
            claim.performClick();
            assertEquals("10", next(page).getIntent().getExtras().get("mianZhi").toString().replace(".0", ""));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void couponPageClaimsAndReturnsTheClaimToTheInstitution() throws Exception {
        login("13800000002");
        Activity page = institution("30001");
        ((LinearLayout) page.findViewById(R.id.ll_youhuijuan)).getChildAt(0).findViewById(R.id.ll_daijinjuan_click).performClick();
        Activity coupon = next(page);
        Button btn = (Button) coupon.findViewById(R.id.btn_lingqu);
        waitFor(() -> "免费领取".equals(btn.getText().toString()));
        StartAppTest.save(coupon, System.getProperty("java.io.tmpdir") + "/area5-coupon.png");
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            tap(coupon, R.id.btn_lingqu);
            waitFor(() -> "立即使用".equals(btn.getText().toString()));
            assertTrue(events.got.get(0) instanceof LingQuEvent);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals(1, claimed("90001"));
        coupon.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(coupon).getResultCode());
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertEquals("使用", ((Button) ((LinearLayout) page.findViewById(R.id.ll_youhuijuan)).getChildAt(0)
                .findViewById(R.id.item_jingxuan_quan_btn)).getText().toString());
    }

    @Test
    public void couponPageShowsQrRulesClassroomAndChecksValidity() throws Exception {
        login("13800000000");
        Activity coupon = start(intent(JingXuanDaiJinQuanActivity.class).putExtra("daiJinQuanId", "90003").putExtra("type", 3));
        waitFor(() -> "立即使用".equals(((Button) coupon.findViewById(R.id.btn_lingqu)).getText().toString()));
        assertEquals("兑换码:SX0030", ((TextView) coupon.findViewById(R.id.tv_daijinquan_duihuanma)).getText().toString());
        tap(coupon, R.id.btn_lingqu);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("该代金劵尚未生效,请在"));
        tap(coupon, R.id.iv_erweima);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_show_erweima)).getDrawable());
        qr.dismiss();
        tap(coupon, R.id.ll_shiyong_guize);
        assertEquals("订单满200元可用。", ((TextView) next(coupon).findViewById(R.id.tv_stand_in_info)).getText().toString());
        tap(coupon, R.id.tv_shiyong_ketang);
        assertEquals("30002", next(coupon).getIntent().getStringExtra("keTangId"));

        Activity valid = start(intent(JingXuanDaiJinQuanActivity.class).putExtra("daiJinQuanId", "90001").putExtra("type", 3));
        waitFor(() -> "立即使用".equals(((Button) valid.findViewById(R.id.btn_lingqu)).getText().toString()));
        tap(valid, R.id.btn_lingqu);
        Activity use = next(valid);
        assertEquals(CouponUse_NorActivity.class, use.getClass());
        assertEquals("91001", use.getIntent().getStringExtra("yongHuDaiJinQuanId"));
    }

    @Test
    public void coursePageFollowsConsultsAndPreRegisters() throws Exception {
        app().isLan = false;
        Activity course = start(intent(CourseHomeActivity.class).putExtra("id", "80101").putExtra("name", "初二数学提高班"));
        waitFor(() -> "初二数学提高班".equals(((TextView) course.findViewById(R.id.course_home_name)).getText().toString()));
        StartAppTest.save(course, System.getProperty("java.io.tmpdir") + "/area5-course.png");
        assertEquals("阳光学习室", ((TextView) course.findViewById(R.id.course_home_class_name)).getText().toString());
        tap(course, R.id.course_home_yubaoming_layout);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        tap(course, R.id.ui_title_attention);
        waitForToast("关注成功");
        assertEquals("1", post("mainCourse", "id", "80101").getJSONObject("data").getJSONObject("course").getString("isAttention"));
        tap(course, R.id.ui_title_attention);
        waitForToast("取消关注成功");
        assertEquals("0", post("mainCourse", "id", "80101").getJSONObject("data").getJSONObject("course").getString("isAttention"));

        tap(course, R.id.course_home_zixun_layout);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("tel:010-65550001", shadowOf(course).getNextStartedActivity().getDataString());
        tap(course, R.id.course_home_zixun_layout);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("org80001", next(course).getIntent().getStringExtra("userId"));
        tap(course, R.id.course_home_class_name);
        assertEquals("30001", next(course).getIntent().getStringExtra("keTangId"));
        tap(course, R.id.course_home_more_detail_ry);
        assertEquals("80101", next(course).getIntent().getStringExtra("id"));
        tap(course, R.id.course_home_address_txt);
        assertTrue(((TextView) next(course).findViewById(R.id.tv_stand_in_info)).getText().toString().startsWith("北京市"));

        login("13800000000");
        Activity again = start(intent(CourseHomeActivity.class).putExtra("id", "80101").putExtra("name", "初二数学提高班"));
        waitFor(() -> !((TextView) again.findViewById(R.id.course_home_name)).getText().toString().isEmpty());
        tap(again, R.id.course_home_yubaoming_layout);
        Activity pay = next(again);
        assertEquals(PredictionActivity.class, pay.getClass());
        tap(pay, R.id.btn_stand_in);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
    }
}
