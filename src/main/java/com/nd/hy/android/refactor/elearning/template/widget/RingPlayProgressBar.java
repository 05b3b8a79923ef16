/*
 * Draws a full grey circle and, over it, a blue arc whose sweep is proportional to a 0–100
 * progress value. setProgress clamps the value and asks for a redraw. onDraw fits both arcs into
 * the view's current bounds, so a view that isn't square draws ovals.
 */
package com.nd.hy.android.refactor.elearning.template.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A card's study progress as a ring: a grey track and, over it, the part done (0-100).
 */
public class RingPlayProgressBar extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public RingPlayProgressBar(Context context) {
        this(context, null);
    }

    public RingPlayProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A stroke of 3 dp converted to pixels: on a screen of density 2 it is 6 px.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(Color.LTGRAY);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(Color.rgb(0x38, 0xAD, 0xFF));
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        // Schedules onDraw so the new value shows.
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke width so the stroke isn't clipped at the view's
        // edges.
        float half = mTrackPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mRect, 0, 360, false, mTrackPaint);
        // Starts at -90 degrees (the top) and sweeps clockwise; progress 25 gives 360 * 25 / 100 =
        // 90 degrees, a quarter ring.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mProgressPaint);
    }
}
