/*
 * Receives the petal found for a message and shows it on the AnimationView, either as a Lottie
 * animation or as a plain petal effect.
 */
package com.nd.android.sdp.im.plugin.chat_animation.view;

import android.text.TextUtils;

import com.nd.android.sdp.im.plugin.chat_animation.lift.PetalInfo;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class PetalSubscriber extends Subscriber<PetalInfo> {
    final AnimationView view;

    PetalSubscriber(AnimationView view) {
        this.view = view;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {     }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(PetalInfo petalInfo) {
        show(petalInfo);
    }

    public void show(PetalInfo info) {
        String lottie = info.getLottieJsonPath();
        // A non-empty Lottie path takes the Lottie route after stopping the lift animation;
        // otherwise all animations are cancelled and the petal is shown directly.
        if (!TextUtils.isEmpty(lottie)) {
            view.stopLiftAnimation();
            view.playLottieAsset(info.getImageAsset(), lottie);
        } else {
            view.cancelAnimations();
            view.showPetal(info);
        }
    }

}
