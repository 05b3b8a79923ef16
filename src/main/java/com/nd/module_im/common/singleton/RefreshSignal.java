/*
 * Process-wide change signal: notifyChanged emits null to current subscribers only, and
 * onBackpressureLatest keeps just the newest pending signal for slow subscribers.
 */
package com.nd.module_im.common.singleton;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RefreshSignal {

    private static final RefreshSignal instance = new RefreshSignal();

    public static RefreshSignal getInstance(){
        return instance;
    }

    private PublishSubject<Void> subject = PublishSubject.create();

    private RefreshSignal() {
    }

    public void notifyChanged() {
        subject.onNext(null);
    }

    public Observable<Void> observeChanged() {
        return subject.asObservable().onBackpressureLatest();
    }
}
