/*
 * Stops the running Lottie animation on the AnimationView when the named layer is clicked.
 */
package com.nd.android.sdp.im.plugin.chat_animation.view;

import android.view.View;

import com.nd.sdp.android.lottiewrapper.event.LottieClickEventListener;
import com.nd.sdp.imapp.fix.Hack;

class CancelClickListener extends LottieClickEventListener {
    final AnimationView view;

    CancelClickListener(AnimationView view, String layerName) {
        super(layerName);
        this.view = view;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void dealWithClickEvent(View view, String s) {
        // The explicit this picks the stored AnimationView field, since the clicked-view parameter
        // shadows it.
        this.view.animationView.cancelAnimation();
    }

}
