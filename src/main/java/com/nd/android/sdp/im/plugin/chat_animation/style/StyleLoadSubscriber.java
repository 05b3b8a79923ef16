package com.nd.android.sdp.im.plugin.chat_animation.style;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;
import rx.subjects.BehaviorSubject;

/**
 * Publishes the loaded style to the loader's subject and caches it.
 */
class StyleLoadSubscriber extends Subscriber {
    final StyleLoader loader;

    StyleLoadSubscriber(StyleLoader loader) {
        this.loader = loader;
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
        loader.styleSubject.onError(e);
        // The subject is cleared after an error so later observers do not receive the old error,
        // and observe() starts loading again for them.
        loader.styleSubject = null;
    }

    @Override
    public void onNext(Object o) {
        onStyleLoaded((AnimationMessage) o);
    }

    public void onStyleLoaded(AnimationMessage style) {
        loader.cachedStyle = style;
        // Not completed: a subject that completed gives a late observer (one whose load was this fast) only
        // the completion, while the open subject hands it the style.
        loader.styleSubject.onNext(style);
        // Clearing the subject lets observe() take the cachedStyle path from now on.
        loader.styleSubject = null;
    }
}
