/*
 * Runs an Action0 either on the Android main thread or on a newly created background thread, and
 * returns nothing to the caller. Both paths wrap the action in an Observable that calls it once
 * and then completes. They subscribe with a subscriber that only prints errors, so callers can
 * neither wait for the work nor cancel it.
 */
package com.nd.android.im.orgtree_ui.util;

import android.os.Looper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Rx相关工具类
 */
public class RxUtil {

    /**
     * On the main thread the action runs at once, and any exception reaches the caller. From any
     * other thread the action is posted to the main thread, and this method returns before the
     * action has run.
     */
    public static void runONMainThread(final Action0 action0){
        if(Thread.currentThread() == Looper.getMainLooper().getThread()){
            action0.call();
        } else {
            Observable
                    .create(new Observable.OnSubscribe<Void>(){
                        @Override
                        public void call(Subscriber<? super Void> subscriber) {
                            action0.call();
                            subscriber.onCompleted();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Void aVoid) {

                        }
                    });
        }
    }

    /**
     * Each call gets its own new thread from Schedulers.newThread(). The method returns at once,
     * and failures are only printed.
     */
    public static void runActionOnNewThread(final Action0 action0){
        Observable
                .create(new Observable.OnSubscribe<Void>(){
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        action0.call();
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }
}
