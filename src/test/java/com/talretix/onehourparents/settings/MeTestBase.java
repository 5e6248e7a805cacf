package com.talretix.onehourparents.settings;


import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;

import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.AppTestBase;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers of the settings / profile / children tests: log in through the app, ask the gateway what it stored. */
abstract class MeTestBase extends AppTestBase {
    static final String PARENT = "13800000000";

    static DemoApplication app() {
        return DemoApplication.getInstance();
    }

    /** Registers a new parent with password 123456 and logs in as that parent. */
    static String newParent(String phone) throws Exception {
        post("shouJiZhuCeHuoQuYanZhengMa", "shouJiHaoMa", phone);
        post("shouJiZhuCe", "shouJiHaoMa", phone, "yanZhengMa", gateway.smsCode(phone), "miMa", "123456");
        login(phone, "123456");
        return app().landUser.getYongHuId();
    }


    /** Presses the menu button `index` of list row `position` (the row swiped open). */
    static void menu(ListView list, int position, int index) {
        ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
        ((ViewGroup) row.getChildAt(1)).getChildAt(index).performClick();
    }

    /** Confirms the dialog on screen. */
    static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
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
