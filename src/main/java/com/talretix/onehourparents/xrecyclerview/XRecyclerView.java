/*
 * A RecyclerView that wraps whatever adapter it is given in WrapAdapter, which adds the inflated
 * header as position 0 and a footer TextView as the last position. Touch handling grows the header
 * while the list cannot scroll up. On release it either refreshes with the header pinned at
 * mTrigger or collapses it. onScrollStateChanged starts a load-more when scrolling stops at the
 * end. mRefreshing, mLoadingMore and mNoMore gate both paths and drive the header and footer text
 * through setHeaderHeight and updateFooter.
 */
package com.talretix.onehourparents.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talretix.onehourparents.R;

/**
 * RecyclerView with a pull-down refresh header and a load-more footer around the adapter's items.
 * Pulling the header down past its height and letting go (or setRefreshing(true)) calls onRefresh;
 * scrolling to the footer calls onLoadMore. The owner ends them with refreshComplete() /
 * loadMoreComplete(), and setNoMore(true) when the last page came.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Negative view types kept for header and footer; they must differ from every type the wrapped
     * adapter returns.
     */
    private static final int TYPE_HEADER = -1001;
    private static final int TYPE_FOOTER = -1002;

    private LoadingListener mLoadingListener;
    private final View mHeader;
    private final View mHeaderContent;
    private final ImageView mArrow;
    private final ProgressBar mHeaderProgress;
    private final TextView mHeaderHint;
    private final TextView mFooter;
    /**
     * 60dp in pixels: the header height that arms a refresh, and the basis of the footer's height
     * (three quarters of it).
     */
    private final int mTrigger;
    private int mHeaderHeight;
    private int mRefreshProgressStyle;
    private int mLoadingMoreProgressStyle;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mNoMore;
    /**
     * -1 means no drag in progress.
     */
    private float mLastY = -1;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
        // Inflated once and reused; WrapAdapter detaches it from any old parent before giving it
        // to a new holder.
        mHeader = LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
        mHeaderContent = mHeader.findViewById(R.id.xlistview_header_content);
        mArrow = (ImageView) mHeader.findViewById(R.id.xlistview_header_arrow);
        mHeaderProgress = (ProgressBar) mHeader.findViewById(R.id.xlistview_header_progressbar);
        mHeaderHint = (TextView) mHeader.findViewById(R.id.xlistview_header_hint_textview);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setTextColor(0xFF666666);
        // These are RecyclerView.LayoutParams, since the footer is a direct item view of this
        // list.
        mFooter.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTrigger * 3 / 4));
        setHeaderHeight(0);
        updateFooter();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /** Style number of the refresh animation; this header has one spinner for every style. */
    public void setRefreshProgressStyle(int style) {
        mRefreshProgressStyle = style;
    }

    /** Style number of the load-more animation; the footer shows a text for every style. */
    public void setLoadingMoreProgressStyle(int style) {
        mLoadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        mArrow.setImageResource(resId);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Every adapter is wrapped. The adapter passed must not be null, since WrapAdapter
        // registers an observer on it.
        super.setAdapter(new WrapAdapter(adapter));
    }

    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            refreshComplete();
        } else if (!mRefreshing && mLoadingListener != null) {
            mRefreshing = true;
            // mRefreshing is set first, so the header shows the progress bar and refreshing hint
            // at trigger height.
            setHeaderHeight(mTrigger);
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        updateFooter();
    }

    /**
     * Only the footer text changes here, but while mNoMore is true, onScrollStateChanged starts no
     * more loads.
     */
    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
        updateFooter();
    }

    private void setHeaderHeight(int height) {
        mHeaderHeight = Math.max(0, height);
        mHeaderContent.getLayoutParams().height = mHeaderHeight;
        mHeaderContent.requestLayout();
        // Ready once the header is at least mTrigger tall; the arrow then turns 180 degrees.
        boolean ready = mHeaderHeight >= mTrigger;
        mArrow.setVisibility(mRefreshing ? View.INVISIBLE : View.VISIBLE);
        mArrow.setRotation(ready ? 180 : 0);
        mHeaderProgress.setVisibility(mRefreshing ? View.VISIBLE : View.GONE);
        mHeaderHint.setText(mRefreshing ? "正在刷新..." : ready ? "松开刷新数据" : "下拉刷新");
    }

    private void updateFooter() {
        // Text priority: loading, then no more, then the plain load-more hint.
        mFooter.setText(mLoadingMore ? "正在加载..." : mNoMore ? "没有更多了" : "上拉加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // No refresh gestures without a listener or during a refresh; those touches go straight to
        // RecyclerView.
        if (mLoadingListener != null && !mRefreshing) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = e.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mLastY == -1) {
                        mLastY = e.getRawY();
                    }
                    // Finger travel is halved, so 120px down grows the header by 60px.
                    float dy = (e.getRawY() - mLastY) / 2;
                    mLastY = e.getRawY();
                    // canScrollVertically(-1) false means the list is at its top. The header then
                    // follows downward moves and, once open, shrinks on upward ones.
                    if (!canScrollVertically(-1) && (dy > 0 || mHeaderHeight > 0)) {
                        setHeaderHeight(mHeaderHeight + (int) dy);
                        if (mHeaderHeight > 0) {
                            // While the header is open, returning false skips super.onTouchEvent,
                            // so the content does not scroll as the header grows.
                            return false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mLastY = -1;
                    // With a 180px trigger (density 3), releasing at 200px refreshes and pins the
                    // header at 180. Releasing at 150px collapses it.
                    if (mHeaderHeight >= mTrigger) {
                        setRefreshing(true);
                    } else {
                        setHeaderHeight(0);
                    }
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager manager = getLayoutManager();
        // Needs a LinearLayoutManager (or subclass) and more than the header and footer, so at
        // least one data row. The last visible position must be the footer: 10 data rows give 12
        // items, so loading starts when position 11 is visible.
        if (state == SCROLL_STATE_IDLE && mLoadingListener != null && !mLoadingMore && !mRefreshing && !mNoMore
                && manager instanceof LinearLayoutManager && manager.getItemCount() > 2
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            // Set before onLoadMore, so another idle scroll during the callback cannot start a
            // second load.
            mLoadingMore = true;
            updateFooter();
            mLoadingListener.onLoadMore();
        }
    }

    /** The adapter's items between the header (position 0) and the footer (last position). */
    private class WrapAdapter extends Adapter<ViewHolder> {

        /**
         * The caller's adapter; positions 1 to n here are 0 to n-1 there.
         */
        private final Adapter mAdapter;

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            // Each change in the wrapped adapter is relayed as a full notifyDataSetChanged,
            // because positions here are offset by one; item-level change animations are lost.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Two extra slots, so an empty adapter still shows header and footer (count 2).
            return mAdapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            // Data positions shift by one: position 3 asks the wrapped adapter for its item 2.
            return mAdapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                View view = viewType == TYPE_HEADER ? mHeader : mFooter;
                // Header and footer are single view instances, and a view can have only one
                // parent, so each is detached from a previous holder before reuse.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // Empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new ViewHolder(view) {
                };
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int type = getItemViewType(position);
            // Header and footer need no binding; setHeaderHeight and updateFooter set their
            // content directly.
            if (type != TYPE_HEADER && type != TYPE_FOOTER) {
                mAdapter.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
