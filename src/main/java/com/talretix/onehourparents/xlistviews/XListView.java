/*
 * A ListView that runs its own pull-to-refresh header and load-more footer from touch and scroll
 * events. onTouchEvent grows the header while the list is at the top and the finger moves down. On
 * release it either starts a refresh with the header pinned at the trigger height or collapses it.
 * It also adds up upward movement at the end of the list. setHeaderHeight and updateFooter redraw
 * both from mRefreshing, mLoading and mLoadEnable. Each load-more path goes through startLoadMore.
 * The list is its own scroll listener and relays events to any listener set by callers.
 */
package com.talretix.onehourparents.xlistviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talretix.onehourparents.R;

/**
 * ListView with pull-down refresh (header, the first row) and load-more (footer, the last row).
 * Pulling the header down past its height and letting go calls onRefresh; scrolling to the
 * footer, pulling up at the end or tapping the footer calls onLoadMore. The owner ends them with
 * stopRefresh() / stopLoadMore().
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger movement is divided by this, so a 90px drag grows the header by 50px.
     */
    private static final float DRAG_RATE = 1.8f;

    private IXListViewListener mListener;
    private OnScrollListener mScrollListener;

    private final View mHeaderContent;
    private final View mHeaderArrow;
    private final ProgressBar mHeaderProgress;
    private final TextView mHeaderHint;
    /**
     * 60dp in pixels. A header at or above this height arms a refresh, and the footer is three
     * quarters of it.
     */
    private final int mHeaderTrigger;
    private int mHeaderHeight;

    private final LinearLayout mFooter;
    private final TextView mFooterHint;
    /**
     * Keeps the footer from being added twice when setAdapter is called more than once.
     */
    private boolean mFooterAdded;

    private boolean mRefreshEnable = true;
    /**
     * Off by default, so the footer stays hidden until setPullLoadEnable(true).
     */
    private boolean mLoadEnable;
    private boolean mRefreshing;
    private boolean mLoading;
    /**
     * -1 means no drag in progress; set on down and reset on up or cancel.
     */
    private float mLastY = -1;
    /**
     * Total upward distance dragged while the last row is visible, in DRAG_RATE-scaled pixels.
     */
    private float mPulledUp;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super directly, because the override below only stores a caller's listener; this
        // keeps the list itself as the real scroll listener.
        super.setOnScrollListener(this);
        mHeaderTrigger = (int) (60 * getResources().getDisplayMetrics().density);

        View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
        mHeaderContent = header.findViewById(R.id.xlistview_header_content);
        mHeaderArrow = header.findViewById(R.id.xlistview_header_arrow);
        mHeaderProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
        mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        // The header starts collapsed and is the first row, so position 0 in
        // getFirstVisiblePosition checks means the header.
        setHeaderHeight(0);
        addHeaderView(header);

        mFooter = new LinearLayout(context);
        mFooterHint = new TextView(context);
        mFooterHint.setGravity(Gravity.CENTER);
        mFooterHint.setTextColor(0xFF666666);
        // The hint is the click target. When it is GONE, the footer takes no height.
        mFooter.addView(mFooterHint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderTrigger * 3 / 4));
        mFooterHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        updateFooter();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added on the first setAdapter, before super.setAdapter sets up header and
        // footer around the adapter.
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooter);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mRefreshEnable = enable;
        // Only collapses the header; a running refresh stays flagged until stopRefresh.
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mLoadEnable = enable;
        // Clears the loading flag, so a load can start right after loading is re-enabled.
        mLoading = false;
        updateFooter();
    }

    public void stopRefresh() {
        mRefreshing = false;
        // mRefreshing is cleared first, so setHeaderHeight shows the idle arrow and hint rather
        // than the progress bar.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        updateFooter();
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Stored and not passed to super: the list stays its own listener and relays each event.
        mScrollListener = listener;
    }

    private void setHeaderHeight(int height) {
        // Clamped at 0, so an upward drag cannot give a negative layout height.
        mHeaderHeight = Math.max(0, height);
        mHeaderContent.getLayoutParams().height = mHeaderHeight;
        mHeaderContent.requestLayout();
        boolean ready = mHeaderHeight >= mHeaderTrigger;
        mHeaderArrow.setVisibility(mRefreshing ? View.INVISIBLE : View.VISIBLE);
        mHeaderArrow.setRotation(ready ? 180 : 0);
        mHeaderProgress.setVisibility(mRefreshing ? View.VISIBLE : View.GONE);
        // Hint priority: refreshing first, then armed (at or past the trigger), then the plain
        // pull hint.
        mHeaderHint.setText(mRefreshing ? "正在刷新..." : ready ? "松开刷新数据" : "下拉刷新");
    }

    private void updateFooter() {
        mFooterHint.setVisibility(mLoadEnable ? View.VISIBLE : View.GONE);
        mFooterHint.setText(mLoading ? "正在加载..." : "查看更多");
    }

    private void startLoadMore() {
        // Single gate for the footer tap, pull-up and scroll-to-end paths; while a refresh runs, a
        // footer tap does nothing.
        if (mLoadEnable && !mLoading && !mRefreshing && mListener != null) {
            // Set before onLoadMore, so scroll events during the callback cannot start a second
            // load.
            mLoading = true;
            updateFooter();
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPulledUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move can arrive without this view having set mLastY on a down; such a move
                // starts from its own position and counts as zero distance.
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float dy = (ev.getRawY() - mLastY) / DRAG_RATE;
                mLastY = ev.getRawY();
                // The header follows the finger when the header row is first and the finger moves
                // down. Once open, it also tracks upward moves, which shrink it.
                if (mRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0 && (dy > 0 || mHeaderHeight > 0)) {
                    setHeaderHeight(mHeaderHeight + (int) dy);
                    // setSelection(0) keeps the header row at the top while it grows. Returning
                    // true keeps ListView from scrolling the content for this move.
                    setSelection(0);
                    return true;
                }
                // Upward drags give a negative dy, so subtracting adds to mPulledUp.
                if (getLastVisiblePosition() == getCount() - 1) {
                    mPulledUp -= dy;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // Released at or past the trigger: the header is pinned at exactly the trigger
                // height while refreshing. At density 2 the trigger is 120px, so releasing at
                // 150px starts a refresh and sets the header to 120.
                if (mRefreshEnable && !mRefreshing && mHeaderHeight >= mHeaderTrigger && mListener != null) {
                    mRefreshing = true;
                    setHeaderHeight(mHeaderTrigger);
                    mListener.onRefresh();
                } else if (!mRefreshing) {
                    setHeaderHeight(0);
                }
                // Pull-up needs more than half the trigger in scaled distance: over 60px at
                // density 2, which is about 108px of finger travel.
                if (mPulledUp > mHeaderTrigger / 2f && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                break;
        }
        // super still gets every event except the header-growing moves that returned above.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads only when scrolling stops with the last row visible, at least one data row
        // present, and the header row off screen. A short list whose header is still at position 0
        // does not load this way.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == getCount() - 1 && getFirstVisiblePosition() > 0) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
