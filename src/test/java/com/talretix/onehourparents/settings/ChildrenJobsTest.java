/*
 * Drives the children, parent-profile, saved-address, my-teachers and follows screens under
 * Robolectric, then checks both what the views show and what the gateway stored, read back through
 * post calls. Each test either registers a fresh parent with newParent or logs in as PARENT, opens
 * screens with start and next, and passes a child screen's result intent to its caller with
 * receiveResult. Photo steps need cameraPhoto to set the picture.file property before takePhoto
 * taps the popup's take-photo button. noCamera clears that property after every test so a staged
 * photo never carries into the next test.
 */
package com.talretix.onehourparents.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.map.BaiduMapSelectActivity;
import com.talretix.onehourparents.map.ChangeChildNameActivity;
import com.talretix.onehourparents.map.SelectChildrenActivity;
import com.talretix.onehourparents.map.TeacherZiLiaoActivity;
import com.talretix.onehourparents.me.AddChildrenActivity;
import com.talretix.onehourparents.me.ChildrenListActivity;
import com.talretix.onehourparents.me.MeAndChildrenActivity;
import com.talretix.onehourparents.me.MyTeachersActivity;
import com.talretix.onehourparents.me.ParentsDetailActivity;
import com.talretix.onehourparents.me.Select_JiaZhangDiZhiActivity;
import com.talretix.onehourparents.me.WoDeGuanZhuActivity;
import com.talretix.onehourparents.db.DBManager;
import com.talretix.onehourparents.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Me and my children, children, profile, addresses, my teachers, follows. */
@RunWith(RobolectricTestRunner.class)
public class ChildrenJobsTest extends MeTestBase {
    /**
     * Fixed PNG bytes written by cameraPhoto; the add-child test compares them byte for byte with
     * what the gateway serves at the stored touXiangUrl.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    /**
     * Runs after every test, including failed ones, so each test starts with no picture.file set.
     */
    @After
    public void noCamera() {
        System.clearProperty("picture.file");
    }

    /** The camera stand-in hands back a PNG file. */
    private static void cameraPhoto() throws Exception {
        // Writes a new temp file on each call, so two photos in one test never share a path.
        File f = File.createTempFile("photo", ".png");
        Files.write(f.toPath(), PNG);
        // Publishes the photo's path through the picture.file system property, which noCamera
        // removes after the test.
        System.setProperty("picture.file", f.getPath());
    }

