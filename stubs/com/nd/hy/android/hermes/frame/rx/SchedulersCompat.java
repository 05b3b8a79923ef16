/*
 * Stand-in for the maker's Hermes frame SDK (com.nd.hy.android.hermes.frame.rx): transformers that
 * subscribe on a scheduler and observe on the main thread.
 */
package com.nd.hy.android.hermes.frame.rx;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class SchedulersCompat {

    private SchedulersCompat() {
    }

    public static <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return on(Schedulers.io());
    }

    public static <T> Observable.Transformer<T, T> applyComputationSchedulers() {
        return on(Schedulers.computation());
    }

    public static <T> Observable.Transformer<T, T> applyTrampolineSchedulers() {
        return on(Schedulers.trampoline());
    }

    public static <T> Observable.Transformer<T, T> applyNewSchedulers() {
        return on(Schedulers.newThread());
    }

    private static <T> Observable.Transformer<T, T> on(final Scheduler scheduler) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
