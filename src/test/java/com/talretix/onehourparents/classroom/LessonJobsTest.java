/*
 * Drives the lesson screens under Robolectric: choosing how a lesson takes place, where it is
 * held, which time slots it uses, one lesson's detail, an order's timetable and the list of an
 * order's lesson times. Each test logs in by phone number, starts a screen with extras and waits
 * with waitFor for its asynchronous load. It then asserts on views, toasts, result codes and the
 * intents the screen starts, and for some steps it checks the server's state through post. Some
 * steps change that state, such as clearing history, adding a home address or confirming
 * attendance, and later steps in the same test depend on those changes.
 */
package com.talretix.onehourparents.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.event.EventBusBean;
import com.talretix.onehourparents.map.KeCiDetailActivity;
import com.talretix.onehourparents.map.SelectCourseModeActivity;
import com.talretix.onehourparents.map.SelectDidianActivity;
import com.talretix.onehourparents.map.SelectDidian_TeacherActivity;
import com.talretix.onehourparents.map.Select_ShangKeTimeActivity;
import com.talretix.onehourparents.map.TimeTableActivity;
import com.talretix.onehourparents.me.Select_JiaZhangDiZhiActivity;
import com.talretix.onehourparents.orderform.DdXiangQingActivity;
import com.talretix.onehourparents.orderform.KeChengTimeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

