/*
 * Draws a circular progress ring that grows clockwise from the top as progress moves toward max.
 * Callers set max first and then update progress, and each setter triggers a redraw. Only the
 * ring's stroke is drawn, with no fill, so whatever is inside or behind the view shows through.
 */
package com.nd.android.social.audiorecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round button with a ring round it that fills as its progress goes from 0 to its max (the recorder's time).
 */
public class RoundProgressButton extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    /**
     * setMax keeps this at 1 or more, so the division in onDraw never divides by zero.
     */
    private int max = 1;
    private int progress;

    public RoundProgressButton(Context context) {
        this(context, null);
    }

    public RoundProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#FF3A8EE6"));
        // The stroke is 4 dp, converted to pixels with the screen density.
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        setClickable(true);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = Math.max(max, 1);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamps the value into 0..max. With max 60, a value of 75 is stored as 60 and -5 is
        // stored as 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke width keeps the whole ring inside the view, so its outer
        // edge is not clipped.
        float inset = ringPaint.getStrokeWidth() / 2;
        ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The sweep starts at -90 degrees (the top) and is proportional to progress. Progress 30
        // of max 60 gives 180 degrees, a half ring.
        canvas.drawArc(ringBounds, -90, 360f * progress / max, false, ringPaint);
    }
}
