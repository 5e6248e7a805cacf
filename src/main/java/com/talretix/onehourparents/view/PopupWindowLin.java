/*
 * Builds a bottom-sheet popup in code: a vertical LinearLayout with one full-width row per string
 * in items, then a cancel row. Each row is a TextView made by row(). An item row's listener keeps
 * that row's position, so a tap calls onSelectItem.onIndex with it and then dismisses the popup.
 * The cancel row only dismisses. The popup spans the screen width, wraps its height and takes
 * focus.
 */
package com.talretix.onehourparents.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talretix.onehourparents.R;

import java.util.List;

/**
 * Bottom sheet listing choices, then "取消"; a tap on a choice reports its index and closes it.
 */
public class PopupWindowLin extends PopupWindow {

    public interface OnSelectItem {
        void onIndex(int index);
    }

    public PopupWindowLin(Context context, List<String> items, final OnSelectItem onSelectItem) {
        super(context);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.parseColor("#F2F2F2"));
        for (int i = 0; i < items.size(); i++) {
            // Final copy of i that the anonymous listener can capture. For items ["a", "b"],
            // tapping "b" reports 1. The cancel row is added after the loop, so it never reports
            // an index.
            final int index = i;
            sheet.addView(row(context, items.get(i), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before dismiss(), so a null onSelectItem would throw as
                    // soon as an item row is tapped.
                    onSelectItem.onIndex(index);
                    dismiss();
                }
            }));
        }
        sheet.addView(row(context, "取消", new View.OnClickListener() {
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
     * Makes one full-width row 48dp tall with a 1dp top margin, both turned into pixels with the
     * display density; at density 3 that is 144px and 3px. The margin lets the grey sheet
     * background show between the white rows as a thin divider.
     */
    private static TextView row(Context context, String text, View.OnClickListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        row.setOnClickListener(listener);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
        lp.topMargin = (int) density;
        row.setLayoutParams(lp);
        return row;
    }
}
