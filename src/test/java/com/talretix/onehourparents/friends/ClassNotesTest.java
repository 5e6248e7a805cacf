/*
 * Tests the class-notes circle under Robolectric: listing notes, playing their voice notes,
 * opening the user's own notes and the list of people who liked a note. openCircle fills the
 * circle and list fields that note() and voice() read, so each test calls it first. Playback goes
 * through ShadowMediaPlayer, and a test registers media info or an exception for a note's voice
 * URL before clicking it.
 */
package com.talretix.onehourparents.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.bean.ClassNoteQuanBean;
import com.talretix.onehourparents.map.ClassNoteQuanActivity;
import com.talretix.onehourparents.map.DianZanPersonActivity;
import com.talretix.onehourparents.map.MyTeacherBijiQuanActivity;
import com.talretix.onehourparents.map.RecommendFriendDataActivity;

import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The class-notes circle, its voice notes, and who liked a note. */
@RunWith(RobolectricTestRunner.class)
public class ClassNotesTest extends FriendTestBase {

    private Activity circle;
    private ListView list;

    /** Opens the circle and waits for its two notes (a friend's and a teacher's of the parent's orders). */
    private void openCircle() {
        // The fields are replaced on each call, so the helpers always point at the latest circle.
        circle = start(intent(ClassNoteQuanActivity.class));
        list = circle.findViewById(R.id.classnotequan_xlistview);
        // The count leaves out header and footer views, so 2 means exactly two notes.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
    }

    private View note(int i) {
        // i counts notes from 0; adding the header count turns it into an adapter position.
        return row(list, list.getHeaderViewsCount() + i);
    }

    private String voice(int i) {
        // Reads the URL from the adapter's bean, so the media registered under it is the media the
        // screen will play.
        return ((ClassNoteQuanBean) list.getAdapter().getItem(list.getHeaderViewsCount() + i)).yuYinUrl;
    }

    @Test
    public void circleListsNotesPlaysTheirVoiceAndOpensOwnNotes() throws Exception {
        openCircle();
        assertEquals("乐乐妈妈", text(circle, R.id.classnotequan_myname));
        View newest = note(0);
        assertEquals("李老师", text(newest, R.id.classnote_item_name));
        assertEquals("今天练习了一般过去时，回家请朗读课文三遍。", text(newest, R.id.classnote_item_neirong));
        assertEquals("赞 2", text(newest, R.id.classnote_item_zan));
        // ShadowMediaPlayer needs info for a data source before it can prepare it: here a 35000 ms
        // clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice(0)), new ShadowMediaPlayer.MediaInfo(35000, 0));
        newest.findViewById(R.id.classnote_item_yuyin).performClick();
        // The player is private to the activity, so reflection reads it to check that playback
        // started.
        Field player = ClassNoteQuanActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(circle)).isPlaying());

        click(circle, R.id.classnotequan_myicon);
        Activity mine = next(circle);
        assertEquals(MyTeacherBijiQuanActivity.class, mine.getClass());
        // The user's own icon opens MyTeacherBijiQuanActivity showing 王丽.
        assertEquals("王丽", text(mine, R.id.tv_stand_in_info));
    }

    @Test
    public void voiceNotesThatCannotPlayShowTheirError() {
        openCircle();
        note(1).findViewById(R.id.classnote_item_yuyin).performClick();
        // With nothing registered for the second note's URL, the click ends in the state-error
        // toast.
        waitForToast("音频状态错误.");
        // Registering an IOException for the same URL makes the next click end in the
        // network-error toast instead.
        ShadowMediaPlayer.addException(DataSource.toDataSource(voice(1)), new IOException("unreachable"));
        note(1).findViewById(R.id.classnote_item_yuyin).performClick();
        waitForToast("网络音频错误");
    }

    @Test
    public void likesOfANoteOpenTheLikersProfile() {
        openCircle();
        note(0).findViewById(R.id.classnote_item_zan).performClick();
        Activity likes = next(circle);
        assertEquals(DianZanPersonActivity.class, likes.getClass());
        assertEquals("点赞的人", text(likes, R.id.text_title));
        ListView likers = likes.findViewById(R.id.dianzan_listview);
        // Waits until exactly two likers are listed, not counting headers and footers.
        waitFor(() -> likers.getAdapter().getCount() - likers.getHeaderViewsCount() - likers.getFooterViewsCount() == 2);
        View first = row(likers, likers.getHeaderViewsCount());
        assertEquals("李明", text(first, R.id.item_dianzan_name));
        first.findViewById(R.id.ll_click).performClick();
        Activity profile = next(likes);
        assertEquals(RecommendFriendDataActivity.class, profile.getClass());
        // The profile is hidden until it loads; ll_all turns visible once its data has arrived.
        waitFor(() -> profile.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE);
        assertEquals("华华爸爸", text(profile, R.id.tv_name));
        // The liker is already a friend, so the main button offers to send a message.
        assertEquals("发送消息", text(profile, R.id.btn_accept));
    }
}
