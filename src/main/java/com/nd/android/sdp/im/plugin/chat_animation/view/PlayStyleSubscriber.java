/*
 * Takes the style and its loaded bitmaps on the main thread at the end of playLottie's chain and
 * passes a non-null one to playStyle. Errors from the repository or from bitmap loading are only
 * printed, and nothing is played.
 */
package com.nd.android.sdp.im.plugin.chat_animation.view;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class PlayStyleSubscriber extends Subscriber {
    final AnimationView view;

    PlayStyleSubscriber(AnimationView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(Object o) {
        onStyleReady((AnimationView.StyleWithBitmaps) o);
    }

    public void onStyleReady(AnimationView.StyleWithBitmaps style) {
        if (null != style) {
            view.playStyle(style);
        }
    }
}
