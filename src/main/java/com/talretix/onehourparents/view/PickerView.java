/*
 * Shows a list of strings as a wheel: the selected entry is drawn at the vertical center, and its
 * neighbours shrink and fade with distance. Touch drags accumulate an offset that advances
 * mSelected each time it passes half a row, and on release the offset snaps back to 0. setData
 * resets the selection to the first entry. setSelected moves it without notifying, so only a
 * finished drag calls the listener.
 */
package com.talretix.onehourparents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker of strings: the chosen one sits in the middle, two neighbours above and below.
 * Dragging moves through the list; when the finger lifts on another entry, onSelect fires with it.
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    /**
     * Number of visible rows; itemHeight divides the view height by this.
     */
    private static final int ROWS = 5;
    private final List<String> mData = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;
    private int mSelected;
    /**
     * Selection at ACTION_DOWN, compared on release to decide whether onSelect fires.
     */
    private int mDownSelected;
    /**
     * Pixel shift of the drawn rows from their resting place, kept within plus or minus half a
     * row.
     */
    private float mOffset;
    private float mLastY;
    private onSelectListener mListener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = 18 * getResources().getDisplayMetrics().scaledDensity;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        mData.clear();
        mData.addAll(data);
        mSelected = 0;
        mOffset = 0;
        invalidate();
    }

    public void setSelected(String text) {
        int index = mData.indexOf(text);
        if (index >= 0) {
            mSelected = index;
            invalidate();
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        return getHeight() / (float) ROWS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size is six text heights wide and 2.2 text heights per row tall, e.g. 18sp at
        // scaledDensity 2 gives 36 × 2.2 × 5 = 396px.
        setMeasuredDimension(resolveSize((int) (mTextSize * 6), widthMeasureSpec),
                resolveSize((int) (mTextSize * 2.2f * ROWS), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastY = event.getY();
                mDownSelected = mSelected;
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                float item = itemHeight();
                // Dragging down moves toward earlier entries: with rows 100px high, an offset of
                // 70 selects the previous entry and leaves -30. The loops also handle a fast move
                // that crosses several rows at once.
                while (mOffset > item / 2 && mSelected > 0) {
                    mSelected--;
                    mOffset -= item;
                }
                while (mOffset < -item / 2 && mSelected < mData.size() - 1) {
                    mSelected++;
                    mOffset += item;
                }
                // At the first or last entry the loops stop, and the clamp keeps the list from
                // sliding more than half a row.
                mOffset = Math.max(-item / 2, Math.min(item / 2, mOffset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mOffset = 0;
                invalidate();
                // Fires only when the selection differs from the one at ACTION_DOWN, so a drag
                // that returns to its start reports nothing. The size check covers an empty list,
                // and ACTION_CANCEL reports the same way as ACTION_UP.
                if (mSelected != mDownSelected && mListener != null && mSelected < mData.size()) {
                    mListener.onSelect(mData.get(mSelected));
                }
                break;
        }
        // Consuming every event keeps the view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float item = itemHeight();
        float centerY = getHeight() / 2f;
        mPaint.setColor(Color.parseColor("#CCCCCC"));
        canvas.drawLine(0, centerY - item / 2, getWidth(), centerY - item / 2, mPaint);
        canvas.drawLine(0, centerY + item / 2, getWidth(), centerY + item / 2, mPaint);
        // d runs from -3 to 3, one row beyond each visible edge, so entries sliding in during a
        // drag are already drawn.
        for (int d = -ROWS / 2 - 1; d <= ROWS / 2 + 1; d++) {
            int index = mSelected + d;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            float y = centerY + d * item + mOffset;
            // Distance is measured in units of three rows and capped at 1. At rest, a row two away
            // has distance 2/3, so its text is drawn at about 77% size and alpha 136 of 255.
            float distance = Math.min(1f, Math.abs(y - centerY) / (item * (ROWS / 2 + 1)));
            mPaint.setTextSize(mTextSize * (1 - 0.35f * distance));
            mPaint.setColor(Color.argb((int) (255 * (1 - 0.7f * distance)), 0x33, 0x33, 0x33));
            canvas.drawText(mData.get(index), getWidth() / 2f, y - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }
}
