/*
 * setProgress clamps the value to the range 0 to 100 and asks for a redraw. onDraw insets an oval
 * by the padding and half the stroke, so the 6dp ring stays inside the view, then draws the full
 * track and the progress arc on top of it.
 */
package com.nd.hy.ele.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows a progress of 0 to 100: a grey track and a coloured arc from the top,
 * clockwise.
 */
public class CommonRingProgressBar extends View {

    private static final int MAX = 100;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public CommonRingProgressBar(Context context) {
        this(context, null);
    }

    public CommonRingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 6 is in dp and is scaled by the screen density: on a density of 2.0 the ring is 12
        // pixels wide.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(Color.LTGRAY);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(Color.rgb(0x3A, 0x9B, 0xF0));
    }

    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mTrackPaint.getStrokeWidth() / 2;
        // A stroke is centred on its path, so insetting the oval by half the stroke keeps the
        // outer edge of the ring inside the bounds.
        mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        // -90 degrees is 12 o'clock, so progress 25 sweeps 90 degrees, to 3 o'clock. The float
        // multiply keeps fractions of a degree.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mProgressPaint);
    }
}
