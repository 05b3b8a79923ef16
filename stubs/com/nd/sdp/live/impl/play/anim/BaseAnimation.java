// Stand-in for the show/hide animations of the maker's live play pages (com.nd.sdp.live.impl.play.anim), absent
// from the sources: a bar slides in from its edge, stays a few seconds, and slides out again.
package com.nd.sdp.live.impl.play.anim;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Shows a bar by sliding it in from its edge and hides it by sliding it out; a shown bar hides by
 * itself after {@link #AUTO_HIDE_MILLIS}.
 */
public abstract class BaseAnimation {

    public static final long AUTO_HIDE_MILLIS = 5000;
    private static final long DURATION = 250;

    public interface IAnimationListener {
        default void onAnimationStart(Animation animation) {
        }

        default void onAnimationEnd(Animation animation) {
        }

        default void onAutoHideFinish() {
        }

        /** Whether the bar stays shown when its time is up (the keyboard open, say). */
        default boolean breakWhenHide() {
            return false;
        }
    }

    protected final View mView;
    private final IAnimationListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mAutoHide = new Runnable() {
        @Override
        public void run() {
            if (mListener != null && mListener.breakWhenHide()) {
                return;
            }
            hide();
            if (mListener != null) {
                mListener.onAutoHideFinish();
            }
        }
    };

    public BaseAnimation(View view, IAnimationListener listener) {
        mView = view;
        mListener = listener;
    }

    /** The offset (in parts of the view's own size) the bar slides from when it shows. */
    protected abstract float hiddenOffset();

    public void show() {
        mHandler.removeCallbacks(mAutoHide);
        mView.setVisibility(View.VISIBLE);
        run(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, hiddenOffset(), Animation.RELATIVE_TO_SELF, 0), View.VISIBLE);
        mHandler.postDelayed(mAutoHide, AUTO_HIDE_MILLIS);
    }

    public void hide() {
        mHandler.removeCallbacks(mAutoHide);
        if (mView.getVisibility() != View.VISIBLE) {
            return;
        }
        run(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, hiddenOffset()), View.GONE);
    }

    private void run(Animation animation, final int endVisibility) {
        animation.setDuration(DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                if (mListener != null) {
                    mListener.onAnimationStart(a);
                }
            }

            @Override
            public void onAnimationEnd(Animation a) {
                mView.setVisibility(endVisibility);
                if (mListener != null) {
                    mListener.onAnimationEnd(a);
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        mView.startAnimation(animation);
    }
}
