/*
 * Builds a title-less loading dialog in code: a vertical box with a spinner and a white message
 * line on a translucent black background. Instances come from createDialog, and the message stays
 * empty until setMessage is called.
 */
package com.talretix.onehourparents.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small dark loading dialog: a spinner with a message under it.
 */
public class CustomProgressDialog extends Dialog {

    private final TextView mMessage;

    private CustomProgressDialog(Context context) {
        super(context);
        // Must come before setContentView, because the window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels: at density 2 this is 32px of padding, and the message gets 16px above
        // it.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        // The 0xCC alpha is about 80% opacity.
        box.setBackgroundColor(0xCC000000);
        box.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setPadding(0, pad / 2, 0, 0);
        box.addView(mMessage);
        setContentView(box);
        // A transparent window background leaves only the box visible instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }
}
