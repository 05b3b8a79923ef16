/*
 * A transformer for compose(): the upstream work subscribes on the io scheduler, and its results
 * are observed on the Android main thread, where subscribers may touch views.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Work on the io scheduler, results on the main thread.
 */
public final class RxUtil {

    private RxUtil() {
    }

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
