/*
 * ImageView that clips its drawing to a rounded rectangle covering the whole view, with a 4dp
 * corner radius.
 */
package com.nd.sdf.activityui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（活动封面）
 */
public class RoundImageView extends ImageView {

    private final Path mClip = new Path();
    private final RectF mBounds = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 4dp converted to pixels; at density 3.0 the radius is 12px.
        float radius = 4 * getResources().getDisplayMetrics().density;
        mBounds.set(0, 0, getWidth(), getHeight());
        // The path is reused across draws, so it is reset before the current bounds are added.
        mClip.reset();
        mClip.addRoundRect(mBounds, radius, radius, Path.Direction.CW);
        // save and restore scope the clip to the image drawing alone; without restore the clip
        // would stay on the canvas for anything drawn after it.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
