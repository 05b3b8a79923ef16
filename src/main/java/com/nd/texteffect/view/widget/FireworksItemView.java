/*
 * Loops a firework effect inside a vertical LinearLayout holding two frame-animation views: the
 * burst on top and the rising trail below it. Two listeners chain the animations. When a burst
 * ends, a new color is picked at random, the burst view is hidden, the trail is pulled up under it
 * and the trail animation plays. When the trail ends, the burst is shown and plays after a random
 * delay. startAnimation kicks off the first burst through a Handler. stopAnimation halts both
 * views and drops any pending post.
 */
package com.nd.texteffect.view.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;

import java.util.Random;

public class FireworksItemView extends LinearLayout {

    private FrameAnimationImageView mIvFirework;
    private FrameAnimationImageView mIvRise;

    private AnimationDrawable mRandomFireworkDrawable;
    private AnimationDrawable mRiseAnimationDrawable;
    /**
     * Pool that getRandomRes picks from uniformly; with the three drawables loaded in init, each
     * burst color has a one-in-three chance.
     */
    public AnimationDrawable[] mFireworksAnimationDrawables;

    private Random mRandom;
    private Handler mHandler;

    public FireworksItemView(Context context) {
        super(context);
        init();
    }

    public FireworksItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FireworksItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A no-argument Handler binds to the calling thread's Looper, so the view must be built on
        // a thread that has one (normally the UI thread).
        mHandler = new Handler();

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        mIvFirework = new FrameAnimationImageView(getContext());
        mIvRise = new FrameAnimationImageView(getContext());

        addView(mIvFirework);
        addView(mIvRise);

        // Fires after each trail animation and starts the next burst, which ends in
        // mFireworksListener, closing the loop.
        mRiseListener = new FrameAnimationImageView.OnFrameAnimationListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                mIvFirework.setVisibility(View.VISIBLE);
                mIvFirework.loadAnimation(mRandomFireworkDrawable, mFireworksListener, getRandomDelay());
            }
        };

        mFireworksListener = new FrameAnimationImageView.OnFrameAnimationListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                // The next color is chosen before the hidden burst view is given a fixed frame of
                // it, so the view already holds the new drawable when it reappears.
                getRandomRes();
                mIvFirework.setImageDrawable(mRandomFireworkDrawable.getFrame(18));
                mIvFirework.setVisibility(INVISIBLE);
                // requestLayout is asynchronous, so getMeasuredHeight below reads the result of
                // the previous measure pass, which is 0 before the first layout.
                requestLayout();
                LayoutParams riseLayoutParams = (LayoutParams) mIvRise.getLayoutParams();
                // A negative top margin of half the burst height overlaps the trail with the lower
                // half of the burst. For example, a 200-pixel-high burst gives a margin of -100.
                riseLayoutParams.topMargin = -mIvFirework.getMeasuredHeight() / 2;
                mIvRise.setLayoutParams(riseLayoutParams);
                mIvRise.loadAnimation(mRiseAnimationDrawable, mRiseListener);
            }
        };

        mRandom = new Random();
        mRiseAnimationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.effecttext_animationlist_fireworks_rise);

        mFireworksAnimationDrawables = new AnimationDrawable[]{
                (AnimationDrawable) getResources().getDrawable(R.drawable.effecttext_animationlist_fireworks_blue),
                (AnimationDrawable) getResources().getDrawable(R.drawable.effecttext_animationlist_fireworks_pink),
                (AnimationDrawable) getResources().getDrawable(R.drawable.effecttext_animationlist_fireworks_yellow)
        };

    }

    private void getRandomRes() {
        mRandomFireworkDrawable = mFireworksAnimationDrawables[mRandom.nextInt(mFireworksAnimationDrawables.length)];
    }

    private int getRandomDelay() {
        // nextInt(4) yields 0 to 3, giving delays of 0, 300, 600 or 900; postDelayed reads these
        // as milliseconds.
        return mRandom.nextInt(4) * 300;
    }

    public void startAnimation() {

        mIvRise.setVisibility(VISIBLE);
        mIvFirework.setImageDrawable(null);

        // stopAnimation nulls the handler, so a restart after a stop needs a new one here.
        if (mHandler == null) {
            mHandler = new Handler();
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the first start picks a color here; later colors come from the burst-end
                // listener.
                if (mRandomFireworkDrawable == null) {
                    getRandomRes();
                }
                mIvFirework.loadAnimation(mRandomFireworkDrawable, mFireworksListener, getRandomDelay());
            }
        }, getRandomDelay());

    }

    public void stopAnimation() {
        mIvRise.stopAnimation();
        mIvFirework.stopAnimation();
        mIvFirework.setVisibility(View.VISIBLE);
        mIvRise.setVisibility(View.INVISIBLE);

        if (mHandler != null) {
            // A null token removes every pending callback, including the delayed first burst
            // posted by startAnimation.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Assigned in init before any animation can start.
     */
    private FrameAnimationImageView.OnFrameAnimationListener mFireworksListener;
    private FrameAnimationImageView.OnFrameAnimationListener mRiseListener;

    public void setBackgroundFireworks(Drawable bgDrawable) {
        // Stops the loop first so a pending burst cannot overwrite the static image.
        stopAnimation();
        mIvFirework.setImageDrawable(bgDrawable);
    }
}
