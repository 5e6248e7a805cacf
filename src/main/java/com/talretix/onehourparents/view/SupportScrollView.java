/*
 * Passes every scroll position change to one optional listener, after ScrollView has handled it.
 */
package com.talretix.onehourparents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll position change to a listener.
 */
public class SupportScrollView extends ScrollView {

    public interface onScrollListener {
        void scorllState(int l, int t, int oldl, int oldt);
    }

    private onScrollListener mListener;

    public SupportScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(onScrollListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so ScrollView finishes its own handling before the listener sees the
        // change. l and t are the new scroll x and y; oldl and oldt are the previous ones.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.scorllState(l, t, oldl, oldt);
        }
    }
}
