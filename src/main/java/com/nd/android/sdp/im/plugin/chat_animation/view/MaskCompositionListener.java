/*
 * Counterpart of MainCompositionListener for the loop file. It pushes the loaded mask composition,
 * possibly null, into the mask subject, whose value becomes the second element of the pair that
 * PlayInfoSubscriber receives.
 */
package com.nd.android.sdp.im.plugin.chat_animation.view;

import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.nd.sdp.imapp.fix.Hack;

import rx.subjects.BehaviorSubject;

class MaskCompositionListener implements OnCompositionLoadedListener {
    final AnimationView view;
    final BehaviorSubject maskCompositeSubject;

    MaskCompositionListener(AnimationView view, BehaviorSubject maskCompositeSubject) {
        this.view = view;
        this.maskCompositeSubject = maskCompositeSubject;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompositionLoaded(@Nullable LottieComposition composition) {
        maskCompositeSubject.onNext(composition);
    }
}
