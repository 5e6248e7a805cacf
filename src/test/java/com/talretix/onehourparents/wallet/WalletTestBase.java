package com.talretix.onehourparents.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.AppTestBase;
import com.talretix.onehourparents.LandActivity;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.StartAppTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Wallets and vouchers: a fresh gateway per test and a parent logged in on the login screen. */
abstract class WalletTestBase extends AppTestBase {

    @Before
    public void freshGateway() {
        stopGateway();
        startGateway();
    }

    static void login(String phone) {
        LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
        type(land, R.id.et_Phone, phone);
        type(land, R.id.et_password, "123456");
        click(land, R.id.btn_Login);
        waitFor(() -> DemoApplication.getInstance().isLan && phone.equals(DemoApplication.getInstance().landUser.getDianHua()));
        while (shadowOf(land).getNextStartedActivity() != null) {
            // the login's own start of the main screen is not part of these jobs
        }
        ShadowAlertDialog.reset();
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Runs the activity that `from` started for a result and hands its result back; returns the child. */
    static Activity answer(Activity from) {
        Activity child = next(from);
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return child;
    }

    static void confirmDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The list's own adapter (without the XListView header). */
    static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static View row(ListView list, int position) {
        return rows(list).getView(position, null, list);
    }

    static void shot(Activity a, String name) throws Exception {
        StartAppTest.save(a, System.getProperty("java.io.tmpdir") + "/area8-" + name + ".png");
    }
}
