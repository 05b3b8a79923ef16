// Stand-in for the text editor module's Rx helpers (com.nd.module_texteditor.utils, absent from the sources).
package com.nd.module_texteditor.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class RxUtil {

    private RxUtil() {
    }

    /** Work on an io thread, results on the main thread. */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /** The given group, or a new one when it is null or already unsubscribed. */
    public static CompositeSubscription getNewCompositeSubIfUnsubscribed(CompositeSubscription subscription) {
        if (subscription == null || subscription.isUnsubscribed()) {
            return new CompositeSubscription();
        }
        return subscription;
    }

    public static void unsubscribeIfNotNull(CompositeSubscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
