/*
 * Starts a freshly loaded Lottie composition on the AnimationView: installs it, scales the view to
 * it, rewinds, turns looping off, shows the view and plays it once.
 */
package com.nd.android.sdp.im.plugin.chat_animation.view;

import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.nd.sdp.imapp.fix.Hack;

class CompositionLoadedListener implements OnCompositionLoadedListener {
    final AnimationView view;

    CompositionLoadedListener(AnimationView view) {
        this.view = view;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompositionLoaded(@Nullable LottieComposition composition) {
        // A failed load delivers null; nothing is shown then and the view keeps its current state.
        if (composition != null) {
            view.animationView.setComposition(composition);
            view.setLottieViewScale(composition);
            // Rewound to the start so a reused view does not resume from an earlier position.
            view.animationView.setProgress(0.0F);
            view.animationView.loop(false);
            view.animationView.setVisibility(View.VISIBLE);
            view.animationView.playAnimation();
        }
    }
}
