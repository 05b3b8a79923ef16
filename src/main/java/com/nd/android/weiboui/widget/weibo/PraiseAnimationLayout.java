package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;

/**
 * The overlay over a like button where "+1" marks float up and fade when the user likes: one mark a like, from
 * the point the animation starts at.
 */
public class PraiseAnimationLayout extends FrameLayout {

    private static final long DURATION = 600;
    private static final long STAGGER = 120;

    /** The start point; parts of the width and height when {@link #relative}, pixels otherwise. */
    private float startX = 0.5f;
    private float startY = 0.5f;
    private boolean relative = true;

    public PraiseAnimationLayout(Context context) {
        this(context, null);
    }

    public PraiseAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
    }

    /** The start point in pixels of this layout. */
    public void setStartPoint(float x, float y) {
        startX = x;
        startY = y;
        relative = false;
    }

    /** The start point as parts of this layout's width and height (0..1). */
    public void setAnimationPosition(float xRatio, float yRatio) {
        startX = xRatio;
        startY = yRatio;
        relative = true;
    }

    /** Floats {@code times} marks. */
    public void startAnimation(int times) {
        play(times);
    }

    /** Floats {@code times} marks. */
    public void play(int times) {
        float x = relative ? startX * getWidth() : startX;
        float y = relative ? startY * getHeight() : startY;
        for (int i = 0; i < Math.max(times, 1); i++) {
            final ImageView mark = new ImageView(getContext());
            mark.setImageResource(R.drawable.social_weibo_icon_praise_plus);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) x;
            lp.topMargin = (int) y;
            addView(mark, lp);

            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new TranslateAnimation(0, 0, 0, -getResources().getDimension(R.dimen.weibo_margin_xxlarge) * 2));
            set.addAnimation(new AlphaAnimation(1f, 0f));
            set.setDuration(DURATION);
            set.setStartOffset(i * STAGGER);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mark.setVisibility(View.GONE);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            removeView(mark);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mark.startAnimation(set);
        }
    }
}
