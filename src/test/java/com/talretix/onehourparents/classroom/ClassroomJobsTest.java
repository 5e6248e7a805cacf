/*
 * Drives the community classroom screens: the nearby list, a classroom's page with its call,
 * message, follow, share, photo and review actions, and the slot booking screen that checks dates,
 * overlaps and free seats. Each test logs in through login, starts a screen by intent and waits
 * for loaded data to appear before acting. tap runs the main looper after each click, so work the
 * click posted has already run. Follow state is confirmed by asking the gateway through post, and
 * results between screens are handed over with receiveResult.
 */
package com.talretix.onehourparents.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.map.KeTangXinXiActivity;
import com.talretix.onehourparents.me.KeTangActivity;
import com.talretix.onehourparents.me.KeTangXingQingActivity;
import com.talretix.onehourparents.pulltorefresh.PullToRefreshListView;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Nearby community classrooms, a classroom's page, booking its time slots. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassroomJobsTest extends AreaTestBase {

    @Test
    public void nearbyClassroomsOpenTheClassroomPageWithItsActions() throws Exception {
        login("13800000000");
        Activity list = start(intent(KeTangActivity.class));
        // PullToRefreshListView wraps the real ListView, and its header rows come first. The wait
        // therefore asks for more items than headers, and the first data row sits at index
        // getHeaderViewsCount().
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        shot(list, "classrooms");
        int first = rows.getHeaderViewsCount();
        // Clicking the first data row opens the page of classroom 30001.
        rows.performItemClick(rows.getAdapter().getView(first, null, rows), first, 0);
        Activity room = next(list);
        assertEquals("30001", extra(room, "keTangID"));
        // The page fills in after opening; the name appearing is the sign that loading is done.
        waitFor(() -> "阳光学习室".equals(text(room, R.id.ziliao_zhanghao)));
        shot(room, "classroom");
        assertEquals("￥30.00/小时", text(room, R.id.text_money));
        assertEquals("北京市东城区东长安街18号", text(room, R.id.text_location));

        // The phone icon asks for confirmation first; the dial intent starts only after ok().
        tap(room, R.id.img_phone);
        assertEquals("确定拨打课堂管理员电话吗?", dialog());
        ok();
        assertEquals("tel:010-65550001", shadowOf(room).getNextStartedActivity().getDataString());
        // The message icon opens a screen given userId 10010.
        tap(room, R.id.img_xinxi);
        assertEquals("10010", extra(next(room), "userId"));
        tap(room, R.id.img_guanzhu);
        waitForToast("关注成功");
        // The follow flag is read back from the gateway for yongHuId 10001, which shows the follow
        // was stored and not only displayed.
        assertEquals("1", post("huoQuKeTangZhuYe", "keTangId", "30001", "yongHuId", "10001").getJSONArray("list").getJSONObject(0).getString("guanZhuBiaoZhi"));
        tap(room, R.id.img_guanzhu);
        waitForToast("取消关注成功");
        tap(room, R.id.img_fenxiang);
        // Tapping the first photo opens a viewer whose counter reads 1/3.
        room.findViewById(R.id.imageView1).performClick();
        Activity photos = next(room);
        assertEquals("1/3", text(photos, R.id.tv_stand_in_info));
        // More reviews opens the review list, which holds two rows once loaded, not counting
        // headers and footers.
        tap(room, R.id.tv_gengDuoPingJia);
        Activity reviews = next(room);
        waitFor(() -> "阳光学习室".equals(text(reviews, R.id.text_teacher_name)));
        assertEquals(2, rows(list(reviews, R.id.listView1)));
    }

    @Test
    public void classroomPageRelaysBookedSlotsOrReserves() throws Exception {
        login("13800000000");
        // The extras describe classroom 30001 as not full (keTangShiFouMan 0), with its name and a
        // price of 30.00.
        Activity room = start(intent(KeTangXingQingActivity.class).putExtra("keTangID", "30001").putExtra("xuanzuo", "1")
                .putExtra("keTangShiFouMan", "0").putExtra("ketangName", "阳光学习室").putExtra("ketangdanjia", "30.00"));
        waitFor(() -> "阳光学习室".equals(text(room, R.id.ziliao_zhanghao)));
        tap(room, R.id.btn_xuanzuo);
        Intent booking = forResult(room);
        assertEquals(KeTangXinXiActivity.class.getName(), booking.getComponent().getClassName());
        // The booking screen's result is fed back by hand. The page relays it as its own RESULT_OK
        // result, adding shouKeLeiXing 2 and passing keshi through as 2.
        shadowOf(room).receiveResult(booking, Activity.RESULT_OK, new Intent().putExtra("keTangId", "30001").putExtra("shangkecishu", "1").putExtra("keshi", 2));
        assertEquals(Activity.RESULT_OK, code(room));
        assertEquals("2", result(room, "shouKeLeiXing"));
        assertEquals(2, shadowOf(room).getResultIntent().getIntExtra("keshi", 0));

        Activity again = start(intent(KeTangXingQingActivity.class).putExtra("keTangID", "30001").putExtra("keTangShiFouMan", "0"));
        waitFor(() -> "阳光学习室".equals(text(again, R.id.ziliao_zhanghao)));
        // Reserving from a page opened without xuanzuo sets result code 0x41, with the classroom
        // name as course_address.
        tap(again, R.id.btn_yuding);
        assertEquals(0x41, code(again));
        assertEquals("阳光学习室", result(again, "course_address"));
    }

    @Test
    public void classroomPageThatFailedToLoadStillGoesBack() {
        login("13800000000");
        // With the gateway unreachable the load fails. Once the latest dialog is no longer
        // showing, the back icon must still finish the page.
        withoutGateway(() -> {
            Activity room = start(intent(KeTangXingQingActivity.class).putExtra("keTangID", "30001"));
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            tap(room, R.id.img_fan);
            assertTrue(room.isFinishing());
        });
    }

    /**
     * Types a start and an end time, then taps the check button, which tests the slot against
     * those already chosen and then asks for its free seats.
     */
    private static void slot(Activity booking, String from, String to) {
        type(booking, R.id.text_time1, from);
        type(booking, R.id.text_time2, to);
        tap(booking, R.id.btn_chakan);
    }

    @Test
    public void bookingSlotsChecksDatesOverlapsAndSeats() throws Exception {
        login("13800000000");
        Activity booking = start(intent(KeTangXinXiActivity.class).putExtra("ketangName", "阳光学习室").putExtra("KeTangID", "30001")
                .putExtra("shangkedidian", "阳光学习室").putExtra("ketangdanjia", "30.00"));
        // With nothing chosen, checking seats asks for a date and confirming asks for a time.
        tap(booking, R.id.btn_chakan);
        assertEquals("请选择日期", toast());
        tap(booking, R.id.btn_text);
        assertEquals("请选择上课时间", toast());

        Calendar day = Calendar.getInstance();
        // A date one year back fails the year rule.
        day.add(Calendar.YEAR, -1);
        pickDate(booking, R.id.rela_data, day);
        assertEquals("请选择当前的年份或以后的年份", toast());
        day = Calendar.getInstance();
        // Yesterday is tried only when today is not the 1st, because stepping back from the 1st
        // would also change the month. For example, on the 15th the 14th gives the earlier-day
        // toast.
        if (day.get(Calendar.DAY_OF_MONTH) > 1) {
            day.add(Calendar.DAY_OF_MONTH, -1);
            pickDate(booking, R.id.rela_data, day);
            assertEquals("请选择今天或者往后几天", toast());
        }
        // A month back is tried only outside January, so the year stays current. day may already
        // be yesterday: from March 15 it becomes February 14, which still hits the month rule.
        if (day.get(Calendar.MONTH) > 0) {
            day.add(Calendar.MONTH, -1);
            pickDate(booking, R.id.rela_data, day);
            assertEquals("请选择当前的月份", toast());
        }
        // Today is accepted and written into text_data as four-digit year, month and day joined by
        // dashes.
        pickDate(booking, R.id.rela_data, Calendar.getInstance());
        String date = text(booking, R.id.text_data);
        assertTrue(date.matches("\\d{4}-\\d\\d-\\d\\d"));

        // The first slot is free, and the reported 20 seats also show in text_xuewei.
        slot(booking, "9:00", "11:00");
        waitForToast("该时段剩余20个学位");
        assertEquals("20", text(booking, R.id.text_xuewei));
        // These slots are tested against the kept 9:00–11:00 one. The same slot is a duplicate,
        // and 10:00–12:00 overlaps its end. 8:00–10:00 and 8:00–11:00 overlap its start, and their
        // message ends in a period, unlike the end-overlap message.
        slot(booking, "9:00", "11:00");
        assertEquals("请不要选择重复的时间段", toast());
        slot(booking, "10:00", "12:00");
        assertEquals("此日期下选择的时间有冲突，请重新选择", toast());
        slot(booking, "8:00", "10:00");
        assertEquals("此日期下选择的时间有冲突，请重新选择.", toast());
        slot(booking, "8:00", "11:00");
        assertEquals("此日期下选择的时间有冲突，请重新选择.", toast());
        // 14:00–16:00 does not touch the first slot, so the list grows to two rows.
        slot(booking, "14:00", "16:00");
        waitFor(() -> list(booking, R.id.time_listview).getAdapter().getCount() == 2);
        shot(booking, "booking");

        ListView slots = list(booking, R.id.time_listview);
        // Clicking the second row asks whether to delete it; confirming leaves one slot.
        slots.performItemClick(slots.getAdapter().getView(1, null, slots), 1, 1);
        assertEquals("是否删除此上课时段?", dialog());
        ok();
        assertEquals(1, slots.getAdapter().getCount());
        // An end before the start is refused and adds no row.
        slot(booking, "11:00", "9:00");
        assertEquals("结束时间须晚于开始时间,请重新选择时段.", toast());
        assertEquals(1, slots.getAdapter().getCount());

        // Confirming with the remaining slot sets RESULT_OK and a start of the date plus 9:00:00.
        // It also stores the slot as '#' plus the date and 9:00~11:00 under KeTang_Save_StrTime.
        tap(booking, R.id.btn_text);
        Intent result = shadowOf(booking).getResultIntent();
        assertEquals(Activity.RESULT_OK, code(booking));
        assertEquals("1", result.getStringExtra("shangkecishu"));
        assertEquals(date + " 9:00:00", result.getStringExtra("shangkekaishishijian"));
        assertEquals(2, result.getIntExtra("keshi", 0));
        assertEquals("#" + date + "  9:00~11:00", SharedPreferencesUtils.getString(booking, "KeTang_Save_StrTime", ""));

        // Seats are counted per date and time: the lesson already booked three days on takes one
        // of the 20, leaving 19.
        Activity busy = start(intent(KeTangXinXiActivity.class).putExtra("ketangName", "阳光学习室").putExtra("KeTangID", "30001"));
        Calendar lessonDay = Calendar.getInstance();
        lessonDay.add(Calendar.DAY_OF_MONTH, 3); // a lesson is booked there from 10:00 to 12:00
        pickDate(busy, R.id.rela_data, lessonDay);
        slot(busy, "9:00", "11:00");
        waitForToast("该时段剩余19个学位");

        // Classroom 30004 has no seats in this slot. Both the full-slot toast and the follow-up
        // toast appear, and no row is added.
        Activity full = start(intent(KeTangXinXiActivity.class).putExtra("ketangName", "未来学堂").putExtra("KeTangID", "30004"));
        pickDate(full, R.id.rela_data, Calendar.getInstance());
        slot(full, "9:00", "11:00");
        waitForToast("该时段学位已满");
        assertTrue(ShadowToast.showedToast("此时段没有剩余座位数,请重新选择时段."));
        assertEquals(0, list(full, R.id.time_listview).getAdapter().getCount());
    }
}
