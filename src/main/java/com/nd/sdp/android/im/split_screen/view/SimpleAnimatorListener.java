package com.nd.sdp.android.im.split_screen.view;

import android.animation.Animator;

/**
 * An {@link Animator.AnimatorListener} with empty callbacks, for callers that override only some.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
