/*
 * Lets touch scrolling go up to 60dp past the top or bottom by raising the vertical over-scroll
 * limit passed to ScrollView. Non-touch scrolls keep the limit their caller passed.
 */
package com.talretix.onehourparents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that stretches up to 60dp past its ends while dragged and springs back when released.
 */
public class StretchScrollView extends ScrollView {

    private final int mMaxStretch;

    public StretchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxStretch = (int) (60 * getResources().getDisplayMetrics().density);
        // ALWAYS allows over-scroll even when the content is shorter than the view.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // maxOverScrollY is replaced by mMaxStretch only for touch-driven deltas, e.g. 180px at
        // density 3.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                isTouchEvent ? mMaxStretch : maxOverScrollY, isTouchEvent);
    }
}
