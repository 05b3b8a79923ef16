/*
 * Forwards the main composition loaded by Lottie into the subject that playStyleWithMask zips with
 * the mask subject. A null composition is forwarded as is, and PlayInfoSubscriber then clears the
 * loading flag instead of playing.
 */
package com.nd.android.sdp.im.plugin.chat_animation.view;

import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.nd.sdp.imapp.fix.Hack;

import rx.subjects.BehaviorSubject;

class MainCompositionListener implements OnCompositionLoadedListener {
    final AnimationView view;
    final BehaviorSubject subject;

    MainCompositionListener(AnimationView view, BehaviorSubject subject) {
        this.view = view;
        this.subject = subject;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompositionLoaded(@Nullable LottieComposition composition) {
        subject.onNext(composition);
    }
}
