/*
 * Rx source that searches the petal repository for the keywords in list, in order, and emits at
 * most one PetalInfo before completing.
 */
package com.nd.android.sdp.im.plugin.chat_animation.view;

import com.nd.android.sdp.im.plugin.chat_animation.lift.PetalInfo;
import com.nd.android.sdp.im.plugin.chat_animation.lift.PetalRepository;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class PetalLookupOnSubscribe implements Observable.OnSubscribe<PetalInfo> {
    final AnimationView view;
    final List<String> list;

    PetalLookupOnSubscribe(AnimationView view, List<String> list) {
        this.view = view;
        this.list = list;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super PetalInfo> subscriber) {
        findPetal(subscriber);
    }

    public void findPetal(Subscriber<? super PetalInfo> subscriber) {
        for (String keyword : list) {
            PetalInfo info = PetalRepository.instance.find(keyword);
            if (info != null) {
                subscriber.onNext(info);
                // Stops at the first keyword with a match, so earlier keywords win; for [a, b]
                // with both known, only a's petal is emitted.
                break;
            }
        }
        // Completes whether or not a petal was found; an empty list or no match yields completion
        // with no item.
        subscriber.onCompleted();
    }
}
