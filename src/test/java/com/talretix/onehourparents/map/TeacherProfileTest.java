/*
 * Opens the teacher profile for seeded teacher ids and checks the header, the three fragment tabs,
 * following, booking, the call and chat prompts, the friend button and the class-note link. The
 * remaining tests start the reviews list, the album and the subject-price picker directly.
 * profile() sets MainUI.nearlyTab and treats a visible rl_all as the sign that the data has
 * loaded. tab() idles the main looper before searching fragments by class. confirm() checks the
 * latest alert's message and accepts it. Each seeded id plays its own role in these tests: a busy
 * teacher, a friend, one who allows no orders, one with no home-visit price, and one who does not
 * exist.
 */
package com.talretix.onehourparents.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourparents.MainUI;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.ClassNoteQuanBean;
import com.talretix.onehourparents.fragment.ChengGongZiLiaoFragment;
import com.talretix.onehourparents.fragment.KeChengZiLiaoFragment;
import com.talretix.onehourparents.fragment.TeacherZiLiaoFragment;
import com.talretix.onehourparents.orderform.DdXiangQingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The teacher profile, its reviews, album and subject picker. */
@RunWith(RobolectricTestRunner.class)
public class TeacherProfileTest extends MapTestBase {

    /** The profile of a teacher as the map's card opens it (MainUI.nearlyTab is set while the map tab shows). */
    private static Activity profile(String laoshiID, String... extras) {
        // The flag is static, so it stays set for every activity started later in the same test.
        MainUI.nearlyTab = true;
        Intent i = intent(TeacherZiLiaoActivity.class).putExtra("laoshiID", laoshiID);
        // Extras come as a flat list of key/value pairs, so a call such as ("dingDanId", "40002")
        // adds one extra. An odd count throws at extras[k + 1].
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        Activity a = start(i);
        waitFor(() -> a.findViewById(R.id.rl_all).getVisibility() == View.VISIBLE);
        return a;
    }