    /** Takes a photo through the popup that the tapped row opened. */
    private static void takePhoto(Activity a, int row) {
        // The row click has to come first because latestPopup returns the most recently shown
        // popup, which must be the one this row opened.
        click(a, row);
        latestPopup().getContentView().findViewById(R.id.btn_take_photo).performClick();
        // Runs the main-looper work queued by the button, so the photo has been handled before the
        // caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Returns the "list" array of the haiZiLieBiao reply; the tests index it at 0 and count it
     * with length().
     */
    private static JSONArray children(String parentId) throws Exception {
        return post("haiZiLieBiao", "yongHuId", parentId).getJSONArray("list");
    }

    private static void addChild(String parentId, String name) throws Exception {
        // Always sends xueDuan "2" and xingBie "1"; the select-child test expects these values
        // back, and the edit screen shows xingBie "1" as 男.
        post("tianJiaHaiZiWithFuJian", "jiaZhangId", parentId, "xingMing", name, "xueDuan", "2", "nianJi", "8", "xingBie", "1");
    }

    private static int rows(Activity a, int listId) {
        ListView list = a.findViewById(listId);
        // Returns 0 while the adapter is still unset, so waitFor conditions can poll before the
        // data arrives without a NullPointerException.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /**
     * Builds a fresh row view with a null convertView and returns the text of view id in that row.
     */
    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void addChildChecksEachFieldThenTheChildShowsInEveryList() throws Exception {
        // Each empty submit shows the toast for the first missing field, in the order name, sex,
        // then photo.
        String id = newParent("13700000011");
        Activity add = start(intent(AddChildrenActivity.class));
        assertEquals("添加孩子", ((TextView) add.findViewById(R.id.text_title)).getText().toString());
        click(add, R.id.tv_shaixuan);
        assertEquals("请输入孩子的名字", ShadowToast.getTextOfLatestToast());

        click(add, R.id.ll_child_name);
        Activity name = next(add);
        assertEquals(ChangeChildNameActivity.class, name.getClass());
        click(name, R.id.tv_shaixuan);
        assertEquals("名字不能为空!", ShadowToast.getTextOfLatestToast());
        // Twenty-one characters, one more than the 20-character limit the toast names, so this
        // input must be rejected.
        type(name, R.id.et_change_name, "一二三四五六七八九十一二三四五六七八九十一");
        click(name, R.id.tv_shaixuan);
        assertEquals("名字长度不能大于20个字符!", ShadowToast.getTextOfLatestToast());
        type(name, R.id.et_change_name, "王小明");
        click(name, R.id.tv_shaixuan);
        // Feeds the name screen's result to the add screen as the answer to the request it
        // started.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        assertEquals("王小明", ((TextView) add.findViewById(R.id.tv_child_name)).getText().toString());

        click(add, R.id.tv_shaixuan);
        assertEquals("请选择孩子性别", ShadowToast.getTextOfLatestToast());
        click(add, R.id.ll_child_sex);
        ((ViewGroup) latestPopup().getContentView()).getChildAt(1).performClick();
        assertEquals("女", ((TextView) add.findViewById(R.id.tv_child_sex)).getText().toString());
        click(add, R.id.tv_shaixuan);
        assertEquals("请上传孩子头像", ShadowToast.getTextOfLatestToast());

        // Staged before takePhoto so the take-photo button finds a file to use.
        cameraPhoto();
        takePhoto(add, R.id.ll_child_touxiang);
        click(add, R.id.tv_shaixuan);
        // Waits rather than asserting at once, because the add request completes asynchronously.
        waitForToast("添加成功");
        JSONObject child = children(id).getJSONObject(0);
        assertEquals("王小明", child.getString("xingMing"));
        assertEquals("0", child.getString("xingBie"));
        // Downloads the avatar from the URL the gateway returned to prove the uploaded bytes were
        // stored unchanged.
        try (InputStream in = new URL(child.getString("touXiangUrl")).openStream()) {
            assertArrayEquals(PNG, in.readAllBytes());
        }

        // The same single child must appear in all three list screens.
        Activity me = start(intent(MeAndChildrenActivity.class));
        waitFor(() -> rows(me, R.id.child_list) == 1);
        Activity list = start(intent(ChildrenListActivity.class).putExtra("zhuYeHaiZiXingMing", ""));
        waitFor(() -> rows(list, R.id.child_list) == 1);
        Activity select = start(intent(SelectChildrenActivity.class));
        waitFor(() -> rows(select, R.id.childrenList) == 1);
        assertEquals("王小明", rowText(select.findViewById(R.id.childrenList), 0, R.id.tv_child_name));
    }

    @Test
    public void anAlbumPickInterruptedByARecreatedScreenNeitherReopensNorCrashes() throws Exception {
        newParent("13700000019");
        ActivityController<AddChildrenActivity> c = Robolectric.buildActivity(AddChildrenActivity.class).setup();
        click(c.get(), R.id.ll_child_touxiang);
        latestPopup().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps the pick request so its result can be delivered to the recreated instance
        // afterwards.
        Intent pick = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Null means the recreated activity started nothing new, so the pick did not reopen.
        assertNull(shadowOf(c.get()).getNextStartedActivityForResult());
        // Delivers the old request's result to the new instance; the test only requires that
        // nothing throws.
        shadowOf(c.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        cameraPhoto();
        takePhoto(c.get(), R.id.ll_child_touxiang);
        // A photo taken afterwards still lands in the avatar view, so the screen still works after
        // the stale result.
        assertTrue(((ImageView) c.get().findViewById(R.id.img_child_touxing)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void meAndChildrenSetsTheDefaultDeletesAndOpensEditProfileAndAdd() throws Exception {
        // Two children are added so that row 1 can be set as default and row 0 deleted, leaving
        // exactly one.
        String id = newParent("13700000012");
        addChild(id, "大宝");
        addChild(id, "二宝");
        Activity me = start(intent(MeAndChildrenActivity.class));
        ListView list = me.findViewById(R.id.child_list);
        waitFor(() -> rows(me, R.id.child_list) == 2);
        // Menu button 0 on row 1 (二宝) sets the default; it must then show both in local
        // preferences and in the gateway's huoQuMoRenHaiZi reply.
        menu(list, 1, 0);
        ok();
        waitForToast("设置成功");
        assertEquals("二宝", SharedPreferencesUtils.getString(me, "childrenname", ""));
        assertEquals("二宝", post("huoQuMoRenHaiZi", "yongHuId", id).getJSONArray("list").getJSONObject(0).getString("xingMing"));

        // Menu button 1 on row 0 deletes 大宝, leaving one row on screen and one child at the
        // gateway.
        menu(list, 0, 1);
        ok();
        waitForToast("删除成功");
        assertEquals(1, rows(me, R.id.child_list));
        assertEquals(1, children(id).length());

        // The remaining row 0 is now 二宝, so the edit screen must open with that name and 男 for
        // addChild's xingBie "1".
        list.performItemClick(null, 0, 0);
        Activity edit = next(me);
        assertEquals("修改孩子信息", ((TextView) edit.findViewById(R.id.text_title)).getText().toString());
        assertEquals("二宝", ((TextView) edit.findViewById(R.id.tv_child_name)).getText().toString());
        assertEquals("男", ((TextView) edit.findViewById(R.id.tv_child_sex)).getText().toString());
        // The parent row opens the profile, with the logged-in phone passed as parents_phone.
        click(me, R.id.ll_jiazhang);
        Activity profile = next(me);
        assertEquals(ParentsDetailActivity.class, profile.getClass());
        assertEquals("13700000012", profile.getIntent().getStringExtra("parents_phone"));
        click(me, R.id.rl_addchild);
        assertEquals(AddChildrenActivity.class, next(me).getClass());
    }

    @Test
    public void editingAChildSendsANewPhotoOnlyWhenOneWasTaken() throws Exception {
        String id = newParent("13700000013");
        addChild(id, "乐乐");
        Activity me = start(intent(MeAndChildrenActivity.class));
        waitFor(() -> rows(me, R.id.child_list) == 1);
        ListView list = me.findViewById(R.id.child_list);
        list.performItemClick(null, 0, 0);
        Activity edit = next(me);
        // Read before the save so the name-only edit can be shown to keep the same avatar URL.
        String oldUrl = children(id).getJSONObject(0).getString("touXiangUrl");
        click(edit, R.id.ll_child_name);
        // Returns a new name as if the name screen had answered, without opening that screen.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("childName", "乐乐乐"));
        click(edit, R.id.tv_shaixuan);
        waitForToast("修改成功");
        assertEquals("乐乐乐", children(id).getJSONObject(0).getString("xingMing"));
        // No photo was taken, so the stored avatar URL must be unchanged.
        assertEquals(oldUrl, children(id).getJSONObject(0).getString("touXiangUrl"));

        list.performItemClick(null, 0, 0);
        Activity again = next(me);
        cameraPhoto();
        takePhoto(again, R.id.ll_child_touxiang);
        // Clears the recorded toasts so the wait below can only be met by this second save, not by
        // the first save's identical toast.
        ShadowToast.reset();
        click(again, R.id.tv_shaixuan);
        waitForToast("修改成功");
        // After a new photo, the stored avatar URL must point under /files/.
        assertTrue(children(id).getJSONObject(0).getString("touXiangUrl").contains("/files/"));
    }

    @Test
    public void childrenListShowsOnHomeDeletesFromGatewayAndLocalDbAndEdits() throws Exception {
        String id = newParent("13700000014");
        addChild(id, "大宝");
        addChild(id, "二宝");
        // Seeds a person row for this user in onehour.db, so the delete can be shown to remove the
        // local record too.
        ContentValues person = new ContentValues();
        person.put("yonghuid", id);
        // DBManager is constructed before the file is opened directly, and CREATE TABLE IF NOT
        // EXISTS works whether or not that table already exists.
        new DBManager(app());
        SQLiteDatabase db = app().openOrCreateDatabase("onehour.db", 0, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS person (yonghuid TEXT PRIMARY KEY)");
        db.insert("person", null, person);

        Activity list = start(intent(ChildrenListActivity.class).putExtra("zhuYeHaiZiXingMing", "大宝"));
        ListView lv = list.findViewById(R.id.child_list);
        waitFor(() -> rows(list, R.id.child_list) == 2);
        // On this screen menu button 1 deletes; row 0 is 大宝, leaving 二宝.
        menu(lv, 0, 1);
        ok();
        waitForToast("删除成功");
        assertEquals(1, children(id).length());
        assertEquals(1, rows(list, R.id.child_list));
        // The delete must also remove this user's person row from the local database.
        assertEquals(0, db.rawQuery("SELECT * FROM person WHERE yonghuid = ?", new String[]{id}).getCount());

        // Menu button 2 opens AddChildrenActivity in edit mode, carrying the remaining child's
        // haiZiId as haiziID.
        menu(lv, 0, 2);
        Activity edit = next(list);
        assertEquals(AddChildrenActivity.class, edit.getClass());
        assertEquals(children(id).getJSONObject(0).getString("haiZiId"), edit.getIntent().getStringExtra("haiziID"));
        // Menu button 0 asks whether to show the child on the home page; confirming finishes the
        // list with RESULT_OK and stores 二宝 as childrenname.
        menu(lv, 0, 0);
        assertEquals("是否在主页显示?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ok();
        waitFor(list::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("二宝", SharedPreferencesUtils.getString(list, "childrenname", ""));
    }

    @Test
    public void selectChildOffersToAddWhenEmptyAndReturnsTheTappedChild() throws Exception {
        String id = newParent("13700000015");
        ActivityController<SelectChildrenActivity> controller = Robolectric.buildActivity(SelectChildrenActivity.class).setup();
        Activity select = controller.get();
        // rl_kola is the view shown while the parent has no children; tapping it opens
        // AddChildrenActivity.
        View empty = select.findViewById(R.id.rl_kola);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        click(select, R.id.rl_kola);
        assertEquals(AddChildrenActivity.class, next(select).getClass());
        addChild(id, "小雨");
        // Pause and resume make the screen reload, so the child added through the gateway appears
        // and the empty view is hidden.
        controller.pause().resume();
        waitFor(() -> rows(select, R.id.childrenList) == 1 && empty.getVisibility() == View.GONE);
        ((ListView) select.findViewById(R.id.childrenList)).performItemClick(null, 0, 0);
        // Tapping a row returns that child as the result; the xingBie and HaiZiXueDuan values are
        // the ones addChild sent.
        Intent result = shadowOf(select).getResultIntent();
        assertEquals("小雨", result.getStringExtra("childName"));
        assertEquals("1", result.getStringExtra("xingBie"));
        assertEquals("2", result.getStringExtra("HaiZiXueDuan"));
        assertEquals(children(id).getJSONObject(0).getString("haiZiId"), result.getStringExtra("haiZiId"));
    }

    @Test
    public void profileChangesPhotoNameAndHomeAddress() throws Exception {
        String id = newParent("13700000016");
        // Seeds one saved address so the address screen opened later has exactly one row to pick.
        post("jiaZhangDuanTianJiaChangYongDiZhi", "jiaZhangId", id, "changYongDiZhi", "海淀区中关村大街1号", "jingDu", "116.31", "weiDu", "39.98");
        Activity me = start(intent(MeAndChildrenActivity.class));
        // Waits until the phone text is filled, which shows the parent's data has loaded before
        // the profile is opened.
        waitFor(() -> ((TextView) me.findViewById(R.id.tv_jiazhang_phone)).getText().length() > 0);
        click(me, R.id.ll_jiazhang);
        Activity profile = next(me);

        click(profile, R.id.ll_parents_name);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with an empty field only shows a toast; the name is sent only once text is
        // entered.
        dialog.findViewById(R.id.btn_chakan).performClick();
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.edittext)).setText("李华");
        dialog.findViewById(R.id.btn_chakan).performClick();
        waitForToast("修改成功");
        assertEquals("李华", ((TextView) profile.findViewById(R.id.tv_parents_name)).getText().toString());

        cameraPhoto();
        takePhoto(profile, R.id.ll_parents_touxiang);
        waitForToast("上传成功");
        JSONObject info = post("huoQuJiaZhangJiBenXinXi", "jiaZhangId", id).getJSONArray("list").getJSONObject(0);
        assertEquals("李华", info.getString("xingMing"));
        // The local user's avatar URL must match what the gateway stored after the upload.
        assertEquals(app().landUser.touXiangUrl, info.getString("touXiangUrl"));

        click(profile, R.id.ll_parents_address);
        Activity addresses = next(profile);
        assertEquals(Select_JiaZhangDiZhiActivity.class, addresses.getClass());
        waitFor(() -> rows(addresses, R.id.listview) == 1);
        ((ListView) addresses.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // Picking a row returns the address as a result; handing it to the profile triggers the
        // address update.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(addresses).getResultIntent());
        waitForToast("地址修改成功");
        assertEquals("海淀区中关村大街1号", ((TextView) profile.findViewById(R.id.tv_parents_address)).getText().toString());
        info = post("huoQuJiaZhangJiBenXinXi", "jiaZhangId", id).getJSONArray("list").getJSONObject(0);
        // The gateway keeps the picked address's longitude, here the seeded 116.31.
        assertEquals("116.31", info.getString("changYongDiZhiJingDu"));
    }

    @Test
    public void savedAddressesAddAPointFromTheMapPickAndDelete() throws Exception {
        String id = newParent("13700000017");
        // The app's current coordinates, which the map screen starts from.
        app().weiDuX = "39.90";
        app().jingDuY = "116.40";
        Activity addresses = start(intent(Select_JiaZhangDiZhiActivity.class));
        click(addresses, R.id.tv_shaixuan);
        Activity map = next(addresses);
        assertEquals(BaiduMapSelectActivity.class, map.getClass());
        type(map, R.id.et_stand_in, "东城区东单北大街2号");
        // The map screen returns the typed address as its result, which the address screen then
        // saves.
        click(map, R.id.btn_stand_in);
        shadowOf(addresses).receiveResult(shadowOf(addresses).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(map).getResultIntent());
        waitForToast("添加成功");
        waitFor(() -> rows(addresses, R.id.listview) == 1);
        ((ListView) addresses.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        Intent picked = shadowOf(addresses).getResultIntent();
        assertEquals("东城区东单北大街2号", picked.getStringExtra("address"));
        // Coordinates come back without trailing zeros: weiDuX "39.90" returns as latitude "39.9"
        // and jingDuY "116.40" as longitude "116.4".
        assertEquals("39.9", picked.getStringExtra("latitude"));
        assertEquals("116.4", picked.getStringExtra("longitude"));

        // A second address added directly so the next list holds two rows, and deleting one keeps
        // the screen open.
        post("jiaZhangDuanTianJiaChangYongDiZhi", "jiaZhangId", id, "changYongDiZhi", "西城区西单1号", "jingDu", "116.37", "weiDu", "39.91");
        Activity again = start(intent(Select_JiaZhangDiZhiActivity.class));
        ListView list = again.findViewById(R.id.listview);
        waitFor(() -> rows(again, R.id.listview) == 2);
        // Menu button 0 deletes; row 0 is the first address, leaving 西城区西单1号 at row 0.
        menu(list, 0, 0);
        ok();
        waitForToast("删除成功");
        assertEquals("西城区西单1号", rowText(list, 0, R.id.text_pxixu));
        assertFalse(again.isFinishing());
        menu(list, 0, 0);
        // Clears the first delete's toast so the wait can only be met by the second delete.
        ShadowToast.reset();
        ok();
        waitForToast("删除成功");
        // Deleting the last address finishes the screen with an empty address result, and the
        // gateway list is then empty.
        assertTrue(again.isFinishing());
        assertEquals("", shadowOf(again).getResultIntent().getStringExtra("address"));
        assertEquals(0, post("jiaTingDiZhiLieBiao", "yongHuId", id).getJSONArray("list").length());
    }

    @Test
    public void myTeachersListsTotalsAndSearchesByNameAndPinyin() {
        // PARENT is an account that already has two teachers at the gateway, so no setup is
        // needed.
        login(PARENT, "123456");
        Activity teachers = start(intent(MyTeachersActivity.class));
        ListView list = teachers.findViewById(R.id.listView);
        waitFor(() -> rows(teachers, R.id.listView) == 2);
        assertEquals("累计4学时", rowText(list, 0, R.id.tv_total_hours));
        // Filtering happens as the text changes: 张 and the pinyin "li" each match one teacher, and
        // "laoshi" matches both.
        type(teachers, R.id.et_search_content, "张");
        assertEquals(1, rows(teachers, R.id.listView));
        type(teachers, R.id.et_search_content, "li");
        assertEquals("李老师", rowText(list, 0, R.id.tv_name));
        assertEquals(1, rows(teachers, R.id.listView));
        type(teachers, R.id.et_search_content, "laoshi");
        assertEquals(2, rows(teachers, R.id.listView));
        // Position 1 of the unfiltered list is the teacher whose laoshiID is 20001.
        list.performItemClick(null, 1, 1);
        Activity teacher = next(teachers);
        assertEquals(TeacherZiLiaoActivity.class, teacher.getClass());
        assertEquals("20001", teacher.getIntent().getStringExtra("laoshiID"));
    }

    @Test
    public void followsListTheTeachersAndClassroomsFollowedOnTheirPages() throws Exception {
        login(PARENT, "123456");
        // Follows one teacher and one classroom through the gateway; with the account's existing
        // follows the pages must list four names.
        post("jiaZhangGuanZhuLaoShi", "yongHuId", "10001", "laoShiId", "20003");
        post("jiaZhangGuanZhuKeTang", "yongHuId", "10001", "keTangId", "30001");
        Activity follows = start(intent(WoDeGuanZhuActivity.class));
        ViewGroup pager = follows.findViewById(R.id.viewpager);
        StringBuilder all = new StringBuilder();
        // Rebuilds the text on each poll, since pages and their lists may still be loading.
        waitFor(() -> {
            all.setLength(0);
            for (int i = 0; i < pager.getChildCount(); i++) {
                ListView lv = pager.getChildAt(i).findViewById(R.id.lv_guanzhu);
                for (int r = 0; lv != null && r < lv.getAdapter().getCount(); r++) {
                    View row = lv.getAdapter().getView(r, null, lv);
                    TextView name = row.findViewById(R.id.text_name);
                    // Teacher rows have text_name, classroom rows do not, so the classroom's
                    // text_nianji_kemu is read instead.
                    all.append(name != null ? name.getText() : ((TextView) row.findViewById(R.id.text_nianji_kemu)).getText()).append(',');
                }
            }
            // Passes only when exactly four names have been collected across all pages.
            return all.length() > 0 && all.toString().split(",").length == 4;
        });
        for (String name : new String[]{"李老师", "王老师", "书香课堂", "阳光学习室"}) assertTrue(all.toString(), all.toString().contains(name));
    }
}
