package com.talretix.onehourparents.orders;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.AppTestBase;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.orderform.DdXiangQingActivity;

import gateway.Gateway;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Logging in as a seeded parent and reading list rows, started screens and dialogs. */
abstract class OrdersTestBase extends AppTestBase {
    static final String PARENT = "13800000000";

    /** Each test starts from the seed data: the jobs change the requests and orders they read. */
    @Before
    public void freshGateway() {
        if (gateway != null) {
            gateway.stop();
            gateway = Gateway.start(0);
            System.setProperty("gateway", gateway.url());
        }
    }

    /** Clicks a view bound by ButterKnife and idles, so that its debounced listener takes clicks again. */
    static void tap(Activity a, int id) {
        click(a, id);
        waitFor(() -> true);
    }

    static ListAdapter rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Index of the row whose item has the field key equal to value, or -1. */
    static int index(ListView lv, String key, String value) {
        ListAdapter a = rows(lv);
        try {
            for (int i = 0; i < a.getCount(); i++) {
                Object item = a.getItem(i);
                if (value.equals(item.getClass().getField(key).get(item))) {
                    return i;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return -1;
    }

    /** The row view of that item, as the list would show it. */
    static View row(ListView lv, String key, String value) {
        int i = index(lv, key, value);
        if (i < 0) {
            throw new AssertionError("no row " + key + "=" + value);
        }
        return rows(lv).getView(i, null, lv);
    }

    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
    }

    /** The intent the activity started last, which must exist and target that class. */
    static Intent started(Activity from, Class<?> target) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        org.junit.Assert.assertEquals(target.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Confirms the latest dialog, checking its message. */
    static void confirm(String message) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        org.junit.Assert.assertEquals(message, shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Opens the order detail as the request list does and waits until the order shows. */
    static DdXiangQingActivity detail(String dingDanId) {
        Intent i = new Intent(DemoApplication.getInstance(), DdXiangQingActivity.class);
        i.putExtra("dingDanId", dingDanId);
        DdXiangQingActivity a = Robolectric.buildActivity(DdXiangQingActivity.class, i).setup().get();
        waitFor(() -> a.findViewById(R.id.rl_all).getVisibility() == View.VISIBLE);
        return a;
    }
}
