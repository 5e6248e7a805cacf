/*
 * Draws six boxes over a numeric password field and fills one box with a dot for each typed digit.
 * The length filter caps input at six digits. onDraw replaces the EditText drawing entirely, so
 * neither the digits nor a cursor appear.
 */
package com.talretix.onehourparents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input of a 6-digit payment password: six boxes, a dot in each box already typed.
 */
public class PasswordInputView extends EditText {

    private static final int LENGTH = 6;
    private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setStrokeWidth(density);
        mBorder.setColor(Color.parseColor("#CCCCCC"));
        mDot.setColor(Color.parseColor("#333333"));
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Text beyond LENGTH is rejected, which also keeps the dot loop inside the six boxes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackgroundColor(Color.WHITE);
        setMinHeight((int) (48 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the whole border line inside the view instead of half
        // of it being clipped at the edges.
        float half = mBorder.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRect(mRect, mBorder);
        // With width 300, each box is 50 wide and the dividers fall at 50, 100 … 250.
        float cell = (float) getWidth() / LENGTH;
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, getHeight(), mBorder);
        }
        // The radius is an eighth of the smaller box side: a 50-wide box in a 96-high view gets
        // 6.25.
        float radius = Math.min(cell, getHeight()) / 8;
        for (int i = 0; i < length(); i++) {
            // Dot i sits at the center of box i, e.g. x = 25 for the first dot in 50-wide boxes.
            canvas.drawCircle(cell * (i + 0.5f), getHeight() / 2f, radius, mDot);
        }
    }
}
