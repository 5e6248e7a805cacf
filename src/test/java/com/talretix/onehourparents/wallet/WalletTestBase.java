package com.talretix.onehourparents.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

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

    /** Logs in with the seeded password, then forgets the dialogs seen so far: the tests read the latest one. */
    public static void login(String phone) {
        AppTestBase.login(phone);
        ShadowAlertDialog.reset();
    }

    /** Runs the activity that `from` started for a result and hands its result back; returns the child. */
    static Activity answer(Activity from) {
        Activity child = next(from);
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return child;
    }

    /** Taps the scan button with the scanner stand-in reading this text, and hands the scan's result back. */
    static void scan(Activity from, int button, String text) {
        System.setProperty("scan.text", text);
        try {
            click(from, button);
            answer(from);
        } finally {
            System.clearProperty("scan.text");
        }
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
