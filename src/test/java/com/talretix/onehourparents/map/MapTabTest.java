/*
 * Robolectric tests of MapFragment, reached by clicking the home screen's 附近 category, for a guest
 * and for the parent that MapTestBase's login() signs in. A guest arrives through SplashActivity
 * and the welcome page, then takes two further next() steps to the main screen. The helpers find
 * the visible MapFragment, collect the map's titled markers, and read the teacher count and the
 * latest login dialog. The tests follow marker and cluster taps, zoom reloads, the filter popup
 * and the intents the map's buttons start.
 */
package com.talretix.onehourparents.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.MainUI;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.SplashActivity;
import com.talretix.onehourparents.fragment.MapFragment;
import com.talretix.onehourparents.view.PickerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The map tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MapTabTest extends MapTestBase {

    /** The first run of the app: the guide pages, then the main screen as a guest. */
    private static Activity guestMain() {
        // btn_welcome is clicked only once DemoApplication's getXueDuanNianJiXueKeListBean is
        // non-null. The two next() calls then step from the welcome page to the main screen.
        Activity welcome = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        waitFor(() -> DemoApplication.getInstance().getXueDuanNianJiXueKeListBean() != null);
        click(welcome, R.id.btn_welcome);
        return next(next(welcome));
    }

    /** Taps the home screen's "附近" category. */
    private static MapFragment mapTab(Activity main) {
        // Clicks every child whose text is 附近, then returns the first visible MapFragment in the
        // support fragment manager; it fails with AssertionError if none is visible.
        ViewGroup categories = main.findViewById(R.id.ll_shouye_leibie);
        for (int i = 0; i < categories.getChildCount(); i++) {
            if ("附近".equals(((TextView) categories.getChildAt(i)).getText().toString())) {
                categories.getChildAt(i).performClick();
            }
        }
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MapFragment && f.isVisible()) {
                return (MapFragment) f;
            }
        }
        throw new AssertionError("no map tab");
    }

    private static List<Marker> markers(BaiduMap map) {
        List<Marker> out = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            // Overlays without a title are left out, so counts cover only titled markers.
            if (o instanceof Marker && ((Marker) o).getTitle() != null) {
                out.add((Marker) o);
            }
        }
        return out;
    }

    /** The marker whose title starts so: a teacher's card index, or "KUAIZHAO," for a cluster. */
    private static Marker marker(BaiduMap map, String title) {
        // Prefix match in overlay order, and the first match wins; it fails with AssertionError
        // when no title matches.
        for (Marker m : markers(map)) {
            if (m.getTitle().startsWith(title)) {
                return m;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    private static String count(MapFragment map) {
        return ((TextView) map.getView().findViewById(R.id.text_num)).getText().toString();
    }

    private static View loginDialog() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView();
    }

    @Test
    public void guestSeesNearbyTeachersAsMarkersAndClustersThatReloadOnZoom() {
        Activity main = guestMain();
        MapFragment map = mapTab(main);
        BaiduMap baidu = map.mMapView.getMap();
        // The count reads 4位 with three markers because one marker is a cluster: its screen at 557
        // reports 2 teachers, plus two single markers.
        waitFor(() -> count(map).equals("4位"));
        assertEquals(3, markers(baidu).size());

        // Tapping marker "0" shows rela_teacher and a card for 张老师. Clicking that card's
        // rela_dianji as a guest brings up the login dialog with tv_debglu.
        baidu.performMarkerClick(marker(baidu, "0"));
        assertEquals(View.VISIBLE, map.getView().findViewById(R.id.rela_teacher).getVisibility());
        ViewGroup pager = map.getView().findViewById(R.id.viewPager);
        waitFor(() -> pager.getChildCount() > 0
                && "张老师".equals(((TextView) pager.getChildAt(0).findViewById(R.id.text_name)).getText().toString()));
        View card = pager.getChildAt(0);
        assertEquals("8年教龄", ((TextView) card.findViewById(R.id.text_age)).getText().toString());
        card.findViewById(R.id.rela_dianji).performClick();
        assertTrue(loginDialog().findViewById(R.id.tv_debglu) != null);

        baidu.performMarkerClick(marker(baidu, "KUAIZHAO,"));
        // The cluster marker opens MarkerTeachersActivity, and row 1's rela_dianji there starts
        // TeacherZiLiaoActivity.
        Activity cluster = next(main);
        assertEquals(MarkerTeachersActivity.class, cluster.getClass());
        assertEquals("2 位老师(2 位在线)", ((TextView) cluster.findViewById(R.id.tv_title)).getText().toString());
        ListView rows = cluster.findViewById(R.id.listview);
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.rela_dianji).performClick();
        Intent profile = shadowOf(cluster).getNextStartedActivity();
        assertEquals(TeacherZiLiaoActivity.class.getName(), profile.getComponent().getClassName());

        // After zooming to 17 the markers reload until there are four titled ones.
        baidu.changeMapStatus(new MapStatus.Builder().zoom(17).build());
        waitFor(() -> markers(baidu).size() == 4);

        click(main, R.id.img_yuyue);
        // Confirming the guest's login dialog finishes the main screen and sets DemoApplication's
        // YouKeTuiChu.
        loginDialog().findViewById(R.id.tv_debglu).performClick();
        assertTrue(main.isFinishing());
        assertTrue(DemoApplication.getInstance().YouKeTuiChu);
    }

    @Test
    public void parentFiltersTheMapCentresOnHomeAndOpensListsAndTheRequestScreen() throws Exception {
        Activity main = login();
        MapFragment map = mapTab(main);
        waitFor(() -> !markers(map.mMapView.getMap()).isEmpty());
        View filter = map.ShaiXuanPW.getContentView();
        ListView homes = filter.findViewById(R.id.listview_location);
        // The filter popup's home list fills with two entries before it is used.
        waitFor(() -> homes.getAdapter().getCount() == 2);

        click(main, R.id.img_search);
        assertTrue(map.popWind_on());
        // 5 km, rela_yijiajiao and the 小学 pick together leave one teacher, and the distance label
        // reads 5公里内,共有.
        filter.findViewById(R.id.rl_juli_5km).performClick();
        filter.findViewById(R.id.rela_yijiajiao).performClick();
        pick((PickerView) filter.findViewById(R.id.pickview), "小学");
        filter.findViewById(R.id.btn_queding).performClick();
        waitFor(() -> count(map).equals("1位"));
        assertEquals("5公里内,共有", ((TextView) map.getView().findViewById(R.id.text_juli)).getText().toString());

        click(main, R.id.img_search);
        // Choosing the second home with no distance limit leaves two teachers, sets jingDuY to
        // 116.3740 and closes the popup. img_shuaxin restores 116.404 after 3 s of idled looper
        // time.
        homes.getAdapter().getView(1, null, homes).findViewById(R.id.text_pxixu).performClick();
        filter.findViewById(R.id.rl_juli_buxian).performClick();
        filter.findViewById(R.id.btn_queding).performClick();
        waitFor(() -> count(map).equals("2位"));
        assertEquals("116.3740", DemoApplication.getInstance().jingDuY);
        assertTrue(!map.popWind_on());
        filter.findViewById(R.id.img_shuaxin).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("116.404", DemoApplication.getInstance().jingDuY);

        // map_location starts TeacherListActivity with TeacherListtype "0", juli "20000" and the
        // 小学 picked earlier; img_one_hous passes type "1".
        click(main, R.id.map_location);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(TeacherListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("0", list.getStringExtra("TeacherListtype"));
        assertEquals("20000", list.getStringExtra("juli"));
        assertEquals("小学", list.getStringExtra("selected_xueduan"));
        click(main, R.id.img_one_hous);
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("TeacherListtype"));

        click(main, R.id.img_yuyue);
        Activity request = next(main);
        assertEquals(YuYueTeacherActivity.class, request.getClass());
        assertEquals("预约老师", ((TextView) request.findViewById(R.id.text_title)).getText().toString());
    }
}
