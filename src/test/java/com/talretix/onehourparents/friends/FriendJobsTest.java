/*
 * Tests the friend screens under Robolectric: sharing invites, listing and searching phone
 * contacts, sending verification requests, accepting or ignoring requests and recommendations,
 * profile links, friend settings and sending a name card. The tests share static state:
 * phoneBook() fills Contacts.rows, ShareSDK.installClient controls which share clients exist, and
 * SharedUtils.lastShare records the last share as "platform|title|text". profile() builds a
 * profile intent from key and value pairs and waits for it through loaded(). Several tests change
 * server data by accepting, ignoring or deleting, then reopen a screen to see the effect.
 */
package com.talretix.onehourparents.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.SharedUtils;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.activity.TianJiaHaoYouActivity;
import com.talretix.onehourparents.bean.NameCardBean;
import com.talretix.onehourparents.map.AddFriendActivity;
import com.talretix.onehourparents.map.AskVerifyActivity;
import com.talretix.onehourparents.map.ChoiceContactsActivity;
import com.talretix.onehourparents.map.DataSettingActivity;
import com.talretix.onehourparents.map.PhoneCantactsActivity;
import com.talretix.onehourparents.map.RecommendFriendDataActivity;
import com.talretix.onehourparents.map.SearchPhoneActivity;
import com.talretix.onehourparents.map.TeacherZiLiaoActivity;
import com.talretix.onehourparents.me.KeTangXingQingActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Inviting and adding friends, requests, recommendations, settings and name cards. */
@RunWith(RobolectricTestRunner.class)
public class FriendJobsTest extends FriendTestBase {
    /**
     * The expected invite text, compared as the last part of the recorded share string.
     */
    private static final String INVITE = "我正在使用家教平台给孩子找老师，附近就有好老师和社区课堂，快来一起加入吧！";

    /**
     * The numbers are written in different formats, with spaces, a +86 prefix and dashes. The
     * screens have to normalise them, as the "李明  13800000001" row shows.
     */
    private static void phoneBook() {
        Contacts.rows.add(new String[] {"李明", "138 0000 0001"});
        Contacts.rows.add(new String[] {"张强", "+86 138-0000-0002"});
        Contacts.rows.add(new String[] {"王老师", "13700000009"});
    }

