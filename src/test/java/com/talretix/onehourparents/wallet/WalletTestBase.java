package com.talretix.onehourparents.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.onehourparents.AppTestBase;
import com.talretix.onehourparents.StartAppTest;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;

/** Wallets and vouchers: a fresh gateway per test and a parent logged in on the login screen. */
abstract class WalletTestBase extends AppTestBase {

    @Before
    public void freshGateway() {
        stopGateway();
        startGateway();
    }

    static void login(String phone) {
        login(phone, "123456");
        ShadowAlertDialog.reset();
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
