/*
 * Plays an AnimationDrawable once inside an ImageView after an optional delay and reports its
 * start and end to a listener. Both the start and the end are posted to one main-thread Handler.
 * stopAnimation clears every pending callback on that Handler, so it cancels either a delayed
 * start or a pending end, and it also stops the current drawable. loadAnimation calls it first, so
 * a new load replaces the old one.
 */
package com.nd.texteffect.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatImageView;

/**
 * 播放一次帧动画的 ImageView，开始与结束时回调
 */
public class FrameAnimationImageView extends AppCompatImageView {

    public interface OnFrameAnimationListener {
        void onStart();

        void onEnd();
    }

    /**
     * Bound to the main looper so the posted runnables touch the view on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AnimationDrawable mAnimationDrawable;

    public FrameAnimationImageView(Context context) {
        super(context);
    }

    public void loadAnimation(AnimationDrawable drawable, OnFrameAnimationListener listener) {
        loadAnimation(drawable, listener, 0);
    }

    /**
     * 延迟 delayMillis 后从第一帧开始播放，播完全部帧后回调 onEnd
     */
    public void loadAnimation(final AnimationDrawable drawable, final OnFrameAnimationListener listener, int delayMillis) {
        stopAnimation();
        if (drawable == null) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAnimationDrawable = drawable;
                drawable.setOneShot(true);
                setImageDrawable(drawable);
                // Stopping before starting rewinds a drawable that has already played, so it runs
                // again from its first frame.
                drawable.stop();
                drawable.start();
                if (listener != null) {
                    listener.onStart();
                }
                // The end time is the sum of all frame durations. For example, 3 frames of 100 ms
                // schedule onEnd 300 ms after the start.
                int duration = 0;
                for (int i = 0; i < drawable.getNumberOfFrames(); i++) {
                    duration += drawable.getDuration(i);
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onEnd();
                        }
                    }
                }, duration);
            }
        }, delayMillis);
    }

    public void stopAnimation() {
        mHandler.removeCallbacksAndMessages(null);
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }
    }
}
