package com.talretix.onehourparents;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import com.easemob.chatuidemo.DemoApplication;
import de.greenrobot.event.EventBus;
import gateway.Gateway;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs the app under Robolectric against an in-process gateway stand-in. */
public abstract class AppTestBase {
    protected static Gateway gateway;

    @BeforeClass
    public static void startGateway() {
        if (System.getProperty("gateway") == null) {
            gateway = Gateway.start(0);
            System.setProperty("gateway", gateway.url());
        }
    }

    @AfterClass
    public static void stopGateway() {
        if (gateway != null) {
            gateway.stop();
            gateway = null;
            System.clearProperty("gateway");
        }
    }

    /**
     * Static state that outlives a test: ButterKnife ignores clicks while a static flag is off (a click's
     * posted re-enable never runs when a test ends before the looper idles); the screen width is recorded by
     * SplashActivity at the app's start; screens of earlier tests are never destroyed, so a fresh event bus
     * keeps them from answering this test's events.
     */
    @Before
    public void freshStaticState() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        DemoApplication.width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Idles the main looper until the condition holds (requests answer on background threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("condition not reached in 20 s; latest toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Runs the body with the gateway unreachable (a closed local port), then points the app back at it. */
    public static void withoutGateway(Runnable body) {
        String gw = System.getProperty("gateway");
        System.setProperty("gateway", "http://127.0.0.1:9");
        try {
            body.run();
        } finally {
            System.setProperty("gateway", gw);
        }
    }

    /** Waits until a toast with this text shows. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity that this one started next, run to resumed; waits for delayed starts. */
    public static Activity next(Activity from) {
        Intent[] found = new Intent[1];
        long end = System.currentTimeMillis() + 20000;
        while (found[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            found[0] = shadowOf(from).getNextStartedActivity();
        }
        if (found[0] == null) {
            throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
        }
        return start(found[0]);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in on LandActivity as the user does (the screen also loads the stage/grade dictionary), then
     * drops the main screen that the login starts: the tests start their screens from Intents.
     */
    public static void login(String phone, String password) {
        LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
        type(land, R.id.et_Phone, phone);
        type(land, R.id.et_password, password);
        click(land, R.id.btn_Login);
        DemoApplication app = DemoApplication.getInstance();
        waitFor(() -> app.isLan && phone.equals(app.landUser.getDianHua()) && app.getXueDuanNianJiXueKeListBean() != null);
        shadowOf(land).clearNextStartedActivities();
    }

    /** Logs in on LandActivity with the seeded password and returns the main screen the login opens. */
    public static MainUI mainAfterLogin(String phone) {
        LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
        type(land, R.id.et_Phone, phone);
        type(land, R.id.et_password, "123456");
        click(land, R.id.btn_Login);
        waitFor(() -> app().getXueDuanNianJiXueKeListBean() != null);
        return (MainUI) next(land);
    }

    /** Logs in with the seeded password. */
    public static void login(String phone) {
        login(phone, "123456");
    }

    public static DemoApplication app() {
        return DemoApplication.getInstance();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Confirms the latest alert dialog and runs what it posted. */
    public static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a form to the gateway stand-in and returns its JSON answer. */
    public static JSONObject post(String endpoint, String... kv) throws Exception {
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

    public static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }
}
