package com.talretix.onehourparents.friends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.os.Looper;
import android.widget.ListView;

import com.talretix.onehourparents.AppTestBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Friends and class notes: a fresh gateway and a logged-in seeded parent (10001, 王丽) per test. */
public abstract class FriendTestBase extends AppTestBase {

    /** The device's contacts provider: holds the entries a test puts there; denied acts as a refused READ_CONTACTS. */
    public static class Contacts extends ContentProvider {
        static final List<String[]> rows = new ArrayList<>();
        static volatile boolean denied;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (denied) {
                throw new SecurityException("Permission Denial: READ_CONTACTS");
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void freshGatewayAndLogin() {
        stopGateway();
        startGateway();
        Contacts.rows.clear();
        Contacts.denied = false;
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        login("13800000000", "123456");
    }

    /** Idles the main looper, its clock running, until the activity finishes (screens that close after a delay). */
    static void waitForFinish(Activity activity) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return activity.isFinishing();
        });
    }

    /** The intent of the next activity this one started (screens of other areas are not run here). */
    static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The row view the list's adapter makes for a position. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }
}
