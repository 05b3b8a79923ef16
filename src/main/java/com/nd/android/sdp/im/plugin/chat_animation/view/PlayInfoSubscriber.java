/*
 * Receives the main/mask pair from the zip in playStyleWithMask and starts the main composition on
 * the shared player. If either composition is null, nothing plays and the loading flag is cleared.
 * Otherwise the player is reset and configured, and the mask composition is kept on the view.
 */
package com.nd.android.sdp.im.plugin.chat_animation.view;

import android.support.v4.util.Pair;
import android.view.View;

import com.airbnb.lottie.LottieComposition;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class PlayInfoSubscriber extends Subscriber {
    final AnimationView view;
    final AnimationView.StyleWithBitmaps style;

    PlayInfoSubscriber(AnimationView view, AnimationView.StyleWithBitmaps style) {
        this.view = view;
        this.style = style;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Errors are only printed, and no animation starts.
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(Object o) {
        onCompositionsLoaded((Pair<LottieComposition, LottieComposition>) o);
    }

    public void onCompositionsLoaded(Pair<LottieComposition, LottieComposition> pairs) {
        if (pairs.first == null || pairs.second == null) {
            view.loading = false;
            return;
        }
        // Scale goes back to 1 because setLottieViewScale may have left another scale from an
        // earlier style; progress 0 with looping repeats the animation from its start.
        view.animationView.cancelAnimation();
        view.animationView.setScale(1);
        view.animationView.setImageAssetDelegate(new ImageAssetResolver(this));
        view.animationView.setComposition(pairs.first);
        view.animationView.setProgress(0f);
        view.animationView.loop(true);
        view.animationView.setTag(R.id.im_chat_animation_tag_animation_info, style);
        view.animationView.setVisibility(View.VISIBLE);
        view.animationView.playAnimation();
        view.maskComposition = pairs.second;
    }
}
