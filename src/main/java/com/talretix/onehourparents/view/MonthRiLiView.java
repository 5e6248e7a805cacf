/*
 * Draws the current month on an 8-row grid: row 0 holds the year-month title, row 1 the weekday
 * names starting on Sunday, and rows 2 to 7 the days. Everything is computed from the clock at
 * each onDraw, so the page follows the date without extra calls. Height defaults to 320dp (8 rows
 * of 40dp), and width is whatever the parent offers.
 */
package com.talretix.onehourparents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

/**
 * Calendar page of the current month: a title, the week-day row and the days, today circled.
 */
public class MonthRiLiView extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public MonthRiLiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(14 * mDensity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // resolveSize uses 320dp unless the parent requires an exact or smaller height.
        setMeasuredDimension(width, resolveSize((int) (8 * 40 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Calendar cal = Calendar.getInstance();
        // Today and the month length are read before the calendar is moved to the 1st, which would
        // otherwise change them.
        int today = cal.get(Calendar.DAY_OF_MONTH);
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        String title = cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月";
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives the column under WEEK; a month
        // starting on Wednesday gets firstColumn 3.
        int firstColumn = cal.get(Calendar.DAY_OF_WEEK) - 1;

        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 8f;
        // Half the sum of descent and ascent is negative, and subtracting it shifts the baseline
        // so text is centered on the given y.
        float textOffset = (mPaint.descent() + mPaint.ascent()) / 2;
        mPaint.setColor(Color.parseColor("#333333"));
        canvas.drawText(title, getWidth() / 2f, cellH / 2 - textOffset, mPaint);
        mPaint.setColor(Color.parseColor("#888888"));
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * (i + 0.5f), cellH * 1.5f - textOffset, mPaint);
        }
        for (int day = 1; day <= days; day++) {
            // Cells run left to right, top to bottom: with firstColumn 3, day 5 is cell 7, column
            // 0 of row 3. The largest cell, firstColumn 6 with 31 days, is 36, which lands in row
            // 7, so eight rows always suffice.
            int cell = firstColumn + day - 1;
            float cx = cellW * (cell % 7 + 0.5f);
            float cy = cellH * (cell / 7 + 2.5f);
            if (day == today) {
                mPaint.setColor(Color.parseColor("#1FAF6A"));
                // The circle radius is 40% of the smaller cell side, and today's number is then
                // drawn in white over it.
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, mPaint);
                mPaint.setColor(Color.WHITE);
            } else {
                mPaint.setColor(Color.parseColor("#333333"));
            }
            canvas.drawText(String.valueOf(day), cx, cy - textOffset, mPaint);
        }
    }
}
