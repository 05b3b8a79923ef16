/*
 * Draws a ring gauge in two passes on each onDraw: a background arc over the full 270° and a
 * coloured arc whose sweep is that 270° scaled by mProgress. setProgressNum clamps the target,
 * then runs a ValueAnimator from 0 up to it, storing each frame in mProgress and calling
 * invalidate to repaint. Each call restarts from 0, not from the value already shown.
 */
package com.nd.sdp.social3.activitypro.view.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆弧进度条：灰色底弧上画出进度（0-100）的彩色弧，进度以动画走到目标值
 */
public class CircleBarView extends View {

    /**
     * Canvas angles run clockwise from 3 o'clock, so starting at 135° and sweeping 270° leaves the
     * 90° gap centred at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private float mProgress;

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float strokeWidth = DpOrPxUtils.dip2px(context, 6);
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(strokeWidth);
        mBackgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackgroundPaint.setColor(Color.parseColor("#E0E0E0"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#38ADFF"));
    }

    /**
     * @param progressNum the progress in percent (kept within 0-100)
     * @param time        the animation's duration in milliseconds
     */
    public void setProgressNum(float progressNum, int time) {
        float target = Math.max(0, Math.min(100, progressNum));
        ValueAnimator animator = ValueAnimator.ofFloat(0, target);
        animator.setDuration(time);
        animator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the arc's path, so shrinking the oval by half the stroke width
        // keeps the whole ring inside the view.
        float inset = mProgressPaint.getStrokeWidth() / 2;
        mRectF.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mRectF, START_ANGLE, SWEEP_ANGLE, false, mBackgroundPaint);
        // Example: mProgress 50 gives a 135° sweep, half of the background arc.
        canvas.drawArc(mRectF, START_ANGLE, SWEEP_ANGLE * mProgress / 100, false, mProgressPaint);
    }
}
