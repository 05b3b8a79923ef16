/*
 * Draws upload progress as a translucent white pie wedge that grows clockwise from the top.
 * setProgress clamps the value and requests a redraw, and onDraw sweeps an arc sized to the whole
 * view.
 */
package com.nd.sdf.activityui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图片上传进度：0 到 100 的饼图
 */
public class ActPieProgress extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mProgress;

    public ActPieProgress(Context context) {
        this(context, null);
    }

    public ActPieProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.argb(0x99, 0xFF, 0xFF, 0xFF));
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0, and the sweep never exceeds a
        // full circle.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mBounds.set(0, 0, getWidth(), getHeight());
        // Start angle -90 is twelve o'clock, and useCenter true fills a wedge rather than an arc
        // line. At progress 25 the sweep is 360f * 25 / 100 = 90 degrees, a quarter pie; the float
        // literal keeps the division from truncating.
        canvas.drawArc(mBounds, -90, 360f * mProgress / 100, true, mPaint);
    }
}
