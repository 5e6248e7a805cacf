package com.talretix.onehourparents.classroom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.AppTestBase;
import com.talretix.onehourparents.LandActivity;
import com.talretix.onehourparents.R;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import butterknife.internal.DebouncingOnClickListener;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of this area's tests: log in through the app, ask the gateway what it stored. */
abstract class AreaTestBase extends AppTestBase {

    static DemoApplication app() {
        return DemoApplication.getInstance();
    }

    /** Logs in on the login screen with the seeded password. */
    static void login(String phone) {
        LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
        type(land, R.id.et_Phone, phone);
        type(land, R.id.et_password, "123456");
        click(land, R.id.btn_Login);
        waitFor(() -> app().isLan && phone.equals(app().landUser.getDianHua()));
        while (shadowOf(land).getNextStartedActivity() != null || shadowOf(land).getNextStartedActivityForResult() != null) {
            // the main screen the login opens
        }
    }

    /**
     * ButterKnife's click listeners take one click per frame: a static flag, set again by a posted runnable that a
     * test ending before the looper idles never runs. Start every test with it set.
     */
    @Before
    public void clicksEnabled() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // the screen size that SplashActivity records at the app's start
        DemoApplication.width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks, then runs the main looper (the click's posted work, ButterKnife's flag). */
    static void tap(Activity a, int id) {
        click(a, id);
        idle();
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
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
