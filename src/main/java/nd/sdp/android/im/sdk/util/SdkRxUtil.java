/*
 * Runs an Action0 as fire-and-forget work, either on the Android main thread or on the shared IO
 * scheduler from ImComExecutor, and never returns a result to the caller. startActionOnMainThread
 * runs the action at once when the caller is already on the main thread, and otherwise hands it to
 * RxJava on AndroidSchedulers.mainThread(). startAction always hops to the IO scheduler and prints
 * any failure of the action. Neither method keeps the subscription, so the work cannot be
 * cancelled.
 */
package nd.sdp.android.im.sdk.util;

import android.os.Looper;

import com.nd.android.coresdk.common.rx.SimpleSubscriber;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * RX工具类:RX分配任务到IO或UI线程
 *
 */
public class SdkRxUtil {
    public SdkRxUtil(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     *在主线程中执行，无响应
     * @param action 执行function
     */
    public static void startActionOnMainThread (final Action0 action) {
        // The check compares against the main Looper's thread, so a call made on the UI thread
        // runs synchronously and finishes before this method returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            action.call();
        } else {
            // Off the main thread, the action is only scheduled, so this method returns before the
            // action has run.
            Observable.create(new Observable.OnSubscribe<Void>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    action.call();
                    // Only completion is signalled and no item is emitted, so the empty onNext
                    // below is never reached.
                    subscriber.onCompleted();
                }
            }).subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Void>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onNext(Void aVoid) {

                        }
                    });
        }
    }

    /**
     *在IO线程执行，不关心执行后的结果，无响应
     * @param action 执行function
     */
    public static void startAction(final Action0 action) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                action.call();
                // A single null item marks success before completion, and the subscriber below
                // ignores it.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler()).subscribe(new Subscriber<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
            }

            // An exception thrown by action.call() inside the OnSubscribe is routed here by
            // RxJava's subscribe, so it is logged and never reaches the caller.
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }
}
