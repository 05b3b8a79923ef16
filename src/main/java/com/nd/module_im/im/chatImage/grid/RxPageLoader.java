/*
 * Loads one page at a time for a PageCallback: loadPage runs PageProvider.fetchPage on the IO
 * scheduler and hands the result or the error to the callback on the Android main thread. The
 * subscription field marks a load in flight and is cleared when it completes or fails.
 */
package com.nd.module_im.im.chatImage.grid;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RxPageLoader<T> implements PageLoader {
    private PageProvider<T> dataProvider;
    private PageCallback<T> callback;
    private Subscription subscription;

    public RxPageLoader(PageCallback<T> callback, PageProvider<T> dataProvider) {
        this.callback = callback;
        this.dataProvider = dataProvider;
    }

    @Override
    public void loadPage(final int offset, final int count, final boolean next) {
        // A call while a fetch is running is dropped, not queued, so the caller must ask again
        // later.
        if (subscription != null) {
            return;
        }

        subscription = Observable.create(new Observable.OnSubscribe<List<T>>() {
            @Override
            public void call(Subscriber<? super List<T>> subscriber) {
                try {
                    // Any exception thrown by fetchPage becomes onError instead of escaping the
                    // worker thread.
                    subscriber.onNext(dataProvider.fetchPage(offset, count));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
        .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<T>>() {
            @Override
            public void onNext(List<T> ts) {
                deliver(ts);
            }

            @Override
            public void onCompleted() {
                subscription = null;
            }

            @Override
            public void onError(Throwable e) {
                ThrowableExtension.printStackTrace(e);
                callback.onLoadError(e);

                subscription = null;
            }

            public void deliver(List<T> result) {
                // count and next go back with the page so the caller can spot a short forward page
                // and know which end to extend.
                callback.onPageLoaded(result, count, next);
            }
        });

    }
}
