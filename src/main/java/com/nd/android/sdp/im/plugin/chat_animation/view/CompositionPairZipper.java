/*
 * Combines the main and mask compositions emitted by the zip in playStyleWithMask into one Pair.
 * The order is kept: first is the main composition and second is the mask, which
 * PlayInfoSubscriber relies on when it plays first and stores second.
 */
package com.nd.android.sdp.im.plugin.chat_animation.view;

import android.support.v4.util.Pair;

import com.airbnb.lottie.LottieComposition;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func2;

class CompositionPairZipper implements Func2 {
    final AnimationView view;

    CompositionPairZipper(AnimationView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o, Object o2) {
        return zipCompositions((LottieComposition) o, (LottieComposition) o2);
    }

    public Pair<LottieComposition, LottieComposition> zipCompositions(LottieComposition mainComposite,
                                                                      LottieComposition maskComposite) {
        return Pair.create(mainComposite, maskComposite);
    }
}
