/*
 * Posts a tutoring request through the booking form on the map tab, then cancels it and posts it
 * again twice from the request list, each time using the prefilled form. choose hands each
 * picker's result back to the form by hand, wheel sets the level wheels in the subject picker's
 * popup, and post submits and returns the request list. Later checks read the stored request
 * straight from the gateway. That way fields the list does not show, such as the price and
 * coordinates, are checked too.
 */
package com.talretix.onehourparents.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.YuYueTeacherListBean;
import com.talretix.onehourparents.map.YuYueTeacherActivity;
import com.talretix.onehourparents.view.PickerView;

import java.lang.reflect.Field;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Posting a tutoring request from the map tab, and again from an old request. */
@RunWith(RobolectricTestRunner.class)
public class PostRequestTest extends OrdersTestBase {

    /** Opens the picker of that row, lets the user act on it, and hands its answer back. */
    private static void choose(Activity a, int row, Consumer<Activity> user) {
        // The picker is the screen the click started, and it must already be finishing when the
        // user action returns; its own intent goes back with the result.
        click(a, row);
        Activity picker = next(a);
        user.accept(picker);
        assertTrue(picker.isFinishing());
        shadowOf(a).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void wheel(int id, String text) {
        // The wheels live in the latest popup window, so the subject picker's level row must have
        // been clicked first.
        PickerView p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
        try {
            // Calls the wheel's private listener directly with the text, as if the wheel had
            // stopped on it.
            Field f = PickerView.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((PickerView.onSelectListener) f.get(p)).onSelect(text);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void price(Activity a, String money) {
        choose(a, R.id.rela_jiage, p -> {
            type(p, R.id.editext, money);
            click(p, R.id.btn_add);
        });
    }

    private static void home(Activity a, int i) {
        choose(a, R.id.rela_didian, p -> {
            // The location picker lists exactly two saved homes here, and i picks the first or the
            // second.
            ListView homes = p.findViewById(R.id.location_list);
            waitFor(() -> homes.getAdapter().getCount() == 2);
            homes.performItemClick(null, i, 0);
        });
    }

    /** Posts and lands on 我的约课, whose newest row is the request waiting for teachers with its countdown. */
    private static ListView post(Activity a) {
        click(a, R.id.btn_fabu);
        waitForToast("发布成功");
        ListView lv = next(a).findViewById(R.id.listview);
        waitFor(() -> rows(lv).getCount() > 0);
        View row = newest(lv);
        assertEquals("取消需求", text(row, R.id.btn_shanchu));
        assertEquals("推荐老师", text(row, R.id.btn_queding));
        // A fresh request counts down from 30 minutes; the pattern accepts 30:00 down to 29:50,
        // allowing about ten seconds of test time.
        assertTrue(text(row, R.id.text_time).matches("剩余时间:(29:5\\d|30:00)"));
        return lv;
    }

    private static View newest(ListView lv) {
        // Row 0 is the newest request.
        return rows(lv).getView(0, null, lv);
    }

    @Test
    public void aRequestIsPostedFromTheMapAndAgainFromTheCancelledOne() throws Exception {
        Activity main = mainAfterLogin(PARENT);
        ViewGroup categories = main.findViewById(R.id.ll_shouye_leibie);
        // Every child labelled 附近 is clicked, since the loop does not stop at the first match.
        for (int i = 0; i < categories.getChildCount(); i++) {
            if ("附近".equals(((TextView) categories.getChildAt(i)).getText().toString())) {
                categories.getChildAt(i).performClick();
            }
        }
        click(main, R.id.img_yuyue);
        Activity a = next(main);
        assertEquals(YuYueTeacherActivity.class, a.getClass());

        // Posting an empty form names the subject first and keeps the form open.
        click(a, R.id.btn_fabu);
        assertEquals("请选择辅导学科", toast());
        assertFalse(a.isFinishing());
        choose(a, R.id.rela_xueke, p -> {
            click(p, R.id.rela_xue);
            // Level and grade are set on the two wheels, then the second subject in the list is
            // picked, giving 小学 三年级 数学.
            wheel(R.id.pickview, "小学");
            wheel(R.id.pickview2, "三年级");
            ListView subjects = p.findViewById(R.id.listxueke);
            subjects.performItemClick(null, 1, 0);
            click(p, R.id.btn_text);
        });
        assertEquals("小学 三年级 数学", text(a, R.id.text_xueke));
        price(a, "120");
        home(a, 0);
        type(a, R.id.edit_beizhu, "周末上午");
        ListView lv = post(a);
        assertEquals("小学 三年级 数学", text(newest(lv), R.id.text_xueduan_nianji_kemu));
        assertEquals("北京市东城区东长安街1号", text(newest(lv), R.id.text_location));

        // Cancelling turns the row's main button into booking again.
        click(newest(lv), R.id.btn_shanchu);
        waitForToast("操作成功");
        assertEquals("再次预约", text(newest(lv), R.id.btn_queding));
        click(newest(lv), R.id.btn_queding);
        // The list belongs to the request screen, and that screen starts the prefilled form.
        Activity again = next((Activity) lv.getContext());
        // The form fills in from the old request after it loads, so the test waits for the note
        // before reading the other fields.
        waitFor(() -> "周末上午".equals(text(again, R.id.edit_beizhu)));
        assertEquals("小学 三年级 数学", text(again, R.id.text_xueke));
        assertEquals("￥120", text(again, R.id.text_jiage));
        price(again, "200");
        home(again, 1);
        ListView lv2 = post(again);
        assertEquals("北京市西城区西单北大街120号", text(newest(lv2), R.id.text_location));
        String id = ((YuYueTeacherListBean.YuYueTeacherBean) rows(lv2).getItem(0)).dingDanId;
        // The list does not show the price, so the stored order is read from the gateway to check
        // that the new 200 was saved.
        assertEquals("200", post("dingDanXiangQing", "dingDanId", id).getJSONArray("list").getJSONObject(0).getString("keChengDanJia"));

        click(newest(lv2), R.id.btn_shanchu);
        waitForToast("操作成功");
        click(newest(lv2), R.id.btn_queding);
        Activity third = next((Activity) lv2.getContext());
        // The third post changes nothing, so the address chosen on the second post must carry
        // over.
        waitFor(() -> "北京市西城区西单北大街120号".equals(text(third, R.id.text_didian)));
        ListView lv3 = post(third);
        String id3 = ((YuYueTeacherListBean.YuYueTeacherBean) rows(lv3).getItem(0)).dingDanId;
        JSONObject rebooked = post("dingDanXiangQing", "dingDanId", id3).getJSONArray("list").getJSONObject(0);
        // The stored coordinates of the rebooked request are checked too, not only the shown
        // address.
        assertEquals("116.3740", rebooked.getString("jingDu"));
        assertEquals("39.9100", rebooked.getString("weiDu"));
    }
}
