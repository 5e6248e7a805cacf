/*
 * Acts as the header of a PtrFrameLayout. As a PtrUIHandler, the frame calls it as a pull moves
 * through its states, and every callback only changes the text of one centred TextView. Reset and
 * prepare show the pull hint, refresh begin and complete show their own messages, and position
 * changes swap between the pull and release hints.
 */
package com.talretix.onehourparents.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Header of a PtrFrameLayout: a line of text that follows the pull and refresh states.
 */
public class PtrHeaderView extends FrameLayout implements PtrUIHandler {

    private final TextView mText;

    public PtrHeaderView(Context context) {
        super(context);
        // 16dp of vertical padding, turned into pixels with the screen density.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        mText = new TextView(context);
        mText.setTextColor(Color.parseColor("#666666"));
        mText.setGravity(Gravity.CENTER);
        mText.setPadding(0, pad, 0, pad);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mText.setText("下拉刷新");
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mText.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mText.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mText.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mText.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Only while a finger drags in the prepare state. Once released or refreshing, the text
        // set by the state callbacks stays. isOverOffsetToRefresh tells whether letting go now
        // would start a refresh, which selects the release hint over the pull hint.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            mText.setText(indicator.isOverOffsetToRefresh() ? "松开刷新" : "下拉刷新");
        }
    }
}
