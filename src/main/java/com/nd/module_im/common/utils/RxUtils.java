/*
 * Collects RxJava 1 helpers used across the IM module. getLifeCycleComposer picks a
 * lifecycle-bound transformer from whatever host object it is given. The BindLifeCycleOnDestory
 * variants tie a stream to an activity's DESTROY event. The startAction family runs an Action0
 * away from the caller's thread on the shared IO scheduler from ImComExecutor and prints any
 * error. transformPauseControlObs gates a stream with a Boolean pause stream, while isMainThread
 * and startActionOnMainThread route work onto the Android main thread.
 */
package com.nd.module_im.common.utils;

import android.os.Looper;
import android.support.v4.util.Pair;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.activity_skin.BaseChatSkinActivity;
import com.nd.module_im.common.fragment.BaseIMFragment;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func2;

public class RxUtils {
    public RxUtils(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * The host is checked in a fixed order. An IM compat activity or an IM fragment gets its
     * provider's bindToLifecycle, and a View gets a binding that completes the stream when the
     * view detaches. Anything else, including null (instanceof fails), gets a pass-through
     * transformer that never ends the stream on its own.
     */
    public static <E,T> Observable.Transformer<T, T> getLifeCycleComposer(E context){
        if(context instanceof BaseIMCompatActivity){
            return ((BaseIMCompatActivity) context).getActivityLifecycleProvider().bindToLifecycle();
        }

        if (context instanceof BaseIMFragment){
            return ((BaseIMFragment) context).getFragmentLifecycleProvider().bindToLifecycle();
        }

        if (context instanceof View){
            return RxLifecycle.bindView(RxView.detaches((View)context));
        }

        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable;
            }
        };
    }


    /**
     * Unlike bindToLifecycle, this ends the stream at DESTROY no matter which lifecycle event was
     * current when subscribing.
     */
    public static<T> Observable.Transformer<T, T> BaseIMCompatActivityBindLifeCycleOnDestory(BaseIMCompatActivity activity){
        return activity.getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY);
    }

    /** Same as {@link #BaseIMCompatActivityBindLifeCycleOnDestory}. */
    public static <T> Observable.Transformer<T, T> getActivityLifeCycleComposerOnDestory(BaseIMCompatActivity activity) {
        return BaseIMCompatActivityBindLifeCycleOnDestory(activity);
    }

    /**
     * Same DESTROY binding, for the chat skin activity base, which exposes its own lifecycle
     * provider.
     */
    public static <T> Observable.Transformer<T, T> BaseChatSkinActivityBindLifeCycleOnDestory(BaseChatSkinActivity baseChatSkinActivity) {
        return  baseChatSkinActivity.getActivityLifecycleProvider().bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Fire-and-forget: the action runs on the ImComExecutor IO scheduler and the caller returns at
     * once. An exception thrown by the action reaches onError, where it is only printed. The body
     * is the same as startAction; this method chooses no separate pool.
     */
    public static void startActionWithFixedThreadPool(final Action0 action) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                action.call();
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
        .subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }

    /**
     * Same behaviour as startActionWithFixedThreadPool, and no handle is returned to the caller.
     */
    public static void startAction(final Action0 action) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                action.call();
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
        .subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }

    /**
     * Only variant that returns the Subscription, so a caller can unsubscribe from the pending
     * work; the action, scheduler and error printing match startAction.
     */
    public static Subscription startActionWithSubscription(final Action0 action) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                action.call();
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
        .subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }

    /**
     * combineLatest emits only after both streams have produced a value, then again on each new
     * value from either. So values arriving while paused are dropped rather than buffered, and the
     * latest one is replayed when the pause ends. Example: origin emits A and pause emits false,
     * so A passes; pause emits true and origin emits B, so nothing passes; pause emits false, so B
     * passes. Until pauseSignal emits once, nothing passes.
     */
    public static <T> Observable<T> transformPauseControlObs(Observable<Boolean> pauseSignal, Observable<T> originObs) {
        if(pauseSignal != null) {
            return Observable.combineLatest(pauseSignal, originObs, new Func2<Boolean, T, Pair<Boolean, T>>() {
                @Override
                public Pair<Boolean, T> call(Boolean isPause, T t) {
                    return Pair.create(isPause, t);
                }
            }).filter(new Func1<Pair<Boolean, T>, Boolean>() {
                @Override
                public Boolean call(Pair<Boolean, T> booleanTPair) {
                    return !booleanTPair.first;
                }
            }).map(new Func1<Pair<Boolean, T>, T>() {
                @Override
                public T call(Pair<Boolean, T> booleanTPair) {
                    return booleanTPair.second;
                }
            });
        }
        // A null pause stream means no gating: the origin is returned untouched.
        return originObs;
    }

    /**
     * True only on the thread that owns the main Looper.
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * Runs the action synchronously when already on the main thread. Otherwise subscribeOn posts
     * it to the main scheduler, the call returns before the action runs, and any exception is only
     * printed.
     */
    public static void startActionOnMainThread(final Action0 action) {
        if (isMainThread()) {
            action.call();
        } else {
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    action.call();
                    subscriber.onCompleted();
                }
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Void>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                }

                @Override
                public void onNext(Void aVoid) {

                }
            });
        }
    }
}
