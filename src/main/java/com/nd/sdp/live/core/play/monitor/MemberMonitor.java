/*
 * Keeps one polling subscription that asks ChatRoomAccountDao for a broadcast's member count right
 * away and then every 30 seconds on io threads. Each count reaches the callback on the main
 * thread. Starting replaces any running poll, and stopping unsubscribes it and clears the
 * reference.
 */
package com.nd.sdp.live.core.play.monitor;

import com.nd.sdp.live.core.play.dao.ChatRoomAccountDao;
import com.nd.sdp.live.core.play.monitor.callback.IMemberChangeCallback;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Polls the number of people in a broadcast's chat room every {@link #PERIOD_SECONDS} seconds and
 * tells the callback (a failed poll tells 0).
 */
public class MemberMonitor {

    public static final long PERIOD_SECONDS = 30;
    private final IMemberChangeCallback mCallback;
    /**
     * Null when no poll runs; only startAccountTimer sets it and only stopAccountTimer clears it.
     */
    private Subscription mSubscription;

    public MemberMonitor(IMemberChangeCallback callback) {
        mCallback = callback;
    }

    public void startAccountTimer(final String bid) {
        // Cancels any earlier poll first, so two broadcasts are never polled by the same monitor.
        stopAccountTimer();
        // An initial delay of 0 makes the first request fire at once; later ones follow at 30 s,
        // 60 s and so on.
        mSubscription = Observable.interval(0, PERIOD_SECONDS, TimeUnit.SECONDS, Schedulers.io())
                .flatMap(new Func1<Long, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Long tick) {
                        // A fresh dao on each tick; mapping errors to 0 keeps one failed request
                        // from reaching the outer stream, where an error would end the interval
                        // and stop polling.
                        return new ChatRoomAccountDao().getObservalble0(bid).onErrorReturn(new Func1<Throwable, Integer>() {
                            @Override
                            public Integer call(Throwable throwable) {
                                return 0;
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer count) {
                        mCallback.onMemberChange(count);
                    }
                });
    }

    public void stopAccountTimer() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Cleared even after unsubscribing, so a later stop does nothing and the next start builds
        // a new subscription.
        mSubscription = null;
    }
}
