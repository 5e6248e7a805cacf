package com.talretix.onehourparents.classroom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.AppTestBase;
import com.talretix.onehourparents.StartAppTest;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import de.greenrobot.event.EventBus;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of this area's tests: log in through the app, ask the gateway what it stored. */
abstract class AreaTestBase extends AppTestBase {

    static DemoApplication app() {
        return DemoApplication.getInstance();
    }

    /** Logs in on the login screen with the seeded password. */
    static void login(String phone) {
        login(phone, "123456");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks, then runs the main looper (the click's posted work, ButterKnife's flag). */
    static void tap(Activity a, int id) {
        click(a, id);
        idle();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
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

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    /** The message of the latest alert dialog; ok() then presses its positive button. */
    static String dialog() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }


    /** Posts a form to the gateway stand-in and returns its JSON answer. */
    static JSONObject post(String endpoint, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("gateway") + "/onehour_gateway/" + endpoint).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
