/*
 * Opens order detail screens for seeded orders and checks the label each status shows and what its
 * buttons start. It then runs the actions that change an order: cancelling before and after
 * payment, deleting, confirming lessons and reviewing. Most actions are checked both by the toast
 * or screen they lead to and by reopening the detail, which reads the order back from the gateway.
 * These changes land in shared gateway data, so each test depends on the base class restarting the
 * gateway before it runs.
 */
package com.talretix.onehourparents.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.map.DingDanActivity;
import com.talretix.onehourparents.map.MyPhotosActivity;
import com.talretix.onehourparents.orderform.CancelDingDanActivity;
import com.talretix.onehourparents.orderform.DdXiangQingActivity;
import com.talretix.onehourparents.orderform.KeChengPingJiaActivity;
import com.talretix.onehourparents.orderform.ZhiFuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The order detail in each status, cancelling, deleting, confirming lessons, reviews. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends OrdersTestBase {

    @Test
    public void detailLabelsEachStatusWithItsButtons() {
        login(PARENT);
        // Each order id is paired with the status label its detail must show, and the id doubles
        // as the assertion message, so a failure names the order.
        String[][] labels = {{"40003", "待支付"}, {"40010", "已关闭"}, {"40011", "投诉处理维护中"}, {"40005", "已支付"},
                {"40006", "已支付"}, {"40007", "订单完成"}, {"40009", "投诉已处理完成"}, {"40012", "响应过期"}, {"40013", "已取消"},
                {"40014", "已过期"}, {"40015", "取消需求"}};
        for (String[] l : labels) {
            assertEquals(l[0], l[1], text(detail(l[0]), R.id.text_state));
        }
        DdXiangQingActivity unpaid = detail("40003");
        assertEquals("取消订单", text(unpaid, R.id.btn_state1));
        click(unpaid, R.id.btn_state2);
        // The pay button passes the same order id on to payment.
        assertEquals("40003", started(unpaid, ZhiFuActivity.class).getStringExtra("dingDanId"));
        DdXiangQingActivity taught = detail("40006");
        assertEquals("申诉", text(taught, R.id.btn_state1));
        assertEquals("确认授课", text(taught, R.id.btn_state2));
        DdXiangQingActivity finished = detail("40007");
        assertEquals("再次下单", text(finished, R.id.btn_text));
        click(finished, R.id.btn_text);
        // Ordering again from a finished order opens a new booking for that order's teacher, with
        // Type "0".
        Intent again = started(finished, DingDanActivity.class);
        assertEquals("20002", again.getStringExtra("laoshiID"));
        assertEquals("0", again.getStringExtra("Type"));
    }

    @Test
    public void detailPlaysTheVoiceNoteShowsPhotosLessonsAndTheLessonHour() {
        login(PARENT);
        // The media entry is keyed by the exact URL the detail loads, built from the gateway's
        // address, and gives the clip 5000 ms, which shows as 5s.
        String voice = System.getProperty("gateway") + "/media/order_voice.wav";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Cleared so the null check below sees only toasts raised by this detail.
        ShadowToast.reset();
        DdXiangQingActivity a = detail("40004");
        assertEquals("李老师", text(a, R.id.tv_teacher_name));
        assertEquals("2/4", text(a, R.id.tv_keci_num));
        assertEquals("￥2390.00", text(a, R.id.tv_zongjia));
        assertEquals("5s", text(a, R.id.tv_voice_length));
        // Two clicks start and then stop playback; no toast means neither step reported a failure.
        click(a, R.id.rl_voice);
        click(a, R.id.rl_voice);
        assertNull(ShadowToast.getTextOfLatestToast());

        LinearLayout lessons = a.findViewById(R.id.ll_add_keci);
        // At first only one lesson shows, dated seven days ago; the expand control then lists all
        // 4.
        assertEquals(1, lessons.getChildCount());
        assertEquals(java.time.LocalDate.now().minusDays(7).toString(), text(lessons.getChildAt(0), R.id.tv_year_month_day));
        click(lessons.getChildAt(0), R.id.rl_go_point);
        assertEquals(4, lessons.getChildCount());

        // Photos sit inside the first child of the horizontal scroll view, one photo per child.
        ViewGroup photos = (ViewGroup) ((ViewGroup) a.findViewById(R.id.view_horizontalScrollView)).getChildAt(0);
        click(photos.getChildAt(0), R.id.imageView1);
        Intent photo = started(a, MyPhotosActivity.class);
        assertTrue(photo.getStringArrayListExtra("XiangCeList").get(0).endsWith("/img/order_photo.png"));

        // The tip gives the length of one lesson hour for this order; order 40016 below uses 120
        // minutes instead.
        click(a, R.id.tv_tip);
        assertEquals("1课时=1小时", ShadowToast.getTextOfLatestToast());
        click(a, R.id.img_phone);
        confirm("确定拨打电话给老师吗?");
        // Idles once so the dial that the dialog's button starts is recorded before it is read.
        waitFor(() -> true);
        assertEquals("tel:13900000002", shadowOf(a).getNextStartedActivity().getDataString());
        DdXiangQingActivity classroom = detail("40016");
        click(classroom, R.id.tv_tip);
        assertEquals("1课时=120min", ShadowToast.getTextOfLatestToast());
        assertEquals("￥150.00", text(classroom, R.id.tv_shoukedanjia));
    }

    @Test
    public void cancellingAnUnpaidOrderNeedsAReason() {
        login(PARENT);
        DdXiangQingActivity a = detail("40003");
        click(a, R.id.btn_state1);
        Activity cancel = next(a);
        assertEquals(CancelDingDanActivity.class, cancel.getClass());
        // TYPE "1" marks a cancel of an unpaid order; the paid case below uses "4".
        assertEquals("1", cancel.getIntent().getStringExtra("TYPE"));
        assertEquals("张老师", text(cancel, R.id.text_name));
        // Checks run in order: first a reason, then text when the other option is ticked, and only
        // then does the cancel go through.
        click(cancel, R.id.btn_anniu);
        assertEquals("请选择取消订单原因", ShadowToast.getTextOfLatestToast());
        click(cancel, R.id.checkbox_qita);
        click(cancel, R.id.btn_anniu);
        assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());
        type(cancel, R.id.edittext_neirong, "时间安排不开");
        click(cancel, R.id.btn_anniu);
        waitForToast("取消成功");
        assertTrue(cancel.isFinishing());
        // Reopening the detail reads the new status back from the gateway.
        assertEquals("已取消", text(detail("40003"), R.id.text_state));
    }

    @Test
    public void cancellingAPaidOrderWarnsThenRefunds() {
        login(PARENT);
        DdXiangQingActivity a = detail("40004");
        click(a, R.id.btn_text);
        // A paid order warns about the effect on reputation before the cancel screen opens.
        confirm("临时取消订单将会对您的信誉值造成影响,请谨慎操作。是否确认取消订单?");
        Activity cancel = next(a);
        assertEquals("4", cancel.getIntent().getStringExtra("TYPE"));
        // A preset reason is enough here, and no text is asked for.
        click(cancel, R.id.checkbox_chidao);
        click(cancel, R.id.btn_anniu);
        waitForToast("取消成功");
        assertEquals("已取消", text(detail("40004"), R.id.text_state));
    }

    @Test
    public void closedOrdersDeleteTaughtOnesConfirmAndReviewsFollowTheRules() {
        login(PARENT);
        DdXiangQingActivity closed = detail("40010");
        assertEquals("删除订单", text(closed, R.id.btn_text));
        click(closed, R.id.btn_text);
        confirm("是否删除订单");
        waitForToast("删除成功");
        // The detail closes itself after a successful delete.
        assertTrue(closed.isFinishing());

        DdXiangQingActivity taught = detail("40006");
        click(taught, R.id.btn_state2);
        // Confirming lessons completes the order and opens the review screen, flagged as coming
        // from a confirmation.
        waitForToast("确认授课成功");
        Activity review = next(taught);
        assertEquals(KeChengPingJiaActivity.class, review.getClass());
        assertTrue(review.getIntent().getBooleanExtra("isConfirm", false));
        assertTrue(text(review, R.id.tv_stand_in_info).contains("评价老师"));
        assertEquals("订单完成", text(detail("40006"), R.id.text_state));

        DdXiangQingActivity reviewed = detail("40008");
        click(reviewed, R.id.btn_state2);
        // For an order reviewed once already, the button opens the review screen with review state
        // "1".
        assertEquals("1", started(reviewed, KeChengPingJiaActivity.class).getStringExtra("pingJiaLaoShiZhuangTai"));
        DdXiangQingActivity twice = detail("40017");
        click(twice, R.id.btn_state2);
        // A second follow-up review is refused with a toast, and nothing is started.
        assertEquals("已经追评了 无法再次追评", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(twice).getNextStartedActivity());
    }
}
