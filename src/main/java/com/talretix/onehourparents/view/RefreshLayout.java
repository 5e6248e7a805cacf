/*
 * Adds load-more on top of SwipeRefreshLayout's pull-to-refresh. setChildView puts a scroll
 * listener on the list; when the last row comes into view, it sets the loading flag and calls the
 * OnLoadListener. While the flag is set, no further onLoad calls happen until the owner calls
 * setLoading(false).
 */
package com.talretix.onehourparents.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * SwipeRefreshLayout that also loads more: when its list is scrolled to the last row, the
 * OnLoadListener is told once, until setLoading(false).
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener mOnLoadListener;
    private boolean mLoading;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any scroll listener the list already had, so this list can have no other
     * OnScrollListener.
     */
    public void setChildView(final ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires only when a listener is set, no load or pull refresh is running, the list
                // does not fit on screen (visibleItemCount < totalItemCount) and the last visible
                // position reaches the end. With 20 rows and rows 12 to 19 visible, 12 + 8 = 20 >=
                // 20 triggers; a list of 5 rows all on screen never does.
                if (mOnLoadListener != null && !mLoading && !isRefreshing() && visibleItemCount < totalItemCount
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // The flag is set before onLoad runs, so scroll events fired during the
                    // callback cannot start a second load.
                    setLoading(true);
                    mOnLoadListener.onLoad();
                }
            }
        });
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }
}
