/*
 * Holds a static helper that animates a view's rotation.
 */
package com.nd.sdp.android.common.ndcamera.utils;

import android.animation.ObjectAnimator;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class AnimationUtil {

    public AnimationUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Animates the rotation property from one angle to the other over 300 ms, then returns at once
     * without waiting.
     */
    public static void startRotateAnim(View v, float from, float to) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "rotation", from, to);
        anim.setDuration(300);
        anim.start();
    }
}
