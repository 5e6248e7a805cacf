/*
 * Shows a fixed confirmation screen after an evaluation succeeds; it sets a title through the base
 * activity and registers no click handlers of its own.
 */
package com.talretix.onehourparents.orderform;

import android.os.Bundle;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.talretix.onehourparents.R;

public class PingJiaSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_pingjiasuccess);
        showView("评价成功", 0, 4, 4);

    }
}
