/*
 * Draws its image through a rounded-rectangle clip of 6dp radius, so the picture's corners are cut
 * away. Only what ImageView.onDraw paints is clipped.
 */
package com.talretix.onehourparents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose four corners are rounded (6dp).
 */
public class RoundAngleImageView extends ImageView {

    private final Path mClip = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6dp in pixels, e.g. 18px at density 3.
        mRadius = 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is rebuilt from the current size on every draw, so resizing needs no extra
        // handling.
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // save/restore limit the clip to this view's own content, so later drawing on the canvas
        // is not clipped.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
