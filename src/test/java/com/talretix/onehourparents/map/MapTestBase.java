package com.talretix.onehourparents.map;

import android.app.Activity;


import androidx.test.platform.app.InstrumentationRegistry;
import com.talretix.onehourparents.AppTestBase;
import com.talretix.onehourparents.view.PickerView;

import java.lang.reflect.Field;

import org.junit.Before;


/** Helpers of the map and teacher tests: logging in through the app and playing a picker wheel. */
abstract class MapTestBase extends AppTestBase {

    /** A phone is in touch mode: lists keep no selection that would scroll them to their footer. */
    @Before
    public void touchMode() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** Logs the seeded parent in on the login screen; returns the main screen it opens. */
    static Activity login() {
        return mainAfterLogin("13800000000");
    }


    /** The user turns the wheel to this entry (what the wheel's drag ends in). */
    static void pick(PickerView picker, String text) throws Exception {
        picker.setSelected(text);
        Field f = PickerView.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((PickerView.onSelectListener) f.get(picker)).onSelect(text);
    }
}
