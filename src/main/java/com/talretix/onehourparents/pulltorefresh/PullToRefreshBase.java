/*
 * Lays out a header, a scrolling child built by the subclass and a footer in one vertical column,
 * and turns a vertical drag past the child's top or end into a pull. The pull is one signed
 * number, mPull. onTouchEvent derives it from finger travel, setPull resizes the header (positive)
 * or footer (negative) and updates their arrow, spinner and texts, and letting go past mTrigger
 * sets mRefreshing and calls the listener. While mRefreshing is set, onInterceptTouchEvent lets
 * every touch through to the child, so onRefreshComplete() must be called before pulling works
 * again.
 */
package com.talretix.onehourparents.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talretix.onehourparents.R;

/**
 * Wraps a scrolling view T between a refresh header and a load footer. Pulling down at its top (or
 * up at its end), as far as the Mode allows, past 60dp and letting go calls onPullDownToRefresh
 * (onPullUpToRefresh); the owner ends it with onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * PULL_FROM_START allows only the header pull, PULL_FROM_END only the footer pull, BOTH
     * either, and DISABLED makes onInterceptTouchEvent pass every touch to the child.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final View mHeaderContent;
    private final View mHeaderArrow;
    private final ProgressBar mHeaderProgress;
    private final TextView mHeaderHint;
    private final TextView mFooter;
    /**
     * Distance in pixels a pull must reach to refresh: 60dp, so 120px at density 2.0. It is also
     * the height the header or footer is held at while refreshing.
     */
    private final int mTrigger;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private boolean mDragging;
    /**
     * Which edge the current drag started from; it picks the sign of mPull and which listener
     * method runs on release.
     */
    private boolean mFromStart;
    private float mDownY;
    private int mPull;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
        mHeaderContent = header.findViewById(R.id.xlistview_header_content);
        mHeaderArrow = header.findViewById(R.id.xlistview_header_arrow);
        mHeaderProgress = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
        mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mRefreshableView = createRefreshableView(context, attrs);
        // Zero height with weight 1 means the child takes whatever the header and footer leave, so
        // a growing footer shrinks it instead of running past the bottom.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setTextColor(0xFF666666);
        // Starts at zero height, so the footer stays hidden until an upward pull gives it height.
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Called from this constructor before the subclass constructor body has run, so an
     * implementation must not rely on its own fields.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public void onRefreshComplete() {
        // Cleared before setPull(0) so the collapsed header and footer go back to the idle texts
        // and arrow instead of the refreshing ones.
        mRefreshing = false;
        setPull(0);
    }

    /** Positive: the header shows that far; negative: the footer does. */
    private void setPull(int pull) {
        mPull = pull;
        // ready drives the 180° arrow turn and the release texts. With mTrigger 120, a pull of
        // -130 is ready and shows the footer at 130px.
        boolean ready = Math.abs(pull) >= mTrigger;
        mHeaderContent.getLayoutParams().height = Math.max(0, pull);
        mHeaderContent.requestLayout();
        mHeaderArrow.setVisibility(mRefreshing ? View.INVISIBLE : View.VISIBLE);
        mHeaderArrow.setRotation(ready ? 180 : 0);
        mHeaderProgress.setVisibility(mRefreshing ? View.VISIBLE : View.GONE);
        mHeaderHint.setText(mRefreshing ? "正在刷新..." : ready ? "松开刷新数据" : "下拉刷新");
        mFooter.getLayoutParams().height = Math.max(0, -pull);
        mFooter.setText(mRefreshing ? "正在加载..." : ready ? "松开加载更多" : "上拉加载更多");
        mFooter.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || mMode == Mode.DISABLED) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A drag counts only once it passes the touch slop and the child cannot scroll
                // further toward that edge; until then this returns false and the child scrolls
                // normally. Once mDragging is set, returning true takes the rest of the gesture
                // from the child.
                if (dy > mTouchSlop && mMode != Mode.PULL_FROM_END && !mRefreshableView.canScrollVertically(-1)) {
                    mDragging = true;
                    mFromStart = true;
                } else if (dy < -mTouchSlop && mMode != Mode.PULL_FROM_START && !mRefreshableView.canScrollVertically(1)) {
                    mDragging = true;
                    mFromStart = false;
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the down position when the touch reaches this view directly, so a drag
                // can also start here.
                onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Lets a drag begin from a move event that arrived here directly rather than
                // through interception.
                if (!mDragging) {
                    onInterceptTouchEvent(ev);
                }
                if (mDragging) {
                    // Half the finger travel, as resistance: 300px down gives a pull of 150, which
                    // is ready at a 120px trigger. Clamping to the start edge's sign means
                    // dragging back past the down point collapses to 0 instead of opening the
                    // other side.
                    int pull = (int) ((ev.getY() - mDownY) / 2);
                    setPull(mFromStart ? Math.max(0, pull) : Math.min(0, pull));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without a listener, a pull past the trigger just collapses.
                if (mDragging && Math.abs(mPull) >= mTrigger && mListener != null) {
                    // Set before setPull so the held header or footer shows the spinner and the
                    // refreshing text.
                    mRefreshing = true;
                    setPull(mFromStart ? mTrigger : -mTrigger);
                    if (mFromStart) {
                        mListener.onPullDownToRefresh(this);
                    } else {
                        mListener.onPullUpToRefresh(this);
                    }
                } else if (!mRefreshing) {
                    setPull(0);
                }
                mDragging = false;
                break;
        }
        // Always consumes the event, so this view keeps receiving the move and up events of a
        // gesture it started.
        return true;
    }
}
