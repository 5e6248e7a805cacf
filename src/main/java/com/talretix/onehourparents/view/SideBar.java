/*
 * Draws 27 index letters in equal vertical cells and maps touches back to those cells.
 * onTouchEvent turns the finger's y into a cell index. Only when the index changes does it record
 * it in mChoose, tint the bar, call the listener and show the letter in the optional TextView.
 * onDraw paints the chosen letter in a highlight colour. Lifting or cancelling the touch clears
 * the choice, the tint and the TextView.
 */
package com.talretix.onehourparents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Column of letters A-Z and "#" beside a contact list. Touching a letter reports it and shows it
 * big in the given TextView until the finger lifts.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * Index of the highlighted letter, or -1 when no letter is touched.
     */
    private int mChoose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity, so the letter size follows the user's font-size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets height / 27; a 540px tall bar gives 20px cells.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#1FAF6A") : Color.parseColor("#666666"));
            // The centre of cell i is cell * (i + 0.5). Subtracting half of (descent + ascent)
            // lowers the baseline so the glyph is centred on that point instead of resting on it.
            // With 20px cells, letter 0 is centred at y = 10.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.5f) - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // Same mapping as onDraw: y = 250 on a 540px bar gives (int)(250 / 540 * 27) = 12, which
        // is "M". The cast truncates toward zero, so a point just above the top still maps to 0.
        // Points further outside give indexes below 0 or from 27 up, which the check below skips.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Moves within the same cell do nothing, so the listener fires once per letter change.
        if (index != mChoose && index >= 0 && index < LETTERS.length) {
            mChoose = index;
            // Translucent tint (alpha 0x22) that marks the bar as pressed while a finger is on it.
            setBackgroundColor(0x22000000);
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
