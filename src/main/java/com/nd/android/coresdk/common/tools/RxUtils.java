/*
 * Runs a callback once on the IO scheduler taken from ImComExecutor, without blocking the caller
 * and without returning a result. An Observable is created that calls the action and then
 * completes, and it is subscribed to right away with a subscriber that ignores items and
 * completion and only prints errors.
 */
package com.nd.android.coresdk.common.tools;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

public class RxUtils {

    public RxUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface RxIOAction {

        void call();
    }

    public static <T> void runOnIo(final RxIOAction action) {
        // A null action is ignored, and no observable is created.
        if (action == null) {
            return;
        }
        // T is never emitted; the stream only signals completion or an error.
        Observable.create(new Observable.OnSubscribe<T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super T> subscriber) {
                // If the action throws, onCompleted is skipped and RxJava passes the exception to
                // onError below.
                action.call();
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .subscribe(new Subscriber<T>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are printed and not passed on, so the caller never learns that
                        // the action failed.
                        ThrowableExtension.printStackTrace(e);
                    }

                    @Override
                    public void onNext(T t) {

                    }
                });
    }
}
