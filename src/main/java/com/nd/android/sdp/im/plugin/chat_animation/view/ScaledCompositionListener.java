/*
 * Plays a loaded composition whose images come from a preloaded StyleWithBitmaps. It stops
 * whatever is playing, resets the scale, installs a delegate that reads this listener's info,
 * applies the message's style layers and plays once from the start.
 */
package com.nd.android.sdp.im.plugin.chat_animation.view;

import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.nd.sdp.imapp.fix.Hack;

class ScaledCompositionListener implements OnCompositionLoadedListener {
    final AnimationView view;
    final AnimationView.StyleWithBitmaps info;

    ScaledCompositionListener(AnimationView view, AnimationView.StyleWithBitmaps info) {
        this.info = info;
        this.view = view;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompositionLoaded(@Nullable LottieComposition composition) {
        if (composition == null) return;
        // Cancelling first stops any running animation before the composition is swapped.
        view.animationView.cancelAnimation();
        view.animationView.setScale(1.0F);
        // The delegate keeps this listener and reads its info, so images resolve to the bitmaps
        // loaded for this message.
        view.animationView.setImageAssetDelegate(new CachedAssetDelegate(this));
        view.animationView.setComposition(composition);
        view.animationView.setProgress(0.0F);
        view.animationView.loop(false);
        // Style layers are applied once the composition is in place and before playback starts.
        view.applyStyleLayers(info.style);
        view.animationView.setVisibility(View.VISIBLE);
        view.animationView.playAnimation();
    }

}
