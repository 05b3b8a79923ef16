package com.nd.sdp.im.common.utils.rx;

import android.util.Log;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * RxJava 1 helpers of the IM modules.
 */
public class RxJavaUtils {
    private static final String TAG = "RxJavaUtils";

    /** Work on the io pool, results on the main thread. */
    public static <T> Observable.Transformer<T, T> applyDefaultSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static boolean isSubscribed(Subscription subscription) {
        return subscription != null && !subscription.isUnsubscribed();
    }

    public static void doUnsubscribe(Subscription subscription) {
        if (isSubscribed(subscription)) {
            subscription.unsubscribe();
        }
    }

    /** Subscribes ignoring the values; an error is logged instead of being thrown on the subscribing thread. */
    public static <T> Subscription safeSubscribe(Observable<T> observable) {
        return observable.subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.w(TAG, "safeSubscribe error", e);
            }

            @Override
            public void onNext(T t) {
            }
        });
    }

    /** Runs the action on the main thread. */
    public static void startActionOnMainThread(Action0 action) {
        AndroidSchedulers.mainThread().createWorker().schedule(action);
    }
}
