// Stand-in for the search widget SDK's util package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.search_widget.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RxJava 线程切换
 */
public final class RxUtil {

    private RxUtil() {
    }

    /**
     * 在 io 线程执行，在主线程回调
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
