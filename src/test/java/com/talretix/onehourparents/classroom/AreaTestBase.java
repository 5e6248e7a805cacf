package com.talretix.onehourparents.classroom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.ListView;

import org.robolectric.shadows.ShadowAlertDialog;
import com.talretix.onehourparents.AppTestBase;
import com.talretix.onehourparents.StartAppTest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import de.greenrobot.event.EventBus;
import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers of this area's tests: log in through the app, ask the gateway what it stored. */
abstract class AreaTestBase extends AppTestBase {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks, then runs the main looper (the click's posted work, ButterKnife's flag). */
    static void tap(Activity a, int id) {
        click(a, id);
        idle();
    }

    /** Collects what the screens post on the event bus while open. */
    public static class Events implements AutoCloseable {
        final List<Object> got = new ArrayList<>();

        Events() {
            EventBus.getDefault().register(this);
        }

        public void onEvent(Object e) {
            got.add(e);
        }

        @Override
        public void close() {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The rows a list shows, headers and footers aside. */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Saves the screen as a PNG in the temp folder, to be looked at. */
    static void shot(Activity a, String name) throws Exception {
        StartAppTest.save(a, System.getProperty("java.io.tmpdir") + "/area5-" + name + ".png");
    }

    /** Picks a day in the date dialog that the view with this id opens. */
    static void pickDate(Activity a, int id, Calendar day) {
        tap(a, id);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(dialog).getView()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** A string extra of the intent the activity was started with. */
    static String extra(Activity a, String key) {
        return a.getIntent().getStringExtra(key);
    }

    /** A string extra of the result the activity set. */
    static String result(Activity a, String key) {
        return shadowOf(a).getResultIntent().getStringExtra(key);
    }

    static int code(Activity a) {
        return shadowOf(a).getResultCode();
    }

    /** The next activity the app started for a result (not run). */
    static Intent forResult(Activity a) {
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    /** The message of the latest alert dialog; ok() then presses its positive button. */
    static String dialog() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

}
