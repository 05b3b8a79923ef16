/*
 * Turns clicks on a view into an RxJava stream that lets through only the first click in each
 * one-second window and drops the repeats, so one tap cannot fire an action twice.
 */
package com.nd.module_im.im.util;

import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Chat/GroupChat 界面可用的工具方法类
 */

public class ChatViewUtils {

    /**
     * One background thread shared by every stream built here; throttleFirst uses it to time the
     * one-second windows.
     */
    private static Scheduler sScheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    private ChatViewUtils() {    }

    public static Observable<View> getClickObservable(final View view) {
        //点击事件添加节流机智，1秒内不允许多次点击
        return Observable.create(new Observable.OnSubscribe<View>() {
            @Override
            public void call(final Subscriber<? super View> subscriber) {
                // Each subscription replaces the view's click listener, so only the most recent
                // subscriber receives clicks.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        subscriber.onNext(v);
                    }
                });
            }
        }).throttleFirst(1, TimeUnit.SECONDS, sScheduler);
    }

}
