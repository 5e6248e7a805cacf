package com.talretix.onehourparents.settings;

import android.view.ViewGroup;
import android.widget.ListView;

import com.talretix.onehourparents.AppTestBase;

/** Helpers of the settings / profile / children tests: log in through the app, ask the gateway what it stored. */
abstract class MeTestBase extends AppTestBase {
    static final String PARENT = "13800000000";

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

}
