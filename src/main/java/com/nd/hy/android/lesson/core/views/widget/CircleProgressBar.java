/*
 * Draws a circular progress indicator. setProgress clamps the value to 0..100 and asks for a
 * redraw; onDraw then strokes a full ring and an arc over it that starts at the top and runs
 * clockwise in proportion to the progress.
 */
package com.nd.hy.android.lesson.core.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress indicator (0..100): a grey ring with the done part drawn over it, as a download row shows it.
 */
public class CircleProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp in pixels; at density 3 it is 6 px.
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the oval by half the stroke keeps the whole stroke inside the view's bounds.
        float half = mPaint.getStrokeWidth() / 2;
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(0xFFE0E0E0);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(0xFF1E88E5);
        // -90 degrees is twelve o'clock; progress 25 sweeps 360 * 25 / 100 = 90 degrees.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);
    }
}
