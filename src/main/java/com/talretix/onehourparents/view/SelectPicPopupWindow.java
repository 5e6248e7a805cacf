/*
 * Builds a bottom-sheet popup in code with three full-width buttons stacked on a grey background.
 * The two photo buttons carry the ids btn_take_photo and btn_pick_photo and share one
 * caller-supplied listener, which can tell them apart by v.getId(). The sheet does not close
 * itself on those two clicks, so the listener has to dismiss it if needed. The cancel button only
 * dismisses.
 */
package com.talretix.onehourparents.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.talretix.onehourparents.R;

/**
 * Bottom sheet "拍照" / "从相册中选择" / "取消". The first two buttons (ids btn_take_photo and
 * btn_pick_photo) report to the given click listener; "取消" closes the sheet.
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.parseColor("#F2F2F2"));
        sheet.addView(button(context, R.id.btn_take_photo, "拍照", itemsOnClick));
        sheet.addView(button(context, R.id.btn_pick_photo, "从相册中选择", itemsOnClick));
        // NO_ID leaves the cancel button without an id, so a shared id check never matches it.
        sheet.addView(button(context, View.NO_ID, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(sheet);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes input focus from the window beneath it while shown.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
    }

    /**
     * Each button is 48dp tall with a 1dp top margin, both in pixels from the density. The margin
     * lets the grey sheet show as a line between buttons. A plain colour background replaces the
     * platform button drawable, so the buttons look flat.
     */
    private static Button button(Activity context, int id, String text, View.OnClickListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        button.setTextColor(Color.parseColor("#333333"));
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.WHITE);
        button.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
        lp.topMargin = (int) density;
        button.setLayoutParams(lp);
        return button;
    }
}
