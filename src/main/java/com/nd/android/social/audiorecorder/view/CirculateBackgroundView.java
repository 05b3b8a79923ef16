/*
 * Draws a pulse of circles while an animation runs. A repeating animator moves a phase from 0 to 1
 * every 1.2 seconds and each frame redraws; onDraw spreads the circles over the cycle so each one
 * grows from the centre and fades. Ending the animation or detaching the view drops the animator,
 * after which nothing is drawn. Clicks are passed to the animation click listener.
 */
package com.nd.android.social.audiorecorder.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows that a voice plays: circles that grow from the middle and fade, one after another, while the animation
 * runs. A click goes to the animation click listener.
 */
public class CirculateBackgroundView extends View {
    private static final long CYCLE_MILLIS = 1200;
    private static final int CIRCLES = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mPhase;
    private IOnAnimationClickListener mClickListener;

    public CirculateBackgroundView(Context context) {
        this(context, null);
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.rgb(0x38, 0xAD, 0xFF));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(CirculateBackgroundView.this);
                }
            }
        });
    }

    public void setOnAnimationClickListener(IOnAnimationClickListener listener) {
        mClickListener = listener;
    }

    public void startAnimation() {
        // Ends any running animator first, so at most one drives the phase.
        endAnimation();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(CYCLE_MILLIS);
        // Repeats until endAnimation, which detaching also calls.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void endAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Resets the phase to 0 and redraws once; with no animator, that redraw draws nothing.
        mPhase = 0f;
        invalidate();
    }

    /**
     * True from startAnimation until endAnimation.
     */
    public boolean isAnimating() {
        return mAnimator != null;
    }

    @Override
    protected void onDetachedFromWindow() {
        endAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimator == null) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < CIRCLES; i++) {
            // The circles are a third of a cycle apart: at phase 0.5 they are at 0.5, 0.83 and
            // 0.17 of their course.
            float progress = (mPhase + (float) i / CIRCLES) % 1f;
            // Alpha falls as a circle grows: at progress 0.5 the alpha is 127 and the radius is a
            // quarter of the view's shorter side.
            mPaint.setAlpha((int) (255 * (1f - progress)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * progress, mPaint);
        }
    }

    /** Hears a click on the animation; true when it handled the click. */
    public interface IOnAnimationClickListener {
        boolean onClick(CirculateBackgroundView circulateBackgroundView);
    }
}