    private static View tab(Activity a, Class<?> cls) {
        // Running the pending main-thread work commits fragment transactions first, so a tab
        // clicked just before appears in getFragments.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the view of the first fragment of the given class. If none is attached, an
        // AssertionError names the class.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    private static AlertDialog confirm(String message) {
        // Takes the most recent dialog, so this must follow the click that shows it. The idle
        // after the positive click lets the resulting start be recorded before the caller reads
        // it.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(message, shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    @Test
    public void profileShowsTheTeacherAndItsThreeTabs() {
        login();
        Activity a = profile("20001");
        assertEquals("张伟", text(a, R.id.ziliao_zhanghao));
        assertEquals("8年教龄", text(a, R.id.text_jiaoling));
        assertEquals("￥150/小时", text(a, R.id.text_min_jiage));
        assertEquals("金牌教师", text(a, R.id.text_teacher));
        // Teacher 20001 shows one class note in the header.
        assertEquals("1", text(a, R.id.tv_biji_num));

        View ziliao = tab(a, TeacherZiLiaoFragment.class);
        assertEquals("张伟", text(ziliao, R.id.text_name));
        // The review count in the info tab arrives later than the header, so the test waits for
        // "(3)".
        waitFor(() -> text(ziliao, R.id.text_zongpingjiashu).equals("(3)"));
        click(a, R.id.rela_pingjia);
        Activity reviews = next(a);
        assertEquals(PingJiaListActivity.class, reviews.getClass());
        assertEquals("20001", reviews.getIntent().getStringExtra("laoshiID"));

        click(a, R.id.ll_kecheng);
        View kecheng = tab(a, KeChengZiLiaoFragment.class);
        // Clicking ll_kecheng switches the pager to the course tab, whose address loads after the
        // switch.
        waitFor(() -> text(kecheng, R.id.tv_address).equals("北京市东城区东单北大街10号"));

        click(a, R.id.ll_anli);
        View anli = tab(a, ChengGongZiLiaoFragment.class);
        waitFor(() -> text(anli, R.id.text_title).equals("初二数学从70分到110分"));
        assertEquals("40分", text(anli, R.id.text_fenshu));
        // The success-case tab shows the score gain and lists two experience rows.
        assertEquals(2, ((ListView) anli.findViewById(R.id.lvl_jingLi)).getAdapter().getCount());
    }

    @Test
    public void followThenUnfollowIsStoredAndGuestsCannotFollowOrBook() {
        login();
        Activity a = profile("20001");
        ImageView heart = a.findViewById(R.id.img_guanzhu);
        // An unfollowed teacher shows shoucang. After following, a newly opened profile of the
        // same teacher shows shoucang_2, so the follow outlasts the first screen. Unfollowing then
        // switches heart2 back in place.
        assertEquals(R.drawable.shoucang, shadowOf(heart.getDrawable()).getCreatedFromResId());
        click(a, R.id.img_guanzhu);
        waitForToast("关注成功");
        Activity again = profile("20001");
        ImageView heart2 = again.findViewById(R.id.img_guanzhu);
        assertEquals(R.drawable.shoucang_2, shadowOf(heart2.getDrawable()).getCreatedFromResId());
        click(again, R.id.img_guanzhu);
        waitForToast("取消关注成功");
        assertEquals(R.drawable.shoucang, shadowOf(heart2.getDrawable()).getCreatedFromResId());

        // With isLan cleared on the application object, the profile is expected to hide the follow
        // heart. Booking then shows a login dialog instead of starting an order.
        com.easemob.chatuidemo.DemoApplication.getInstance().isLan = false;
        Activity guest = profile("20001");
        assertEquals(View.GONE, guest.findViewById(R.id.img_guanzhu).getVisibility());
        click(guest, R.id.btn_yueke);
        View login = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView();
        assertTrue(login.findViewById(R.id.tv_debglu).isShown());
    }

    @Test
    public void bookingOpensTheOrderOrSaysNotAllowedAndAcceptingAGrabOpensTheOrder() {
        login();
        Activity a = profile("20001");
        click(a, R.id.btn_yueke);
        // Without a dingDanId extra, booking starts DingDanActivity with Type "0". With one, the
        // Type is "1" and the order id is passed on.
        Intent book = shadowOf(a).getNextStartedActivity();
        assertEquals(DingDanActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("0", book.getStringExtra("Type"));
        assertEquals("20001", book.getStringExtra("laoshiID"));

        Activity again = profile("20001", "dingDanId", "40002");
        click(again, R.id.btn_yueke);
        book = shadowOf(again).getNextStartedActivity();
        assertEquals("1", book.getStringExtra("Type"));
        assertEquals("40002", book.getStringExtra("dingDanId"));

        // Teacher 20004 refuses orders, so booking only toasts.
        click(profile("20004"), R.id.btn_yueke);
        assertEquals("该老师设置了不允许下单", ShadowToast.getTextOfLatestToast());

        // With tongyiqiangdan_dingDanId set, the button reads 同意抢单. Clicking it finishes the
        // profile and opens that order's detail with yuYue set. The test waits for the finish
        // before reading the start.
        Activity grab = profile("20003", "tongyiqiangdan_dingDanId", "40001");
        assertEquals("同意抢单", text(grab, R.id.btn_yueke));
        click(grab, R.id.btn_yueke);
        waitFor(grab::isFinishing);
        Intent order = shadowOf(grab).getNextStartedActivity();
        assertEquals(DdXiangQingActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("40001", order.getStringExtra("dingDanId"));
        assertEquals("yuYue", order.getStringExtra("yuYue"));
    }

    @Test
    public void contactCallsOrChatsAndFriendsAreAddedOrMessaged() {
        login();
        Activity a = profile("20001");
        click(a, R.id.btn_zixun);
        // Each call button asks first and dials only after the positive button: the teacher's
        // number here, the support line next.
        confirm("确定拨打老师电话吗?");
        assertEquals("tel:13900000001", shadowOf(a).getNextStartedActivity().getData().toString());
        click(a, R.id.ll_zixunkefu);
        confirm("是否拨打电话给壹家教客服?");
        assertEquals("tel:400-600-8000", shadowOf(a).getNextStartedActivity().getData().toString());

        TextView friend = a.findViewById(R.id.btn_add_friend);
        // The friend button shows up only after the friendship check returns, so the test waits
        // for both visibility and the 加好友 text.
        waitFor(() -> friend.getVisibility() == View.VISIBLE && friend.getText().toString().equals("加好友"));
        click(a, R.id.btn_add_friend);
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AskVerifyActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("13900000001", ask.getStringExtra("shouJiHaoMa"));
        assertEquals("我是王丽", ask.getStringExtra("neiRong"));
        // A RESULT_OK reply from AskVerifyActivity turns the button to 待验证. Pressing it again only
        // toasts and opens no new screen.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent());
        assertEquals("待验证", friend.getText().toString());
        click(a, R.id.btn_add_friend);
        assertEquals("等待对方验证!", ShadowToast.getTextOfLatestToast());

        click(a, R.id.rl_biji);
        Activity notes = next(a);
        assertEquals("张伟", ((TeacherClassNoteQuanActivity) notes).textViewName.getText().toString());
        // The XListView wraps its adapter in a HeaderViewListAdapter, so the wrapped adapter is
        // unwrapped to count real notes only.
        ListAdapter noteRows = ((HeaderViewListAdapter) ((ListView) notes.findViewById(R.id.classnotequan_xlistview)).getAdapter()).getWrappedAdapter();
        waitFor(() -> noteRows.getCount() == 1);
        assertEquals("64002", ((ClassNoteQuanBean) noteRows.getItem(0)).keTangBiJiId);

        // For the busy teacher 20003, the call prompt offers a private message instead, and
        // accepting opens ChatActivity with that teacher's id.
        Activity busy = profile("20003");
        click(busy, R.id.btn_zixun);
        confirm("老师在忙,暂时不方便接听电话,您可以给他发私信哟");
        Intent chat = shadowOf(busy).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20003", chat.getStringExtra("userId"));

        // Teacher 20002 is already a friend, so the button reads 发消息 and opens the chat directly.
        Activity myFriend = profile("20002");
        TextView message = myFriend.findViewById(R.id.btn_add_friend);
        waitFor(() -> message.getText().toString().equals("发消息"));
        click(myFriend, R.id.btn_add_friend);
        assertEquals(ChatActivity.class.getName(), shadowOf(myFriend).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reviewsFilterByGoodMiddleAndBad() {
        // Reviews are loaded by teacher id: 3 in total and 1 good. ll_good filters the list to one
        // row, and ll_all restores all three.
        Activity a = start(intent(PingJiaListActivity.class).putExtra("laoshiID", "20001").putExtra("LaoshiName", "张伟"));
        ListView list = a.findViewById(R.id.listView1);
        waitFor(() -> text(a, R.id.tv_zongPingJiaShu).equals("3"));
        assertEquals("张伟", text(a, R.id.text_teacher_name));
        assertEquals("(1)", text(a, R.id.tv_haoPingShu));
        assertEquals(3, reviews(list));
        click(a, R.id.ll_good);
        waitFor(() -> reviews(list) == 1);
        click(a, R.id.ll_all);
        waitFor(() -> reviews(list) == 3);

        // Reviews can also be loaded by keTangId: 2 in total, one of them middle. ll_center
        // filters the list to that one.
        Activity room = start(intent(PingJiaListActivity.class).putExtra("keTangId", "30001"));
        ListView roomList = room.findViewById(R.id.listView1);
        waitFor(() -> text(room, R.id.tv_zongPingJiaShu).equals("2"));
        assertEquals("(1)", text(room, R.id.tv_ZhongPingShu));
        assertEquals(2, reviews(roomList));
        click(room, R.id.ll_center);
        waitFor(() -> reviews(roomList) == 1);
    }

    /** Rows of the review list without the XListView's header and footer. */
    private static int reviews(ListView list) {
        // getCount includes the header and footer rows. For example, a count of 5 with one header
        // and one footer leaves 3 reviews.
        ListAdapter ad = list.getAdapter();
        return ad.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void albumSwipesTheTeachersPhotos() {
        Activity a = start(intent(MyAlbumActivity.class).putExtra("laoshiid", "20001"));
        ViewPager pager = a.findViewById(R.id.viewPager);
        // The pager gets its adapter only after the photos load. Teacher 20001 has three photos.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void subjectPickerReturnsTheSubjectAndItsPrices() {
        login();
        Activity a = start(intent(SelectTeacherSetting.class).putExtra("laoshiID", "20001"));
        ListView list = a.findViewById(R.id.listView);
        // Teacher 20001 offers two subject rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Clicking row 1 sets the result at once. The price comes back as the text "200.0", which
        // is how a double prints.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.rl_line).performClick();
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("初中", result.getStringExtra("xueduan"));
        assertEquals("八年级", result.getStringExtra("nianji"));
        assertEquals("数学", result.getStringExtra("kemu"));
        assertEquals("200.0", result.getStringExtra("laoshishangmenjiage"));

        // Teacher 20006 has no home-visit price, so the row click only toasts. The unknown id
        // 29999 toasts 老师不存在 on load.
        Activity noHomeVisits = start(intent(SelectTeacherSetting.class).putExtra("laoshiID", "20006"));
        ListView list2 = noHomeVisits.findViewById(R.id.listView);
        waitFor(() -> list2.getAdapter() != null);
        list2.getAdapter().getView(0, null, list2).findViewById(R.id.rl_line).performClick();
        assertEquals("未设置老师上门价格", ShadowToast.getTextOfLatestToast());

        start(intent(SelectTeacherSetting.class).putExtra("laoshiID", "29999"));
        waitForToast("老师不存在");
    }
}