/** How and where a lesson happens, its times, a lesson, an order's timetable. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LessonJobsTest extends AreaTestBase {

    /**
     * Starts the lesson-mode screen for a two-hour window and returns only once the classroom list
     * has rows and the city label reads 北京, so callers never tap during the load. Each call starts
     * a new instance, which is why tests call it again after a tap has ended the previous one.
     */
    private static Activity mode() {
        Activity mode = start(intent(SelectCourseModeActivity.class).putExtra("qishishijian", "2030-01-05 09:00:00")
                .putExtra("jieshushijian", "2030-01-05 11:00:00"));
        waitFor(() -> rows(list(mode, R.id.listView)) > 0 && "北京".equals(text(mode, R.id.tv_address_city)));
        return mode;
    }

    /** The row of the classroom list (or of a popup's list) that shows that classroom. */
    private static View row(ListView list, String name) {
        // Positions are counted from the first row after the header views, so i is an adapter
        // position rather than a row index.
        for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + rows(list); i++) {
            // Passing a null convertView makes the adapter build a fresh row, so rows that are not
            // laid out on screen can be searched too.
            View v = list.getAdapter().getView(i, null, list);
            if (name.equals(text(v, R.id.tv_classroom_name))) return v;
        }
        // With no match the test fails with the classroom name as its message.
        throw new AssertionError(name);
    }

    @Test
    public void lessonModeGivesVideoStudentTeacherOrAClassroom() throws Exception {
        // Every later lookup and post uses user 10001, so the server data these assertions expect
        // belongs to this login.
        login("13800000000");
        Activity mode = mode();
        shot(mode, "mode");
        ListView list = list(mode, R.id.listView);
        assertEquals(View.VISIBLE, mode.findViewById(R.id.rl_history_record).getVisibility());
        tap(mode, R.id.tv_video);
        // Choosing video ends the screen with result code 81, so the next step needs a fresh
        // screen from mode().
        assertEquals(81, code(mode));
        tap(mode(), R.id.tv_student_go);
        Activity teacherComes = mode();
        tap(teacherComes, R.id.tv_teacher_go);
        // The teacher-comes choice only returns once it has the parent's address, so the test
        // polls for code 64 instead of asserting at once.
        waitFor(() -> code(teacherComes) == 64);
        // Builds the expected "address,longitude,latitude" string from the parent record the
        // server holds, so the check follows the server data.
        org.json.JSONObject me = post("huoQuJiaZhangJiBenXinXi", "jiaZhangId", "10001").getJSONArray("list").getJSONObject(0);
        assertEquals(me.getString("jiaTingDiZhi") + "," + me.getString("changYongDiZhiJingDu") + "," + me.getString("changYongDiZhiWeiDu"),
                result(teacherComes, "changYongDiZhiId"));

        // The first screen's list is still used here; its adapter keeps serving rows after that
        // screen ended with code 81.
        View full = row(list, "未来学堂");
        assertEquals("已满", text(full, R.id.btn_reserve_classroom));
        full.findViewById(R.id.btn_reserve_classroom).performClick();
        // On a full classroom the reserve button opens a dialog instead of booking.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        row(list, "书香课堂").findViewById(R.id.btn_see_classroom).performClick();
        // Viewing a classroom starts a screen for a result, and the request carries the classroom
        // id 30002 under keTangID.
        Intent see = forResult(mode);
        assertEquals("30002", see.getStringExtra("keTangID"));
        // Robolectric does not deliver results between activities by itself, so the detail
        // screen's reply with code 65 is handed back by hand and passed on as the mode screen's
        // own result.
        shadowOf(mode).receiveResult(see, 65, new Intent().putExtra("course_address", "书香课堂").putExtra("keTangId", "30002"));
        assertEquals(65, code(mode));
        Activity reserve = mode();
        row(list(reserve, R.id.listView), "阳光学习室").findViewById(R.id.btn_reserve_classroom).performClick();
        // Moves the main looper clock on by two seconds so that work posted with a delay after
        // booking runs before the wait for code 65.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        waitFor(() -> code(reserve) == 65);
        assertEquals("30001", result(reserve, "keTangId"));

        Activity history = mode();
        tap(history, R.id.rl_history_record);
        ListView past = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView_history);
        // The row at the last adapter position holds the clear-history control.
        past.getAdapter().getView(past.getAdapter().getCount() - 1, null, past).findViewById(R.id.rl_clear_history_record).performClick();
        waitForToast("删除成功");
        assertEquals(View.GONE, history.findViewById(R.id.rl_history_record).getVisibility());
        // Confirms on the server that the history is gone: user 10001's count array is empty.
        assertEquals(0, post("fuJinKeTangLieBiao", "yongHuId", "10001").getJSONArray("count").length());
    }

    @Test
    public void lessonModeSearchesAnAddressChangesCityAndAsksForAHome() throws Exception {
        login("13800000001");
        Activity mode = mode();
        EditText address = (EditText) mode.findViewById(R.id.et_write_address);
        // No place is registered in PoiSearch.PLACES yet, so this search ends with the no-result
        // toast.
        address.setText("没有的地方");
        address.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitForToast("抱歉,未能找到结果");
        PoiInfo place = new PoiInfo();
        place.name = "朝阳公园";
        place.address = "北京市朝阳区朝阳公园南路1号";
        place.location = new LatLng(39.9400, 116.4300);
        // Registering one place makes the next search return exactly one row. The finally block
        // clears the static list again so other tests start without it.
        PoiSearch.PLACES.add(place);
        try {
            address.setText("朝阳公园");
            address.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            ListView found = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.clv_address);
            waitFor(() -> rows(found) == 1);
            found.getAdapter().getView(found.getHeaderViewsCount(), null, found).findViewById(R.id.ll_dizhi).performClick();
            ListView list = list(mode, R.id.listView);
            // After a place is picked the classroom list reloads around it, and the test waits
            // until 未来学堂 is the first row.
            waitFor(() -> "未来学堂".equals(text(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.tv_classroom_name)));
        } finally {
            PoiSearch.PLACES.clear();
        }

        tap(mode, R.id.ll_change_address);
        Activity city = next(mode);
        // The city screen receives the current city as an extra.
        assertEquals("北京", extra(city, "city"));
        type(city, R.id.et_stand_in, "上海");
        tap(city, R.id.btn_stand_in);
        // The city screen's result is handed back by hand; the mode screen then shows the typed
        // city.
        shadowOf(mode).receiveResult(forResult(mode), Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertEquals("上海", text(mode, R.id.tv_address_city));

        // Clears parent 10002's home address on the server, so the teacher-comes choice cannot use
        // a stored address and has to ask for one.
        post("xiuGaiJiaZhangJiaTingDiZhi", "jiaZhangId", "10002", "jiaTingDiZhi", "", "jingDu", "", "weiDu", "");
        tap(mode, R.id.tv_teacher_go);
        // The address screen is only started after the screen has checked the server, so the test
        // polls for the request.
        waitFor(() -> shadowOf(mode).peekNextStartedActivityForResult() != null);
        Intent home = forResult(mode);
        assertEquals(Select_JiaZhangDiZhiActivity.class.getName(), home.getComponent().getClassName());
        shadowOf(mode).receiveResult(home, Activity.RESULT_OK, new Intent().putExtra("address", "北京市东城区东长安街1号")
                .putExtra("longitude", "116.4040").putExtra("latitude", "39.9150"));
        assertEquals(64, code(mode));
        // The address returned by the address screen becomes the course_address of result 64.
        assertEquals("北京市东城区东长安街1号", result(mode, "course_address"));
    }

    @Test
    public void lessonPlaceFromHomeClassroomTeacherOrAMapPick() throws Exception {
        login("13800000000");
        Activity place = start(intent(SelectDidianActivity.class));
        ListView homes = list(place, R.id.location_list);
        ListView rooms = list(place, R.id.ketang_list);
        // For user 10001 the server holds two home addresses and four classrooms.
        waitFor(() -> rows(homes) == 2 && rows(rooms) == 4);
        shot(place, "place");
        tap(place, R.id.rela_add_didian);
        Activity map = next(place);
        tap(map, R.id.btn_stand_in);
        // Confirming an empty address only shows a toast; the map screen stays open.
        assertEquals("请输入地址", toast());
        type(map, R.id.et_stand_in, "北京市东城区金宝街9号");
        tap(map, R.id.btn_stand_in);
        // The map's result is handed back, and the place screen saves it as a new home address.
        // The server list grows from two to three entries.
        shadowOf(place).receiveResult(forResult(place), Activity.RESULT_OK, shadowOf(map).getResultIntent());
        waitForToast("地址修改成功");
        assertEquals(3, post("jiaTingDiZhiLieBiao", "yongHuId", "10001").getJSONArray("list").length());
        homes.performItemClick(homes.getChildAt(0), 0, 0);
        // Picking a home gives lesson type "0" and that home's address.
        assertEquals("0", result(place, "shouKeLeiXing"));
        assertEquals("北京市东城区东长安街1号", result(place, "shangkedidian"));

        Activity again = start(intent(SelectDidianActivity.class));
        ListView rooms2 = list(again, R.id.ketang_list);
        waitFor(() -> rows(rooms2) == 4);
        // Tapping the tick on the first classroom starts a booking screen for a result.
        rooms2.getAdapter().getView(0, null, rooms2).findViewById(R.id.img_duihao).performClick();
        Intent booking = forResult(again);
        // The reply reuses the id from the request's KeTangID extra under the key keTangId, so the
        // screen reports classroom 30001 with type "2".
        shadowOf(again).receiveResult(booking, Activity.RESULT_OK, new Intent().putExtra("keTangId", booking.getStringExtra("KeTangID")).putExtra("keshi", 2));
        assertEquals("2", result(again, "shouKeLeiXing"));
        assertEquals("30001", result(again, "keTangId"));

        Activity teacher = start(intent(SelectDidian_TeacherActivity.class).putExtra("laoShiId", "20001"));
        ListView places = list(teacher, R.id.jiaoshi_list);
        waitFor(() -> rows(places) == 1);
        // Teacher 20001 offers one place, and picking it gives type "1" and that address.
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        assertEquals("1", result(teacher, "shouKeLeiXing"));
        assertEquals("北京市东城区东单北大街10号", result(teacher, "shangkedidian"));
    }

    /**
     * Sets the date first, then the start and end times, and then taps add. Each call either adds
     * a slot or leaves a toast that the caller checks.
     */
    private static void pick(Activity a, Calendar day, String from, String to) {
        pickDate(a, R.id.rela_data, day);
        type(a, R.id.text_left, from);
        type(a, R.id.text_right, to);
        tap(a, R.id.btn_add);
    }

    @Test
    public void lessonTimesChecksEachSlot() throws Exception {
        login("13800000000");
        Activity times = start(intent(Select_ShangKeTimeActivity.class));
        tap(times, R.id.rela_time);
        PopupWindow hours = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        hours.getContentView().findViewById(R.id.btn_queding).performClick();
        // Confirming the hour popup closes it.
        assertFalse(hours.isShowing());
        tap(times, R.id.btn_text);
        // Confirming with no slots shows one toast, and adding without a date shows another.
        assertEquals("请选择时间", toast());
        tap(times, R.id.btn_add);
        assertEquals("请选择日期", toast());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Calendar today = Calendar.getInstance();
        // The check for a start earlier than now only runs when the current hour is past 0.
        if (today.get(Calendar.HOUR_OF_DAY) > 0) {
            pick(times, today, "0:00", "1:00");
            assertEquals("开始时间不能小于当前时间", toast());
        }
        // An end earlier than the start is rejected.
        pick(times, tomorrow, "11:00", "9:00");
        assertEquals("开始上课时间不能等于或者小于截止上课时间", toast());
        pick(times, tomorrow, "9:00", "11:00");
        // Adding the same 9:00 to 11:00 slot a second time is rejected as a duplicate.
        pick(times, tomorrow, "9:00", "11:00");
        assertEquals("请不要添加重复的时段", toast());
        // 10:00 to 12:00 overlaps 9:00 to 11:00 on the same day, so it is rejected as a conflict.
        pick(times, tomorrow, "10:00", "12:00");
        assertEquals("此日期下选择的时间有冲突，请重新选择", toast());
        pick(times, tomorrow, "15:00", "17:00");
        // Only the 9:00 to 11:00 and 15:00 to 17:00 slots were accepted.
        assertEquals(2, rows(list(times, R.id.listview)));
        shot(times, "times");
        tap(times, R.id.btn_text);
        Intent result = shadowOf(times).getResultIntent();
        assertEquals("2", result.getStringExtra("shangkecishu"));
        // Two slots of two hours each give shangkecishu "2" and keshi 4 (2 + 2).
        assertEquals(4, result.getIntExtra("keshi", 0));
        assertTrue(result.getStringExtra("firstTime").endsWith("  9:00~11:00"));
        // A new instance of the screen shows the same two rows, so the chosen slots outlive the
        // activity.
        assertEquals(2, rows((ListView) start(intent(Select_ShangKeTimeActivity.class)).findViewById(R.id.listview)));
    }

    @Test
    public void lessonDetailConfirmsAttendanceAndOpensItsOrder() throws Exception {
        login("13800000000");
        Activity lesson = start(intent(KeCiDetailActivity.class).putExtra("keCiId", "50002"));
        // The button only shows once lesson 50002 has loaded, in its pending state.
        waitFor(() -> lesson.findViewById(R.id.btn_pingjia).isShown());
        assertEquals("确认出勤", text(lesson, R.id.btn_pingjia));
        shot(lesson, "lesson");
        assertEquals("课程状态: 待确认", text(lesson, R.id.kecheng_state));
        // Events collects bus events while it is open. Closing it through try-with-resources ends
        // the capture even when an assertion fails.
        try (Events events = new Events()) {
            tap(lesson, R.id.btn_pingjia);
            waitForToast("确认出勤成功");
            // Confirming attendance posts a "day_refresh" event and closes the screen.
            assertEquals("day_refresh", ((EventBusBean) events.got.get(0)).getMessage());
            assertTrue(lesson.isFinishing());
        }
        Activity after = start(intent(KeCiDetailActivity.class).putExtra("keCiId", "50002"));
        // Reopening the lesson reads the new attended status back from the server.
        waitFor(() -> "课程状态: 已出勤".equals(text(after, R.id.kecheng_state)));
        tap(after, R.id.img_call_teacher);
        assertTrue(shadowOf(after).getNextStartedActivity().getDataString().startsWith("tel:"));
        tap(after, R.id.img_msg_teacher);
        // Messaging starts a screen for teacher user 20002.
        assertEquals("20002", extra(next(after), "userId"));
        tap(after, R.id.tv_address);
        assertTrue(text(next(after), R.id.tv_stand_in_info).contains("纬度"));
        tap(after, R.id.tv_order_num);
        // The order number opens order 40004.
        assertEquals("40004", extra(next(after), "dingDanId"));

        Activity unknown = start(intent(KeCiDetailActivity.class).putExtra("keCiId", "99999"));
        waitForToast("课次不存在");
        tap(unknown, R.id.img_call_teacher);
        // For an unknown lesson there is no teacher data, so the call button starts nothing.
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    @Test
    public void timetableOpensLeaveAndAbsenceDetailsAndTheOperations() throws Exception {
        login("13800000000");
        Activity table = start(intent(TimeTableActivity.class).putExtra("dingDanId", "40006").putExtra("xianShiMing", "张伟")
                .putExtra("dianHua", "13900000001").putExtra("laoShiId", "20001").putExtra("touXiangUrl", "/img/t.png"));
        ListView list = list(table, R.id.listView);
        // Order 40006 has ten lessons.
        waitFor(() -> rows(list) == 10);
        shot(table, "timetable");
        // Child 2 and position 2 both name the third row, which holds a leave entry.
        list.performItemClick(list.getChildAt(2), 2, 0);
        Activity leave = next(table);
        assertEquals("孩子发烧，请假一次", text(leave, R.id.tv_neirong));
        tap(leave, R.id.ll_phone);
        // The phone button dials the number passed as dianHua.
        assertEquals("tel:13900000001", shadowOf(leave).getNextStartedActivity().getDataString());
        list.performItemClick(list.getChildAt(3), 3, 0);
        assertEquals("学生未到场", text(next(table), R.id.tv_neirong));
        tap(table, R.id.tv_shaixuan);
        // tv_shaixuan opens a screen whose text names the tenth lesson.
        assertTrue(text(next(table), R.id.tv_stand_in_info).contains("第10次课"));

        Activity empty = start(intent(TimeTableActivity.class).putExtra("dingDanId", "40001"));
        // An always-true condition gives pending work one pass only; order 40001 has no lessons.
        waitFor(() -> true);
        tap(empty, R.id.tv_shaixuan);
        assertEquals("课表为空", toast());
    }

    @Test
    public void lessonTimesOfAnOrderShowTheirCodes() throws Exception {
        login("13800000000");
        start(intent(DdXiangQingActivity.class).putExtra("dingDanId", "40016"));
        // Opening the order's detail fills the shared app().shangKeTimeList, which
        // KeChengTimeActivity then reads without any extras.
        waitFor(() -> app().shangKeTimeList != null && !app().shangKeTimeList.isEmpty());
        Activity times = start(intent(KeChengTimeActivity.class));
        ListView list = list(times, R.id.listView);
        assertEquals(app().shangKeTimeList.size(), list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // The first row shows that lesson's code.
        assertEquals("837261", text(first, R.id.text_shiyongma));
        shot(times, "kechengtime");

        // Resetting the shared list makes the next wait hold until order 40004's lessons arrive,
        // not the old ones.
        app().shangKeTimeList = null;
        start(intent(DdXiangQingActivity.class).putExtra("dingDanId", "40004")); // lessons 7 and 1 days ago, in 1 and 8 days
        waitFor(() -> app().shangKeTimeList != null);
        ListView four = list(start(intent(KeChengTimeActivity.class)), R.id.listView);
        List<Boolean> greyed = new ArrayList<>();
        for (int i = 0; i < four.getAdapter().getCount(); i++) {
            // A row counts as greyed when its start text uses the yuehui color.
            greyed.add(((TextView) four.getAdapter().getView(i, null, four).findViewById(R.id.text_kaishi)).getCurrentTextColor()
                    == times.getResources().getColor(R.color.yuehui));
        }
        // Two lessons lie in the past and two in the future, so only the first two rows are
        // greyed.
        assertEquals(Arrays.asList(true, true, false, false), greyed);
    }
}
