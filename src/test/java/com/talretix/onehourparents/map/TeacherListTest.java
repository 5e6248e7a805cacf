/*
 * Drives the teacher list screen under Robolectric and checks which teachers it reloads to after
 * each sort, course or filter choice. list() builds the screen with the extras the map's button
 * passes and blocks until the first load fills teacherList. Each picker the list starts for a
 * result is started by hand through result(), and answer() feeds its reply back. The popup views
 * stay in use across several picks, so later assertions read the same view objects. The last two
 * tests start the range, price, stage, grade and subject pickers on their own and read the toast
 * or result intent each one gives.
 */
package com.talretix.onehourparents.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.TeacherBean;
import com.talretix.onehourparents.view.PickerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The teacher list with its popups, ranges and district pick; the small pickers. */
@RunWith(RobolectricTestRunner.class)
public class TeacherListTest extends MapTestBase {

    /** The list as the map's "teacher list" button opens it (2 km, no subject), at the map's location. */
    private static ActivityController<TeacherListActivity> list(String type) {
        // The coordinates go on the application object before the activity is built, so they are
        // already set when setup() runs create and resume.
        DemoApplication.getInstance().weiDuX = "39.915";
        DemoApplication.getInstance().jingDuY = "116.404";
        // Stage, grade and subject are all "不限", sort and teacher type are 0, and distance is
        // "2000". Only the list type changes between calls, and the tests use "0" and "1".
        Intent i = intent(TeacherListActivity.class).putExtra("TeacherListtype", type).putExtra("selected_xueduan", "不限")
                .putExtra("selected_nianji", "不限").putExtra("selected_kemu", "不限").putExtra("paiXuLeiXing", 0)
                .putExtra("juli", "2000").putExtra("jiaoShiLeiXing", 0).putExtra("xueDuan", "不限").putExtra("nianJi", "不限")
                .putExtra("xueKe", "不限");
        // setup() takes the activity through create, start, resume and visible. The wait then
        // holds until the asynchronous load has put at least one teacher in teacherList, so no
        // caller gets an empty list.
        ActivityController<TeacherListActivity> c = Robolectric.buildActivity(TeacherListActivity.class, i).setup();
        waitFor(() -> !c.get().teacherList.isEmpty());
        return c;
    }

    /**
     * Collects the display names in list order, so a comparison against them checks order as well
     * as membership.
     */
    private static List<String> names(TeacherListActivity a) {
        List<String> out = new ArrayList<>();
        for (TeacherBean.teacherBean t : a.teacherList) {
            out.add(t.xianShiMing);
        }
        return out;
    }

    /** Waits for the list to reload to exactly these teachers. */
    private static void expect(TeacherListActivity a, String... teachers) {
        // List equality needs the same names, the same count and the same order. A reload that
        // sorts differently or adds or drops a teacher keeps the wait going.
        waitFor(() -> names(a).equals(List.of(teachers)));
    }

    private static View popup() {
        // Reads the content of the most recent PopupWindow recorded by the shadow application.
        // Call it right after the click that opens the popup, or it returns an older one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Opens the picker the list started for this result. */
    private static Activity result(Activity from, int requestCode) {
        // Taking the next started-for-result intent also consumes it. The request code check ties
        // each picker to its field: the filter test uses 17 for teaching age, 16 for price and 72
        // for the area.
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(requestCode, r.requestCode);
        return start(r.intent);
    }

    /** Hands the picker's answer back to the list. */
    private static void answer(Activity from, Activity picker) {
        // Sends the picker's own result code and result intent back to the list, matched to the
        // intent the list originally started.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void listLoadsSortsPagesAndOpensATeacher() {
        login();
        // With list type "0", four teachers load, and the title counts three of them as online.
        TeacherListActivity a = list("0").get();
        assertEquals(4, a.teacherList.size());
        assertEquals("老师列表(3位在线)", ((TextView) a.findViewById(R.id.text_title)).getText().toString());

        click(a, R.id.rela_paixu);
        ListView sorts = popup().findViewById(R.id.list_paixu);
        // The sort row at adapter position 4 is built through the adapter and its rl_line child is
        // clicked, because the popup's list is never laid out. The expected order afterwards is 赵,
        // 李, 张, 王.
        sorts.getAdapter().getView(4, null, sorts).findViewById(R.id.rl_line).performClick();
        expect(a, "赵老师", "李老师", "张老师", "王老师");

        // A second page request with all four teachers already shown must toast "已加载全部数据" and
        // leave the size at 4, so nothing is appended twice.
        a.onLoad();
        waitForToast("已加载全部数据");
        assertEquals(4, a.teacherList.size());

        ListView rows = a.findViewById(R.id.listview);
        // The first row after the sort is 赵老师. Clicking its rela_dianji opens the profile, and the
        // profile must receive id "20004".
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.rela_dianji).performClick();
        Activity profile = next(a);
        assertEquals(TeacherZiLiaoActivity.class, profile.getClass());
        assertEquals("20004", profile.getIntent().getStringExtra("laoshiID"));

        // A second list built with type "1" must also load four teachers.
        assertEquals(4, list("1").get().teacherList.size());
    }

