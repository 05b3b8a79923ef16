package com.nd.android.sdp.im.plugin.chat_animation.style;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads the style of the loader once (directory, cached zip, else starts the download) and emits what it found;
 * null while a download runs.
 */
class StyleLoadOnSubscribe implements Observable.OnSubscribe<AnimationMessage> {
    final StyleLoader loader;

    StyleLoadOnSubscribe(StyleLoader loader) {
        this.loader = loader;
    }

    @Override
    public void call(Subscriber<? super AnimationMessage> subscriber) {
        try {
            subscriber.onNext(loader.load());
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
