/*
 * Checks the parent's request list, and the screens it leads to, against requests seeded in the
 * gateway. Each row's main button depends on the request's state: it opens the teachers who
 * grabbed the request, recommended teachers, the order detail or a new booking. Other tests keep
 * waiting on, cancel and delete rows, then check a freshly opened list for the stored result. They
 * also cover the empty state for an account with no requests, accepting a grabbing teacher through
 * to payment, and paging and clearing the ignored teachers.
 */
package com.talretix.onehourparents.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.map.TeacherZiLiaoActivity;
import com.talretix.onehourparents.map.YuYueTeacherActivity;
import com.talretix.onehourparents.me.HuLueTeacherActivity;
import com.talretix.onehourparents.me.QiangDanTeacherActivity;
import com.talretix.onehourparents.me.TuiJianTeacherList;
import com.talretix.onehourparents.me.WoDeYuYueActivity;
import com.talretix.onehourparents.orderform.DdXiangQingActivity;
import com.talretix.onehourparents.orderform.ZhiFuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My tutoring requests, the teachers who grabbed one, the ignored teachers. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest extends OrdersTestBase {

    /**
     * Opens the request list and waits for its first page to load.
     */
    private static ListView openRequests() {
        Activity a = Robolectric.buildActivity(WoDeYuYueActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.listview);
        waitFor(() -> rows(lv).getCount() > 0);
        return lv;
    }

    @Test
    public void requestsShowTheirStateAndLeadToGrabbersRecommendationsOrdersAndBookingAgain() {
        login(PARENT);
        ListView lv = openRequests();
        Activity a = (Activity) lv.getContext();
        // The first page holds 10 requests.
        assertEquals(10, rows(lv).getCount());

        View grabbed = row(lv, "dingDanId", "40001");
        assertEquals("老师抢单中", text(grabbed, R.id.text_top_state));
        assertEquals("2位", text(grabbed, R.id.text_number));
        assertTrue(text(grabbed, R.id.text_time).startsWith("剩余时间:"));
        // Characters 5 to 7, after the five-character prefix, are the minutes; for 剩余时间:29:41 that
        // is 29, which is under 30 once the countdown has started.
        assertTrue(Integer.parseInt(text(grabbed, R.id.text_time).substring(5, 7)) < 30);
        click(grabbed, R.id.btn_queding);
        assertEquals("40001", started(a, QiangDanTeacherActivity.class).getStringExtra("dingDanId"));

        View none = row(lv, "dingDanId", "40002");
        // A request no teacher grabbed also offers keep waiting, and its main button asks for
        // recommended teachers.
        assertEquals(View.VISIBLE, none.findViewById(R.id.btn_jixudengdai).getVisibility());
        assertEquals("推荐老师", text(none, R.id.btn_queding));
        click(none, R.id.btn_queding);
        assertEquals("40002", started(a, TuiJianTeacherList.class).getStringExtra("dingDanId"));

        View unpaid = row(lv, "dingDanId", "40003");
        assertEquals("待支付", text(unpaid, R.id.text_top_state));
        click(unpaid, R.id.btn_queding);
        Intent order = started(a, DdXiangQingActivity.class);
        // The status travels as the string "1" in this extra.
        assertEquals("1", order.getStringExtra("dingDanZhuangTai_Int"));
        // The recorded intent is started by hand to check the detail it opens.
        Activity d = start(order);
        waitFor(() -> "待支付".equals(text(d, R.id.text_state)));

        // the second page, then an expired request is booked again
        View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        ((ViewGroup) footer).getChildAt(0).performClick();
        // The 10 first-page rows plus 7 from the second page.
        waitFor(() -> rows(lv).getCount() == 17);
        View expired = row(lv, "dingDanId", "40014");
        assertEquals("已过期", text(expired, R.id.text_state));
        click(expired, R.id.btn_queding);
        // An expired request opens a new booking that carries its id.
        assertEquals("40014", started(a, YuYueTeacherActivity.class).getStringExtra("dingDanId"));
    }

    @Test
    public void keepWaitingCancelAndDeleteChangeTheStoredRequests() {
        login(PARENT);
        ListView lv = openRequests();
        click(row(lv, "dingDanId", "40002"), R.id.btn_jixudengdai);
        // Keeping on waiting restarts the countdown, so the time shows again.
        waitForToast("已为您继续等待30分钟");
        waitFor(() -> text(row(lv, "dingDanId", "40002"), R.id.text_time).startsWith("剩余时间:"));

        click(row(lv, "dingDanId", "40002"), R.id.btn_shanchu);
        waitForToast("操作成功");
        // Cancelling leaves the row in the list, which now offers booking again.
        assertEquals("再次预约", text(row(lv, "dingDanId", "40002"), R.id.btn_queding));

        // Cleared so the toast checked after the delete comes from the delete.
        ShadowToast.reset();
        click(row(lv, "dingDanId", "40013"), R.id.btn_shanchu);
        confirm("是否确定删除?");
        // Deleting asks first, then drops the row from the list.
        waitFor(() -> index(lv, "dingDanId", "40013") < 0);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        // A newly opened list reads the gateway again, which shows the cancel and the delete were
        // stored.
        ListView again = openRequests();
        assertEquals("已取消", text(row(again, "dingDanId", "40002"), R.id.text_state));
        assertEquals(-1, index(again, "dingDanId", "40013"));
    }

    @Test
    public void anEmptyListOffersFindingATeacher() {
        // An account that has no requests.
        login("13800000001");
        Activity a = Robolectric.buildActivity(WoDeYuYueActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.il_isempty).getVisibility() == View.VISIBLE);
        // The empty view takes the list's place.
        assertEquals(View.GONE, a.findViewById(R.id.listview).getVisibility());
        assertEquals("小孩今天有多少课业难题,是你不知道的？", text(a, R.id.tv_wudingdan));
        click(a, R.id.tv_find_teacher);
        started(a, YuYueTeacherActivity.class);
    }

    @Test
    public void choosingAGrabbingTeacherMakesTheOrderToConfirmAndPay() {
        login(PARENT);
        Intent i = new Intent(DemoApplication.getInstance(), QiangDanTeacherActivity.class).putExtra("dingDanId", "40001");
        Activity a = start(i);
        ListView lv = a.findViewById(R.id.listview);
        // Request 40001 has two grabbing teachers.
        waitFor(() -> rows(lv).getCount() == 2);
        View row = row(lv, "yongHuId", "20001");
        assertEquals("张老师", text(row, R.id.text_name));
        assertEquals("3000.00", text(row, R.id.tv_order_price));

        click(row, R.id.line_dianji);
        Intent teacher = started(a, TeacherZiLiaoActivity.class);
        assertEquals("20001", teacher.getStringExtra("laoshiID"));
        // The profile also receives the request id, under its own key.
        assertEquals("40001", teacher.getStringExtra("tongyiqiangdan_dingDanId"));

        click(row, R.id.btn_queding);
        // Accepting the teacher makes the order and opens it for confirming.
        waitForToast("已同意该老师抢单，请尽快支付");
        Activity confirm = next(a);
        assertEquals(DdXiangQingActivity.class, confirm.getClass());
        assertEquals("确认订单", text(confirm, R.id.text_title));
        waitFor(() -> "张老师".equals(text(confirm, R.id.tv_teacher_name)));
        assertEquals("￥3000.00", text(confirm, R.id.tv_total_money));

        click(confirm, R.id.tv_go_pay);
        Activity pay = next(confirm);
        assertEquals(ZhiFuActivity.class, pay.getClass());
        assertTrue(text(pay, R.id.tv_stand_in_info).contains("40001"));
        click(pay, R.id.btn_stand_in);
        // Payment is left unfinished, so the request's order now reads unpaid.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals("待支付", text(detail("40001"), R.id.text_state));
    }

    @Test
    public void ignoredTeachersListLoadsMoreAndClears() {
        login(PARENT);
        Intent i = new Intent(DemoApplication.getInstance(), HuLueTeacherActivity.class).putExtra("dingDanId", "40001");
        Activity a = start(i);
        ListView lv = a.findViewById(R.id.listview);
        waitFor(() -> rows(lv).getCount() == 2);
        assertEquals("赵老师", text(row(lv, "yongHuId", "20004"), R.id.text_name));
        // The online icon is shown for 20004, and for 20005 it is invisible rather than gone.
        assertEquals(View.VISIBLE, row(lv, "yongHuId", "20004").findViewById(R.id.img_zaixian_state).getVisibility());
        assertEquals(View.INVISIBLE, row(lv, "yongHuId", "20005").findViewById(R.id.img_zaixian_state).getVisibility());
        click(a, R.id.text_more);
        // Loading more finds no further teachers.
        waitForToast("加载完毕");

        click(row(lv, "yongHuId", "20005"), R.id.line_dianji);
        assertEquals("20005", started(a, TeacherZiLiaoActivity.class).getStringExtra("laoshiID"));

        // A new screen from the same intent, used to test clearing.
        Activity b = start(i);
        assertEquals("清空", text(b, R.id.btn_text));
        click(b, R.id.btn_text);
        // Clearing closes the screen.
        waitFor(b::isFinishing);
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        Activity c = start(i);
        // After clearing, the list is empty and hidden.
        waitForToast("暂无数据");
        assertEquals(View.GONE, c.findViewById(R.id.listview).getVisibility());
    }
}
