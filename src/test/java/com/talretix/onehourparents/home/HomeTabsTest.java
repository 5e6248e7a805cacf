/*
 * Robolectric tests that drive MainUI as a guest or as the seeded parent and check which sections
 * show and which screen each tap opens. guest() and parent() build the main screen and block until
 * the city, and for the parent MainUI.mJiGouLieBiaoBean, are filled. The helpers layout, text,
 * shows and tap re-lay the window, search the view tree for a shown text, click that row and
 * return the next started intent, which assertOpens checks. Because the city and list live in
 * static fields that outlive each activity, the @Before method clears them so the waits start from
 * null.
 */
package com.talretix.onehourparents.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.AppTestBase;
import com.talretix.onehourparents.LandActivity;
import com.talretix.onehourparents.MainUI;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.activity.JingXuanDaiJinQuanActivity;
import com.talretix.onehourparents.activity.JingXuanKeTangZhuYeActivity;
import com.talretix.onehourparents.activity.KeTangZhuYeActivity;
import com.talretix.onehourparents.activity.ShijingActivity;
import com.talretix.onehourparents.activity.TuoGuanDetailActivity;
import com.talretix.onehourparents.activity.YingKeBaoMingActivity;
import com.talretix.onehourparents.bean.YuYueTeacherListBean;
import com.talretix.onehourparents.me.ChoiceAgencyActivity;
import com.talretix.onehourparents.me.OrderActivity;
import com.talretix.onehourparents.orderform.DdXiangQingActivity;
import com.talretix.onehourparents.service.LoginHxService;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;
import com.talretix.weidianstudent.activity.CourseHomeActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** MainUI's tabs: recommend, the home categories, institutions, orders and messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class HomeTabsTest extends AppTestBase {

    /**
     * Runs before each test; without it a city id left by an earlier test would satisfy the waits
     * in guest() and parent() before this test's own load had finished.
     */
    @Before
    public void noCityYet() {
        DemoApplication.lastCityId = null;
        DemoApplication.lastCity = null;
        MainUI.mJiGouLieBiaoBean = null;
    }

    /**
     * Builds MainUI with no login and waits until a city id is set and both ll_jigou_tuijian and
     * ll_tg_tuijian are shown, so the recommend tab's data has arrived before any assertion.
     */
    private static MainUI guest() {
        MainUI main = Robolectric.buildActivity(MainUI.class).setup().get();
        waitFor(() -> DemoApplication.lastCityId != null && visible(main, R.id.ll_jigou_tuijian) && visible(main, R.id.ll_tg_tuijian));
        return main;
    }

    /**
     * Logs in through LandActivity's form with the seeded parent's phone and password, and takes
     * the MainUI that the login starts. It then waits until both the city id and
     * MainUI.mJiGouLieBiaoBean are non-null, which the institutions-tab tests need.
     */
    private static MainUI parent() {
        LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
        type(land, R.id.et_Phone, "13800000000");
        type(land, R.id.et_password, "123456");
        click(land, R.id.btn_Login);
        MainUI main = (MainUI) next(land);
        waitFor(() -> DemoApplication.lastCityId != null && MainUI.mJiGouLieBiaoBean != null);
        return main;
    }

    /**
     * isShown also requires every ancestor to be visible, so a view inside a hidden section counts
     * as not visible; a missing id gives false rather than an exception.
     */
    static boolean visible(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.isShown();
    }

    /** Lays the window out again, so lists that just got data create their rows. */
    static void layout(Activity a) {
        // Measures with EXACTLY specs at the decor's current size and lays out again at that size,
        // so lists whose adapters got data since the last pass attach their row views; without it
        // the tree searches below find no rows.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    /** The shown TextView with exactly this text, or null. */
    static TextView text(View v, String text) {
        // Depth-first search in child order: a TextView matches only if it is shown and its whole
        // text equals the argument, and the first match wins, so hidden copies of the same text
        // are skipped.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The shown TextView with exactly this text on the laid-out screen, or null. */
    static TextView shows(Activity a, String text) {
        // Lays out first so rows that arrived since the last pass can be found.
        layout(a);
        return text(a.getWindow().getDecorView(), text);
    }

    static Intent tap(Activity a, String text) {
        // Searches the whole window; the three-argument form narrows the search when the same text
        // appears in several sections.
        return tap(a, a.getWindow().getDecorView(), text);
    }

    /** Clicks the row showing this text in scope (the nearest clickable ancestor, or the list row); returns the started intent. */
    static Intent tap(Activity a, View scope, String text) {
        // Lays out before searching so newly added rows exist, and fails with the missing text if
        // none is shown.
        layout(a);
        View v = text(scope, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof ListView)) v = (View) v.getParent();
        // ListView rows report clicks through the list's item listener rather than their own, so
        // the row's position and item id are looked up and passed to performItemClick.
        if (v.getParent() instanceof ListView) {
            ListView lv = (ListView) v.getParent();
            int pos = lv.getPositionForView(v);
            lv.performItemClick(v, pos, lv.getItemIdAtPosition(pos));
        } else {
            v.performClick();
        }
        // Pops the next started activity from the shadow's queue, so each tap sees only the intent
        // it caused; it is null if the click started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The extra is compared with equals, so its type must match too: at 251 the "type" extra must
     * be the Integer 0, not the String "0".
     */
    static void assertOpens(Intent intent, Class<?> screen, String extra, Object value) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getExtras().get(extra));
    }

    @Test
    public void recommendTabShowsItsSectionsToAGuestAndOpensThem() throws Exception {
        MainUI main = guest();
        // A guest with no chosen city gets 北京市, a two-page banner and the not-logged-in hint
        // instead of the no-course one.
        assertEquals("北京市", ((TextView) main.findViewById(R.id.tv_shaixuan)).getText().toString());
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.convenientBanner);
        // The banner's first child is its ViewPager, whose adapter count is the page count.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertTrue(visible(main, R.id.tuijian_keci_no_land));
        assertFalse(visible(main, R.id.tuijian_keci_no_course));

        // The tap is scoped to this list because 阳光学习室 also appears in the coupon marquee; at 259
        // the same text in the marquee opens the coupon screen instead.
        View rooms = main.findViewById(R.id.jg_xRecyclerView);
        assertOpens(tap(main, rooms, "阳光学习室"), JingXuanKeTangZhuYeActivity.class, "keTangId", "30001");
        Intent plain = tap(main, rooms, "启明教室");
        assertOpens(plain, KeTangZhuYeActivity.class, "type", 0);
        // Starts the plain classroom screen from the returned intent to check that it loads and
        // shows its address.
        Activity room = start(plain);
        waitFor(() -> shows(room, "地址：北京市东城区崇文门外大街3号") != null);
        assertOpens(tap(main, "初二数学提高班"), CourseHomeActivity.class, "id", "80101");
        assertOpens(tap(main, "初中物理影课"), YingKeBaoMingActivity.class, "classId", "81001");
        assertOpens(tap(main, "小学奥数影课"), YingKeBaoMingActivity.class, "classId", "81003");
        assertOpens(tap(main, "阳光午托班"), TuoGuanDetailActivity.class, "id", "80103");
        assertEquals("12人领取", ((TextView) main.findViewById(R.id.tv_daijinquan_lingqu_renshu)).getText().toString());
        Intent quan = tap(main, main.findViewById(R.id.upMarquee_view), "阳光学习室");
        assertOpens(quan, JingXuanDaiJinQuanActivity.class, "daiJinQuanId", "90001");
        // The coupon intent also carries the int extra "type" of 3 beside its id 90001.
        assertEquals(3, quan.getIntExtra("type", 0));
    }

    @Test
    public void withoutTheGatewayTheBannerIsLocalAndTheSectionsStayHidden() {
        // With the gateway off the banner falls back to one page, the clickable sections stay
        // hidden and no city id is ever set.
        withoutGateway(() -> {
            MainUI main = Robolectric.buildActivity(MainUI.class).setup().get();
            ViewGroup banner = (ViewGroup) main.findViewById(R.id.convenientBanner);
            // The banner's adapter is set later than setup, so the count is read only once it
            // exists.
            waitFor(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
            assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
            assertFalse(visible(main, R.id.rl_click));
            assertFalse(visible(main, R.id.ll_msk_tuijian));
            assertNull(DemoApplication.lastCityId);
        });
    }

    @Test
    public void aCityChangeAndAPullReloadTheRecommendations() throws Exception {
        MainUI main = guest();
        click(main, R.id.tv_shaixuan);
        // The city picker is the latest dialog; clicking item 1 picks 上海市, which sets the city id
        // to 310100 and empties the sections and the coupon marquee.
        AlertDialog cities = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(cities).clickOnItem(1);
        ViewGroup coupons = (ViewGroup) main.findViewById(R.id.upMarquee_view);
        waitFor(() -> !visible(main, R.id.ll_jigou_tuijian) && coupons.getChildCount() == 0 && !visible(main, R.id.ll_msk_tuijian)
                && !visible(main, R.id.ll_tg_tuijian));
        assertEquals("310100", DemoApplication.lastCityId);
        assertEquals("上海市", ((TextView) main.findViewById(R.id.tv_shaixuan)).getText().toString());

        // Resets the city statics straight back to 北京市 without the dialog, so the following
        // refresh must reload the filled sections.
        DemoApplication.lastCityId = "110100";
        DemoApplication.lastCity = "北京市";
        // the pull itself is an animation the paused looper never ends: hand the released pull to the fragment's handler
        PtrFrameLayout ptr = (PtrFrameLayout) main.findViewById(R.id.tuijian_ptr);
        // Reads PtrFrameLayout's private mPtrHandler by reflection; if the library renames that
        // field this fails with NoSuchFieldException.
        java.lang.reflect.Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(ptr)).onRefreshBegin(ptr);
        // All four sections coming back after onRefreshBegin shows that the refresh reloaded for
        // the reset city.
        waitFor(() -> visible(main, R.id.ll_jigou_tuijian) && coupons.getChildCount() > 0 && visible(main, R.id.ll_msk_tuijian)
                && visible(main, R.id.ll_tg_tuijian));
    }

    @Test
    public void moreLinksSwitchTheHomeCategoryAndItsPagesOpenTheirItems() throws Exception {
        MainUI main = guest();
        // Each "more" link lives on the recommend tab, so selectShouYeIndex(0) returns there
        // before the next link. Row texts join name, price and count with four spaces each and
        // must match exactly.
        click(main, R.id.tv_more_msk);
        waitFor(() -> shows(main, "小学英语口语班    ￥900    12人报名") != null);
        assertOpens(tap(main, "初二数学提高班    ￥1200    18人报名"), CourseHomeActivity.class, "name", "初二数学提高班");
        main.selectShouYeIndex(0);
        click(main, R.id.tv_more_yk);
        waitFor(() -> shows(main, "高中化学影课    ￥880.00    21人报名") != null);
        assertOpens(tap(main, "初中物理影课    ￥680.00    35人报名"), YingKeBaoMingActivity.class, "classId", "81001");
        main.selectShouYeIndex(0);
        click(main, R.id.tv_more_tg);
        waitFor(() -> shows(main, "阳光午托班    ￥1500.00/月    25人报名") != null);
        main.selectShouYeIndex(0);
        click(main, R.id.tv_more_jigou);
        // The institutions link shows shouye_recyclerview with its jx_mid_layout filter bar and
        // hides the recommend tab's tj_scroll.
        waitFor(() -> visible(main, R.id.shouye_recyclerview) && shows(main, "未来学堂") != null);
        assertTrue(visible(main, R.id.jx_mid_layout));
        assertFalse(visible(main, R.id.tj_scroll));
    }

    @Test
    public void aParentSeesTheNextLessonAndOpensItsLiveView() throws Exception {
        MainUI main = parent();
        // For a logged-in parent the next-lesson card replaces the not-logged-in hint.
        waitFor(() -> visible(main, R.id.tuijian_keci_course_detail_ly));
        assertEquals("影课", ((TextView) main.findViewById(R.id.tuijian_keci_course_type)).getText().toString());
        assertEquals("王乐乐", ((TextView) main.findViewById(R.id.tuijian_keci_teacher)).getText().toString());
        assertEquals("阳光教育", ((TextView) main.findViewById(R.id.tuijian_keci_kindergarten)).getText().toString());
        assertTrue(visible(main, R.id.tuijian_keci_banji_dongtai_img));
        assertFalse(visible(main, R.id.tuijian_keci_no_land));
        click(main, R.id.tuijian_keci_banji_dongtai_fl);
        // The click hides tuijian_keci_banji_dongtai_img at once, before the next activity is
        // taken.
        assertFalse(visible(main, R.id.tuijian_keci_banji_dongtai_img));
        Activity live = next(main);
        assertEquals(ShijingActivity.class, live.getClass());
        assertEquals("B1001", live.getIntent().getStringExtra("classId"));
        assertEquals("O1001", live.getIntent().getStringExtra("oId"));
    }

    @Test
    public void institutionsTabListsSortsAndFiltersTheCitysClassrooms() throws Exception {
        MainUI main = parent();
        // Index 3 is the tab holding shouye_recyclerview and the jx_mid filter bar.
        main.selectShouYeIndex(3);
        View list = main.findViewById(R.id.shouye_recyclerview);
        // Four rows are laid out, and the footer 没有更多了 and a ￥10代金券 label show under the list.
        waitFor(() -> names(list).length == 4);
        assertEquals("阳光学习室", names(list)[0]);
        assertNotNull(shows(main, "没有更多了"));
        assertNotNull(shows(main, "￥10代金券"));
        assertOpens(tap(main, list, "书香课堂"), JingXuanKeTangZhuYeActivity.class, "keTangId", "30002");

        click(main, R.id.jx_mid_right_layout);
        // The sort popup's list; clicking position 2 picks the third option, labelled 距离最近.
        ListView sorts = (ListView) lastPopup().findViewById(R.id.jx_pop_leixing_listview);
        sorts.performItemClick(null, 2, 2);
        assertEquals("距离最近", ((TextView) main.findViewById(R.id.jx_mid_right_text)).getText().toString());
        // The sort's reply rebinds the rows, so a blanked name shows when it has arrived.
        ((TextView) list.findViewById(R.id.jx_item_name)).setText("");
        waitFor(() -> names(list).length == 4 && "阳光学习室".equals(names(list)[0]));

        click(main, R.id.jx_mid_left_layout);
        // This content view is kept and used again at 362 instead of calling lastPopup a second
        // time.
        View areas = lastPopup();
        ((ListView) areas.findViewById(R.id.jx_pop_quyu_right_listview)).performItemClick(null, 0, 0);
        assertEquals("3km", ((TextView) main.findViewById(R.id.jx_mid_left_text)).getText().toString());
        waitFor(() -> names(list).length == 3);
        click(main, R.id.jx_mid_left_layout);
        ((ListView) areas.findViewById(R.id.jx_pop_quyu_left_listview)).performItemClick(null, 1, 1);
        ListView right = (ListView) areas.findViewById(R.id.jx_pop_quyu_right_listview);
        assertEquals(4, right.getAdapter().getCount());
        right.performItemClick(null, 0, 0);
        assertEquals("东城区(2)", ((TextView) main.findViewById(R.id.jx_mid_left_text)).getText().toString());
        waitFor(() -> names(list).length == 2);
        assertOpens(tap(main, "启明教室"), KeTangZhuYeActivity.class, "keTangId", "30003");
    }

    static View lastPopup() {
        // The content view of the latest popup window shown anywhere in the app.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The classroom names the institutions list shows, in order. */
    static String[] names(View list) {
        // Counts only attached row views, not the adapter's items; the tall w360dp-h1200dp screen
        // configured on the class lets all rows lay out at once. Children without jx_item_name,
        // such as the footer, are skipped.
        layout((Activity) list.getContext());
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            TextView name = (TextView) ((ViewGroup) list).getChildAt(i).findViewById(R.id.jx_item_name);
            if (name != null) out.add(name.getText().toString());
        }
        return out.toArray(new String[0]);
    }

    @Test
    public void choosingAnInstitutionNarrowsTheInstitutionsTab() throws Exception {
        MainUI main = parent();
        main.selectShouYeIndex(3);
        View list = main.findViewById(R.id.shouye_recyclerview);
        waitFor(() -> names(list).length == 4);
        // Starts ChoiceAgencyActivity alongside MainUI. Tapping a group finishes it and stores its
        // id and name in shared preferences, and the open list then narrows to 启明教室 and 未来学堂 in
        // that order.
        Activity choice = start(new Intent(main, ChoiceAgencyActivity.class));
        tap(choice, "启明教育集团");
        assertTrue(choice.isFinishing());
        assertEquals("70002", SharedPreferencesUtils.getString(main, "jiGouId", ""));
        assertEquals("启明教育集团", SharedPreferencesUtils.getString(main, "jiGouMingCheng", ""));
        waitFor(() -> java.util.Arrays.asList(names(list)).equals(java.util.Arrays.asList("启明教室", "未来学堂")));
    }

    @Test
    public void ordersTabListsTheParentsOrdersByStatusAndOpensOne() throws Exception {
        MainUI guest = Robolectric.buildActivity(MainUI.class).setup().get();
        // A guest's orders tab shows only the login prompt.
        click(guest, R.id.tv_main_tab_dingdan);
        waitFor(() -> shows(guest, "登录后查看订单") != null);

        MainUI main = parent();
        click(main, R.id.tv_main_tab_dingdan);
        waitFor(() -> shows(main, "订单号: YJ202400040003") != null);
        // tv_tab_2 switches the pager to item 1, whose list shows a single order; opening it
        // passes id 40003 and the status string "1".
        click(main, R.id.tv_tab_2);
        ViewPager pages = (ViewPager) main.findViewById(R.id.viewpager);
        assertEquals(1, pages.getCurrentItem());
        View unpaid = ((FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView();
        waitFor(() -> ((ListView) unpaid.findViewById(R.id.lv_dingdan)).getCount() == 1);
        Intent open = tap(main, unpaid, "订单号: YJ202400040003");
        assertOpens(open, DdXiangQingActivity.class, "dingDanId", "40003");
        assertEquals("1", open.getStringExtra("dingDanZhuangTai_Int"));

        // The orderIndex extra of 3 opens OrderActivity at page 3. Every row there must carry one
        // of the listed dingDanZhuangTai codes.
        Activity orders = start(new Intent(main, OrderActivity.class).putExtra("orderIndex", 3));
        ViewPager orderPages = (ViewPager) orders.findViewById(R.id.viewpager);
        assertEquals(3, orderPages.getCurrentItem());
        View ended = ((FragmentPagerAdapter) orderPages.getAdapter()).getItem(3).getView();
        ListView endedList = (ListView) ended.findViewById(R.id.lv_dingdan);
        waitFor(() -> endedList.getCount() > 0);
        for (int i = 0; i < endedList.getCount(); i++) {
            String status = ((YuYueTeacherListBean.YuYueTeacherBean) endedList.getItemAtPosition(i)).dingDanZhuangTai;
            assertTrue(status, java.util.Arrays.asList("2", "7", "8", "9", "10", "11", "12").contains(status));
        }
        assertNotNull(shows(orders, "订单完成")); // the state as the order detail names it
    }

    @Test
    public void messagesTabShowsTheChatStandInsConversations() throws Exception {
        MainUI main = parent();
        // Login starts LoginHxService; the test runs it by hand with that intent so the chat login
        // completes. The messages tab then shows the huanXinId from the intent, a newline and
        // 暂无会话.
        Intent chatLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(LoginHxService.class, chatLogin).create().startCommand(0, 1);
        click(main, R.id.tv_main_tab_xiaoxi);
        assertEquals("消息", ((TextView) main.findViewById(R.id.text_title)).getText().toString());
        assertNotNull(shows(main, "聊天账号: " + chatLogin.getStringExtra("huanXinId") + "\n暂无会话"));
    }
}