    private static void enter(Activity search) {
        // Search runs on an Enter key-down in the search field, not on typing.
        search.findViewById(R.id.et_phone_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static Activity profile(String... extras) {
        Intent intent = intent(RecommendFriendDataActivity.class);
        // Extras are read in key and value pairs, so an odd number of arguments throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return loaded(start(intent));
    }

    private static Activity loaded(Activity profile) {
        // Also returns once the profile is finishing, so profiles that close on an error, such as
        // an unknown user, do not make the wait hang.
        waitFor(() -> profile.isFinishing() || profile.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
        return profile;
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void invitesByWeChatOrQQAndOpensSearchAndPhoneContacts() {
        // The two add-friend screens are checked with the same steps.
        for (Class<? extends Activity> screen : Arrays.asList(AddFriendActivity.class, TianJiaHaoYouActivity.class)) {
            // Clears the last share so each screen's check starts from null.
            SharedUtils.lastShare = null;
            Activity add = start(intent(screen));
            assertEquals("添加好友", text(add, R.id.tv_title));
            // Waits for the loading dialog to close before tapping.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            click(add, R.id.ll_weixin_friend);
            // With no WeChat client installed, tapping the invite shares nothing.
            assertNull(SharedUtils.lastShare);
            ShareSDK.installClient(Wechat.NAME, "wx-1");
            ShareSDK.installClient(QQ.NAME, "qq-1");
            try {
                click(add, R.id.ll_weixin_friend);
                assertEquals(Wechat.NAME + "|邀请好友!|" + INVITE, SharedUtils.lastShare);
                click(add, R.id.ll_qq_friend);
                assertEquals(QQ.NAME + "|邀请好友!|" + INVITE, SharedUtils.lastShare);
            } finally {
                // Uninstalling both clients in finally keeps them from leaking into other tests.
                ShareSDK.installClient(Wechat.NAME, null);
                ShareSDK.installClient(QQ.NAME, null);
            }
            click(add, R.id.rl_search);
            started(add, SearchPhoneActivity.class);
            click(add, R.id.ll_phone_friend);
            started(add, PhoneCantactsActivity.class);
        }

        phoneBook();
        Activity phone = start(intent(PhoneCantactsActivity.class));
        ListView list = phone.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 3);
        View friend = row(list, 0);
        assertEquals("李明  13800000001", text(friend, R.id.tv_name));
        // 李明 is already a friend, so his row shows the already-added label and hides the add
        // button.
        assertEquals(View.VISIBLE, friend.findViewById(R.id.tv_yitianjia).getVisibility());
        assertEquals(View.GONE, friend.findViewById(R.id.btn_add).getVisibility());
        row(list, 1).performClick();
        Intent user = started(phone, RecommendFriendDataActivity.class);
        assertEquals("10003", user.getStringExtra("yongHuId"));
        // 张强 is registered but not a friend, so tapping him opens user 10003's profile with type
        // 1.
        assertEquals(1, user.getIntExtra("type", 0));
        row(list, 2).findViewById(R.id.btn_add).performClick();
        // 王老师 is not a user, so add starts a verification request for his number.
        assertEquals("13700000009", started(phone, AskVerifyActivity.class).getStringExtra("shouJiHaoMa"));
    }

    @Test
    public void matchesPhoneContactsByNumberOrSpellingThenAddsOne() throws Exception {
        phoneBook();
        Activity search = start(intent(SearchPhoneActivity.class));
        // Contacts load in the background into the private sourceList, so reflection lets the test
        // wait until all three are in.
        Field source = SearchPhoneActivity.class.getDeclaredField("sourceList");
        source.setAccessible(true);
        waitFor(() -> {
            try {
                return ((List<?>) source.get(search)).size() == 3;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        ListView list = search.findViewById(R.id.listView);
        type(search, R.id.et_phone_search, "1380000");
        enter(search);
        // "1380000" matches the two normalised 138 numbers, so two rows are listed.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("张强", text(row(list, 0), R.id.tv_name));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.btn_add).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_yitianjia).getVisibility());

        type(search, R.id.et_phone_search, "zzz");
        enter(search);
        assertEquals(View.VISIBLE, shown(search, R.id.tv_no_result));
        // A search with no match shows the no-result label and hides the list.
        assertEquals(View.GONE, shown(search, R.id.listView));

        // "wang" matches 王老师 through the spelling of his name rather than his number.
        type(search, R.id.et_phone_search, "wang");
        enter(search);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("王老师", text(row(list, 0), R.id.tv_name));
        row(list, 0).findViewById(R.id.btn_add).performClick();
        Intent ask = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals("13700000009", ask.getStringExtra("shouJiHaoMa"));
        assertEquals("我是王丽", ask.getStringExtra("neiRong"));
        // Returning an OK result from the verification screen ends the search screen and passes
        // the number on as its own result.
        shadowOf(search).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("shouJiHaoMa", "13700000009"));
        assertTrue(search.isFinishing());
        assertEquals("13700000009", shadowOf(search).getResultIntent().getStringExtra("shouJiHaoMa"));
    }

    @Test
    public void contactChecksEmptyNumberNoContactsAndDeniedPermission() {
        Activity search = start(intent(SearchPhoneActivity.class));
        // No contacts were added here, so searching with an empty field gives the empty-input
        // toast and a number gives the no-contacts toast.
        enter(search);
        assertEquals("输入号码不能为空!", ShadowToast.getTextOfLatestToast());
        type(search, R.id.et_phone_search, "138");
        enter(search);
        assertEquals("您当前没有手机联系人!", ShadowToast.getTextOfLatestToast());
        Activity phone = start(intent(PhoneCantactsActivity.class));
        waitFor(() -> shown(phone, R.id.tv_no_result) == View.VISIBLE);
        assertEquals("您当前没有手机联系人!", text(phone, R.id.tv_no_result));

        // Setting Contacts.denied makes reading contacts fail, and both screens show the
        // permission toast.
        Contacts.denied = true;
        start(intent(SearchPhoneActivity.class));
        waitForToast("读取联系人权限被拒绝");
        // Clears the toasts so the second wait sees a new toast and not the first one.
        ShadowToast.reset();
        start(intent(PhoneCantactsActivity.class));
        waitForToast("读取联系人权限被拒绝");
    }

    @Test
    public void invitesByPhoneOrAsksToBecomeFriends() {
        // A phone number with text sends an invitation and ends in a dialog showing that the
        // request was sent.
        Activity ask = start(intent(AskVerifyActivity.class).putExtra("shouJiHaoMa", "13800000002").putExtra("neiRong", "我是王丽"));
        assertEquals("邀请验证", text(ask, R.id.tv_title));
        assertEquals("我是王丽", text(ask, R.id.et_verify_content));
        click(ask, R.id.tv_action);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_content) != null);
        assertEquals("好友请求已发送", text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), R.id.tv_content));
        waitForFinish(ask);
        assertEquals("13800000002", shadowOf(ask).getResultIntent().getStringExtra("shouJiHaoMa"));
        // 张强 now has the request: his profile offers nothing more to do
        Activity pending = loaded(start(intent(RecommendFriendDataActivity.class).putExtra("yongHuId", "10003").putExtra("type", 1)));
        // After the request, user 10003's profile has no accept button to show.
        assertEquals(View.GONE, shown(pending, R.id.btn_accept));

        // An id in beiShenQingRenYongHuId sends a friend request to user 10004, and the screen
        // closes with RESULT_OK.
        Activity request = start(intent(AskVerifyActivity.class).putExtra("beiShenQingRenYongHuId", "10004"));
        assertEquals("我是王丽", text(request, R.id.et_verify_content));
        click(request, R.id.tv_action);
        waitForFinish(request);
        assertEquals(Activity.RESULT_OK, shadowOf(request).getResultCode());

        Activity again = start(intent(AskVerifyActivity.class).putExtra("beiShenQingRenYongHuId", "10002"));
        click(again, R.id.tv_action);
        waitForToast("你们已经是好友了");
        // User 10002 is already a friend, so the request is refused and the screen stays open.
        assertFalse(again.isFinishing());
    }

    @Test
    public void acceptsAFriendRequestThenMessagesTheNewFriend() {
        // Opens a pending request 62001 from user 10003; haoYouBiaoZhi "0" shows the accept and
        // ignore buttons.
        Activity request = profile("yongHuId", "10003", "haoYouBiaoZhi", "0", "liaoTianHaoYouShenQingId", "62001");
        assertEquals("强强爸爸", text(request, R.id.tv_name));
        assertEquals("电话:13800000002", text(request, R.id.tv_phone));
        assertEquals("接受", text(request, R.id.btn_accept));
        assertEquals("忽略", text(request, R.id.btn_ignore));
        click(request, R.id.btn_accept);
        waitForToast("已添加为好友");
        assertTrue(request.isFinishing());
        // Accepting closes the screen with a result flag that tells the caller the user became a
        // friend.
        assertTrue(shadowOf(request).getResultIntent().getBooleanExtra("jieShouChengWeiHaoYou", false));

        Activity friend = loaded(start(intent(RecommendFriendDataActivity.class).putExtra("yongHuId", "10003").putExtra("type", 1)));
        assertEquals("发送消息", text(friend, R.id.btn_accept));
        click(friend, R.id.btn_accept);
        Activity chat = next(friend);
        assertEquals(ChatActivity.class, chat.getClass());
        assertEquals("强强爸爸", text(chat, R.id.text_title));
        // Once the request is accepted, the profile offers chat, and the chat screen opens a
        // one-to-one chat with user 10003.
        assertEquals("对方: 10003 (单聊)", text(chat, R.id.tv_stand_in_info));
    }

    @Test
    public void ignoresAFriendRequestOnlyOnce() {
        Activity request = profile("yongHuId", "10003", "haoYouBiaoZhi", "0", "liaoTianHaoYouShenQingId", "62001");
        click(request, R.id.btn_ignore);
        waitForToast("已忽略");
        assertTrue(request.isFinishing());
        assertTrue(shadowOf(request).getResultIntent().getBooleanExtra("shanChuHaoYouShenQing", false));
        Activity again = profile("yongHuId", "10003", "haoYouBiaoZhi", "0", "liaoTianHaoYouShenQingId", "62001");
        click(again, R.id.btn_ignore);
        // Request 62001 was removed by the first ignore, so ignoring it again gives the not-found
        // toast and the screen stays open.
        waitForToast("好友申请不存在");
        assertFalse(again.isFinishing());
    }

    @Test
    public void acceptsARecommendationWhichThenExpires() {
        // Recommendation 63001 with tuiJianLeiXing "1" shows both the accept and ignore buttons.
        Activity card = profile("tuiJianId", "63001", "tuiJianLeiXing", "1");
        assertEquals("敏敏妈妈", text(card, R.id.tv_name));
        assertEquals(View.VISIBLE, shown(card, R.id.btn_ignore));
        click(card, R.id.btn_accept);
        waitForToast("已添加为好友");
        Activity chat = next(card);
        assertEquals("赵敏", text(chat, R.id.text_title));
        // Accepting opens chat with the recommended user, and the profile's button turns into send
        // message.
        assertEquals("发送消息", text(card, R.id.btn_accept));

        for (String id : new String[] {"63001", "63002"}) {
            Activity expired = profile("tuiJianId", id, "tuiJianLeiXing", "1");
            // The expired toast is checked right after loaded(), and it appears for the
            // recommendation just accepted as well as for 63002.
            assertEquals("推荐已过期", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, shown(expired, R.id.btn_accept));
            assertEquals(View.GONE, shown(expired, R.id.btn_ignore));
        }
    }

    @Test
    public void addsARecommendedContactOrIgnoresTheRecommendation() {
        Activity contact = profile("tuiJianId", "63001", "tuiJianLeiXing", "0");
        assertEquals("添加到通讯录", text(contact, R.id.btn_accept));
        click(contact, R.id.btn_accept);
        // With tuiJianLeiXing "0" the button starts a verification request for user 10004 and
        // waits for its result.
        Intent ask = shadowOf(contact).getNextStartedActivityForResult().intent;
        assertEquals("10004", ask.getStringExtra("beiShenQingRenYongHuId"));
        shadowOf(contact).receiveResult(ask, Activity.RESULT_OK, null);
        // An OK result hides the add button.
        assertEquals(View.GONE, shown(contact, R.id.btn_accept));

        Activity card = profile("tuiJianId", "63001", "tuiJianLeiXing", "1");
        click(card, R.id.btn_ignore);
        waitForToast("已忽略");
        assertTrue(card.isFinishing());
        profile("tuiJianId", "63001", "tuiJianLeiXing", "1");
        // Once it has been ignored, the same recommendation reports as expired.
        assertEquals("推荐已过期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nameCardSettingsDoNothingWhileTheProfileCouldNotLoad() {
        // Runs with the server unreachable, so the profile never loads and the settings row starts
        // nothing.
        withoutGateway(() -> {
            Activity card = start(intent(RecommendFriendDataActivity.class).putExtra("tuiJianId", "63001").putExtra("tuiJianLeiXing", "1"));
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            click(card, R.id.rl_more_setting);
            assertNull(shadowOf(card).getNextStartedActivity());
        });
    }

    @Test
    public void friendProfileOpensTeacherAndClassroomPagesSettingsAndChat() {
        Activity teacher = profile("yongHuId", "20002", "haoYouBiaoZhi", "1");
        assertEquals("李老师", text(teacher, R.id.tv_name));
        assertEquals("地址:北京市西城区西长安街3号", text(teacher, R.id.tv_address));
        click(teacher, R.id.rl_teacher_homepage);
        // A teacher friend's profile links to teacher 20002's page and to classroom 30004's page.
        assertEquals("20002", started(teacher, TeacherZiLiaoActivity.class).getStringExtra("laoshiID"));
        click(teacher, R.id.rl_classroom_homepage);
        assertEquals("30004", started(teacher, KeTangXingQingActivity.class).getStringExtra("keTangID"));
        click(teacher, R.id.rl_more_setting);
        Intent settings = started(teacher, DataSettingActivity.class);
        assertEquals("20002", settings.getStringExtra("yongHuId"));
        // Settings open for the same user with type 2.
        assertEquals(2, settings.getIntExtra("type", 0));
        click(teacher, R.id.tv_phone);
        assertEquals("tel:13900000002", shadowOf(teacher).getNextStartedActivity().getData().toString());
        click(teacher, R.id.btn_accept);
        // The chat request carries the teacher's name.
        assertEquals("李老师", started(teacher, ChatActivity.class).getStringExtra("TeacherName"));

        Activity parent = profile("yongHuId", "10002", "haoYouBiaoZhi", "1");
        assertEquals(View.GONE, shown(parent, R.id.rl_teacher_homepage));
        // A parent has no teacher or classroom page, so both rows are hidden.
        assertEquals(View.GONE, shown(parent, R.id.rl_classroom_homepage));
        Activity nobody = profile("yongHuId", "99999", "haoYouBiaoZhi", "1");
        assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast());
        // An unknown user gives a toast and the profile closes; loaded() returns because the
        // screen is finishing.
        assertTrue(nobody.isFinishing());
    }

    @Test
    public void friendSettingsShareRecommendAndDelete() {
        SharedUtils.lastShare = null;
        Activity settings = start(intent(DataSettingActivity.class).putExtra("yongHuId", "10002").putExtra("type", 2));
        assertEquals("资料设置", text(settings, R.id.tv_title));
        click(settings, R.id.ll_share);
        // The recorded share starts with an empty platform before the bar.
        assertTrue(SharedUtils.lastShare.startsWith("|壹家教"));
        // Sharing disables the button until one second of main-looper time has passed, which stops
        // repeated shares.
        assertFalse(settings.findViewById(R.id.ll_share).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(settings.findViewById(R.id.ll_share).isEnabled());
        click(settings, R.id.ll_recommend);
        assertEquals("10002", started(settings, ChoiceContactsActivity.class).getStringExtra("yongHuId"));
        click(settings, R.id.ll_delete_friend);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除好友?", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog deletes the friend, and the screen closes with RESULT_OK.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForFinish(settings);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        Activity former = loaded(start(intent(RecommendFriendDataActivity.class).putExtra("yongHuId", "10002").putExtra("type", 1)));
        // After the deletion, user 10002's profile offers add-to-contacts again.
        assertEquals("添加到通讯录", text(former, R.id.btn_accept));

        Activity notFriend = start(intent(DataSettingActivity.class).putExtra("yongHuId", "10004").putExtra("friend_tag", "2"));
        // With friend_tag "2" the delete option is hidden.
        assertEquals(View.GONE, shown(notFriend, R.id.ll_delete_friend));
    }

    @Test
    public void sendsANameCardToAChosenFriend() {
        Activity choose = start(intent(ChoiceContactsActivity.class).putExtra("yongHuId", "10002"));
        ListView list = choose.findViewById(R.id.listView);
        // Only one friend can receive user 10002's card.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("李老师", text(row(list, 0), R.id.tv_xianshiming));
        // The row shows the initial letter of the name, which the sidebar index uses.
        assertEquals("L", text(row(list, 0), R.id.tv_lettter));
        assertEquals(View.VISIBLE, shown(choose, R.id.sidebar));
        click(choose, R.id.tv_action);
        assertEquals("请选择联系人!", ShadowToast.getTextOfLatestToast());
        type(choose, R.id.et_search_content, "zh");
        // Filtering happens at once as the text changes: "zh" matches nobody and "li" matches 李老师.
        assertEquals(0, list.getAdapter().getCount());
        type(choose, R.id.et_search_content, "li");
        assertEquals(1, list.getAdapter().getCount());
        View li = row(list, 0);
        list.performItemClick(li, 0, 0);
        click(choose, R.id.tv_action);
        Activity chat = next(choose);
        assertEquals(ChatActivity.class, chat.getClass());
        // Sending the card opens chat with 李老师, and the chat shows the card for 华华爸爸 and a success
        // line.
        assertEquals("名片: 华华爸爸\n推荐成功", text(chat, R.id.tv_stand_in_info));
        // The tuiJianId of the sent card is what the receiving friend opens as a recommendation.
        NameCardBean card = (NameCardBean) chat.getIntent().getSerializableExtra("namecard");
        // the friend receives the card as a recommendation of 华华爸爸
        Activity received = profile("tuiJianId", card.tuiJianId);
        assertEquals("华华爸爸", text(received, R.id.tv_name));
    }
}
