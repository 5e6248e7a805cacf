/*
 * Fills its single horizontal row with one view per adapter item each time setAdapter is called.
 */
package com.talretix.onehourparents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal strip that shows every view of an adapter in one scrolling row (picture galleries).
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        ViewGroup row;
        // A HorizontalScrollView may hold only one direct child, so the row created on the first
        // call is reused. Whatever view is first must be a ViewGroup for the cast.
        if (getChildCount() > 0) {
            row = (ViewGroup) getChildAt(0);
        } else {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(LinearLayout.HORIZONTAL);
            addView(line);
            row = line;
        }
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is null, so every item view is built anew rather than recycled. Later
            // adapter changes show only after setAdapter is called again.
            row.addView(adapter.getView(i, null, row));
        }
    }
}
