/*
 * Drives a parent's booking end to end through the real screens against the test gateway. book
 * opens a teacher profile and presses its booking button, pick carries each picker's result back
 * into the booking screen by hand, slot and listRow act inside pickers, and submit checks the
 * order screen that follows. The one test books twice: first from scratch, then against request
 * 40002. It ends by finding both order ids on the unpaid page of the orders tab. The steps must
 * run in this order, since each pick changes what the booking screen shows and charges.
 */
package com.talretix.onehourparents.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import com.talretix.onehourparents.MainUI;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.map.DingDanActivity;
import com.talretix.onehourparents.map.TeacherZiLiaoActivity;
import com.talretix.onehourparents.orderform.DdXiangQingActivity;
import com.talretix.onehourparents.orderform.ZhiFuActivity;

import java.util.Calendar;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Booking a teacher from the profile's 约课 through the booking pickers to the order to pay. */
@RunWith(RobolectricTestRunner.class)
public class BookTeacherTest extends OrdersTestBase {

    /** 约课 on the profile of teacher 20001 (as the map opens it), with the profile's own extras. */
    private static Activity book(String... extras) {
        // Static, so it also stays true for every screen opened later in the same test.
        MainUI.nearlyTab = true;
        Intent i = intent(TeacherZiLiaoActivity.class).putExtra("laoshiID", "20001");
        // Extras come as key, value pairs, and an odd count fails on extras[k + 1];
        // book("dingDanId", "40002") adds one extra.
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        Activity profile = start(i);
        // The booking button is pressed only once the profile's content has loaded and is shown.
        waitFor(() -> profile.findViewById(R.id.rl_all).getVisibility() == View.VISIBLE);
        click(profile, R.id.btn_yueke);
        Activity booking = next(profile);
        assertEquals(DingDanActivity.class, booking.getClass());
        return booking;
    }