    @Test
    public void coursePopupAndFilterPopupNarrowTheList() throws Exception {
        login();
        ActivityController<TeacherListActivity> c = list("0");
        TeacherListActivity a = c.get();
        click(a, R.id.rela_kecheng);
        View course = popup();
        // Ticking check_yixiaoshi, turning the popup's wheel to 初中 and confirming should leave
        // only 张老师.
        course.findViewById(R.id.check_yixiaoshi).performClick();
        pick((PickerView) course.findViewById(R.id.pickview), "初中");
        course.findViewById(R.id.btn_xueduan_nianji_kemu).performClick();
        expect(a, "张老师");

        click(a, R.id.rela_shuaixuan);
        View filter = popup();
        // line1 and check_nv are clicked first. The age and price ranges are then typed into their
        // pickers and handed back, and the popup shows each range in place.
        filter.findViewById(R.id.line1).performClick();
        filter.findViewById(R.id.check_nv).performClick();
        filter.findViewById(R.id.rela_jiaoling).performClick();
        Activity age = result(a, 17);
        type(age, R.id.editext_di, "3");
        type(age, R.id.editext_gao, "6");
        click(age, R.id.btn_queding);
        answer(a, age);
        assertEquals("3 年 ~ 6 年", ((TextView) filter.findViewById(R.id.text_age)).getText().toString());
        filter.findViewById(R.id.rela_jiage).performClick();
        Activity price = result(a, 16);
        type(price, R.id.editext_di, "100");
        type(price, R.id.editext_gao, "130");
        click(price, R.id.btn_queding);
        answer(a, price);
        assertEquals("100 元 ~ 130 元", ((TextView) filter.findViewById(R.id.text_jiage)).getText().toString());
        filter.findViewById(R.id.btn_queding).performClick();
        // With both ranges and the two choices applied, only 李老师 should remain.
        expect(a, "李老师");

        filter.findViewById(R.id.check_buxian).performClick();
        filter.findViewById(R.id.rela_quyu).performClick();
        // At the top level of the area picker, position 0 is "不限". Position 1 stays on the same
        // screen and switches it to the city level. Position 0 at that level opens the district
        // screen with proviceID "110100".
        Activity sheng = result(a, 72);
        ListView provinces = sheng.findViewById(R.id.listview);
        assertEquals("不限", provinces.getAdapter().getItem(0));
        shadowOf(provinces).performItemClick(1);
        assertEquals("请选择市", ((TextView) sheng.findViewById(R.id.text_title)).getText().toString());
        shadowOf(provinces).performItemClick(0);
        Activity qu = next(sheng);
        assertEquals("110100", qu.getIntent().getStringExtra("proviceID"));
        ListView districts = qu.findViewById(R.id.listview);
        // Districts load asynchronously, and four must be listed before the first row is clicked.
        waitFor(() -> districts.getAdapter().getCount() == 4);
        districts.getAdapter().getView(0, null, districts).findViewById(R.id.rl_line).performClick();
        // The district screen's reply reaches the province screen as cancelled with no data, and
        // the province screen is still expected to finish. The district text appears in the filter
        // popup only after the list goes through pause, stop, restart and resume.
        shadowOf(sheng).receiveResult(qu.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals(true, sheng.isFinishing());
        c.pause().stop().restart().resume();
        assertEquals("北京市 北京市 东城区", ((TextView) filter.findViewById(R.id.text_select_location)).getText().toString());
        filter.findViewById(R.id.btn_queding).performClick();
        // Confirming with the district set should narrow the list to 张老师.
        expect(a, "张老师");
        c.pause().stop().restart().resume(); // back from a teacher's page: the district still counts
        // Clearing teacherList first means the next expect passes only on a fresh reload, not on
        // the names already shown.
        a.teacherList.clear();
        filter.findViewById(R.id.btn_queding).performClick();
        expect(a, "张老师");

        filter.findViewById(R.id.rela_quyu).performClick();
        Activity anyArea = result(a, 72);
        // Picking "不限" on the area picker's top level returns straight to the list and empties the
        // location text.
        shadowOf((ListView) anyArea.findViewById(R.id.listview)).performItemClick(0);
        answer(a, anyArea);
        assertEquals("", ((TextView) filter.findViewById(R.id.text_select_location)).getText().toString());
    }

    @Test
    public void rangeAndPricePickersCheckWhatIsTyped() {
        // The teaching-age picker refuses an empty entry and a start above the end, for example 6
        // to 3. Its btn_buxian returns an empty jiaoLingQiShi.
        Activity age = start(intent(JiaoAgeActivity.class));
        click(age, R.id.btn_queding);
        assertEquals("请输入教龄", ShadowToast.getTextOfLatestToast());
        type(age, R.id.editext_di, "6");
        type(age, R.id.editext_gao, "3");
        click(age, R.id.btn_queding);
        assertEquals("起始教龄不能大于截止教龄", ShadowToast.getTextOfLatestToast());
        click(age, R.id.btn_buxian);
        assertEquals("", shadowOf(age).getResultIntent().getStringExtra("jiaoLingQiShi"));

        Activity price = start(intent(JiaGeActivity.class));
        click(price, R.id.btn_queding);
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        // Ten-digit ends are refused as "价格不合理" before the order check. 200 to 100 is then refused
        // because the start is above the end.
        type(price, R.id.editext_di, "1234567890");
        type(price, R.id.editext_gao, "1234567890");
        click(price, R.id.btn_queding);
        assertEquals("价格不合理", ShadowToast.getTextOfLatestToast());
        type(price, R.id.editext_di, "200");
        type(price, R.id.editext_gao, "100");
        click(price, R.id.btn_queding);
        assertEquals("起始价格不能高于截止价格", ShadowToast.getTextOfLatestToast());

        Activity unit = start(intent(SelectJiaGeActivity.class));
        click(unit, R.id.btn_add);
        assertEquals("请输入课程单价", ShadowToast.getTextOfLatestToast());
        // The unit price is refused at 0 and at 1001, each with its own message. 150 is accepted
        // and returned as the same text under keChengDanJia.
        type(unit, R.id.editext, "0");
        click(unit, R.id.btn_add);
        assertEquals("请输入合理的课程单价", ShadowToast.getTextOfLatestToast());
        type(unit, R.id.editext, "1001");
        click(unit, R.id.btn_add);
        assertEquals("请输入常人接受的课程单价", ShadowToast.getTextOfLatestToast());
        type(unit, R.id.editext, "150");
        click(unit, R.id.btn_add);
        assertEquals("150", shadowOf(unit).getResultIntent().getStringExtra("keChengDanJia"));
    }

    @Test
    public void stageGradeAndSubjectPickersReturnWhatWasPicked() throws Exception {
        login();
        Activity stage = start(intent(SelectXueDuanActivity.class));
        // On the stage screen both wheels are turned, to 高中 and 高二, and the result carries exactly
        // those two values.
        click(stage, R.id.rela_select);
        pick((PickerView) popup().findViewById(R.id.pickview), "高中");
        pick((PickerView) popup().findViewById(R.id.pickview2), "高二");
        click(stage, R.id.btn_text);
        assertEquals("高中", shadowOf(stage).getResultIntent().getStringExtra("xueduan"));
        assertEquals("高二", shadowOf(stage).getResultIntent().getStringExtra("nianji"));

        Activity two = start(intent(Select_XueDuanTwoActivity.class));
        click(two, R.id.rela_select);
        // Only the stage wheel is turned here, yet 四年级 comes back as the grade. Turning the stage
        // wheel back to "不限" makes the grade "不限" as well.
        pick((PickerView) popup().findViewById(R.id.pickview), "小学");
        click(two, R.id.check_shuxue);
        click(two, R.id.btn_text);
        Intent r = shadowOf(two).getResultIntent();
        assertEquals(List.of("小学", "四年级", "数学"), List.of(r.getStringExtra("xueduan"), r.getStringExtra("nianji"), r.getStringExtra("kemu")));
        click(two, R.id.rela_select);
        pick((PickerView) popup().findViewById(R.id.pickview), "不限");
        click(two, R.id.btn_text);
        assertEquals("不限", shadowOf(two).getResultIntent().getStringExtra("nianji"));

        Activity both = start(intent(SelectXueDuanAndXueKeActivity.class));
        click(both, R.id.rela_xue);
        pick((PickerView) popup().findViewById(R.id.pickview), "初中");
        pick((PickerView) popup().findViewById(R.id.pickview2), "九年级");
        // Item 2 of the subject list is 英语, and it is returned together with the two wheel values.
        shadowOf((ListView) both.findViewById(R.id.listxueke)).performItemClick(2);
        click(both, R.id.btn_text);
        r = shadowOf(both).getResultIntent();
        assertEquals(List.of("初中", "九年级", "英语"), List.of(r.getStringExtra("xueduan"), r.getStringExtra("nianji"), r.getStringExtra("kemu")));
        both = start(intent(SelectXueDuanAndXueKeActivity.class));
        // A fresh screen's btn_buxian returns "不限" as the grade without any wheel being touched.
        click(both, R.id.btn_buxian);
        assertEquals("不限", shadowOf(both).getResultIntent().getStringExtra("nianji"));

        // The xueKe extra "数学" makes row 1 show its tick. Clicking row 2 sets 英语 as the result
        // straight away, with no confirm button.
        Activity subject = start(intent(SelectXueKeActivity.class).putExtra("xueKe", "数学"));
        ListView subjects = subject.findViewById(R.id.childrenList);
        assertEquals(View.VISIBLE, subjects.getAdapter().getView(1, null, subjects).findViewById(R.id.img_duihao).getVisibility());
        shadowOf(subjects).performItemClick(2);
        assertEquals("英语", shadowOf(subject).getResultIntent().getStringExtra("kemu"));

        // This screen is only started, which checks that it opens without throwing.
        start(intent(JiaoShiXingBieActivity.class));
    }
}