    /** Opens the picker of that row, lets the user act in it and hands the result it set back to the booking. */
    private static void pick(Activity booking, int row, Consumer<Activity> user) {
        click(booking, row);
        // The booking launched the picker for a result, but the launch is only recorded, so the
        // test starts that same intent itself.
        Intent i = shadowOf(booking).getNextStartedActivityForResult().intent;
        Activity picker = start(i);
        user.accept(picker);
        // The picker finishing is the sign that the user's action in it is complete.
        waitFor(picker::isFinishing);
        // Handing back the recorded intent lets the booking match the result to the request it
        // made, along with the code and data the picker set.
        shadowOf(booking).receiveResult(i, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * A view id of 0 clicks the whole row as a list item; any other id clicks that child inside
     * the row. It first waits until the adapter holds more than position rows, so position 1 needs
     * at least two.
     */
    private static void listRow(Activity a, int list, int position, int view) {
        ListView lv = a.findViewById(list);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > position);
        // The row is built fresh by the adapter, not taken from the list's laid-out children.
        View row = lv.getAdapter().getView(position, null, lv);
        if (view == 0) {
            lv.performItemClick(row, position, 0);
        } else {
            row.findViewById(view).performClick();
        }
    }

    /** Adds a slot tomorrow in the time picker, as its date dialog and hour wheels set it. */
    private static void slot(Activity times, String from, String to) {
        // Tomorrow, so the slot lies in the future; Calendar months are zero-based, as updateDate
        // expects, so they pass through unchanged.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        click(times, R.id.rela_data);
        // The date field opens a dialog whose view is the DatePicker, and its positive button
        // applies the date.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(dialog).getView()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        type(times, R.id.text_left, from);
        type(times, R.id.text_right, to);
        click(times, R.id.btn_add);
    }

    /** Submits, checks the order to confirm that opens and returns it. */
    private static Activity submit(Activity booking, String total) {
        click(booking, R.id.btn_dingdan_tijiao);
        waitForToast("下单成功，请尽快支付");
        Activity confirm = next(booking);
        assertEquals(DdXiangQingActivity.class, confirm.getClass());
        assertEquals("yuYue", confirm.getIntent().getStringExtra("yuYue"));
        waitFor(() -> "张老师".equals(text(confirm, R.id.tv_teacher_name)));
        // The total is read inside the pay bar, so a view with the same id elsewhere on the screen
        // is not matched.
        assertEquals(total, text(confirm.findViewById(R.id.ll_bottom_gopay), R.id.tv_total_money));
        return confirm;
    }

    @Test
    public void bookingATeacherMakesAnOrderToPayThatTheOrdersTabLists() {
        MainUI main = mainAfterLogin(PARENT);

        Activity a = book();
        // Submitting with nothing picked names the subject first; once subject and child are set,
        // the missing time is named next.
        click(a, R.id.btn_dingdan_tijiao);
        assertEquals("请选择授课学科", toast());
        pick(a, R.id.ll_dingdan_kemu, p -> listRow(p, R.id.listView, 1, R.id.rl_line));
        pick(a, R.id.ll_dingdan_haizi, p -> listRow(p, R.id.childrenList, 0, 0));
        click(a, R.id.btn_dingdan_tijiao);
        assertEquals("请选择上课时间", toast());
        pick(a, R.id.ll_dingdan_shijian, p -> {
            // Two slots, 9:00 to 11:00 and 14:00 to 15:00, give 2 + 1 = 3 lesson hours over 2
            // sessions, shown below as 2次, 共3课时.
            slot(p, "9:00", "11:00");
            slot(p, "14:00", "15:00");
            click(p, R.id.btn_text);
        });
        assertEquals("初中 八年级 数学", text(a, R.id.tv_dingdan_kemu));
        assertEquals("王乐乐", text(a, R.id.tv_dingdan_haizi));
        assertEquals("2次, 共3课时", text(a, R.id.tv_dingdan_shijian));
        // The teacher-comes mode fills in a default address and charges 200 per hour: 200 x 3 =
        // 600.
        pick(a, R.id.ll_dingdan_fangshi, p -> click(p, R.id.tv_teacher_go));
        assertEquals("老师上门", text(a, R.id.tv_dingdan_fangshi));
        assertEquals("北京市东城区王府井大街88号", text(a, R.id.tv_dingdan_didian));
        assertEquals("￥200.00 x 3课时 = ￥600.00", text(a, R.id.tv_dingdan_jiage));
        // Picking a place from the classroom list switches the mode to student-goes and the rate
        // to 170: 170 x 3 = 510.
        pick(a, R.id.ll_dingdan_didian, p -> listRow(p, R.id.jiaoshi_list, 0, 0));
        assertEquals("学生上门", text(a, R.id.tv_dingdan_fangshi));
        assertEquals("￥170.00 x 3课时 = ￥510.00", text(a, R.id.tv_dingdan_jiage));
        Activity confirm = submit(a, "￥510.00");
        assertEquals("初中八年级", text(confirm, R.id.tv_xueduan_nianji));
        // None of the 2 booked sessions is done yet.
        assertEquals("0/2", text(confirm, R.id.tv_keci_num));
        // Kept so this order can be found on the payment screen and in the orders tab.
        String id = confirm.getIntent().getStringExtra("dingDanId");
        click(confirm, R.id.tv_go_pay);
        Activity pay = next(confirm);
        assertEquals(ZhiFuActivity.class, pay.getClass());
        assertTrue(text(pay, R.id.tv_stand_in_info).contains(id));
        click(pay, R.id.btn_stand_in);
        // Payment is left unfinished, so the order stays unpaid for the check at the end.
        assertEquals("支付未完成", toast());

        // booking against the open request 40002: other picks, the saved times, video at the negotiated price
        Activity b = book("dingDanId", "40002");
        pick(b, R.id.ll_dingdan_kemu, p -> listRow(p, R.id.listView, 0, R.id.rl_line));
        pick(b, R.id.ll_dingdan_haizi, p -> listRow(p, R.id.childrenList, 1, 0));
        // Confirming the time picker without adding slots keeps the request's saved times, still 3
        // hours; video then costs 160 x 3 = 480.
        pick(b, R.id.ll_dingdan_shijian, p -> click(p, R.id.btn_text));
        pick(b, R.id.ll_dingdan_fangshi, p -> click(p, R.id.tv_video));
        assertEquals("￥160.00 x 3课时 = ￥480.00", text(b, R.id.tv_dingdan_jiage));
        // Booking against an open request keeps that request's id instead of making a new one.
        assertEquals("40002", submit(b, "￥480.00").getIntent().getStringExtra("dingDanId"));

        click(main, R.id.tv_main_tab_dingdan);
        click(main, R.id.tv_tab_2);
        ViewPager pages = main.findViewById(R.id.viewpager);
        // Item 1 of the pager is the unpaid page, opened by the second sub-tab.
        Fragment unpaid = ((FragmentPagerAdapter) pages.getAdapter()).getItem(1);
        // Both the fresh order and 40002 must appear in that page's list.
        waitFor(() -> unpaid.getView() != null && index(unpaid.getView().findViewById(R.id.lv_dingdan), "dingDanId", id) >= 0
                && index(unpaid.getView().findViewById(R.id.lv_dingdan), "dingDanId", "40002") >= 0);
        assertEquals("待支付", text(detail(id), R.id.text_state));
    }
}
