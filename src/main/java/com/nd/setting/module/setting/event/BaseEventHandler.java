/*
 * Base for handlers that fire one named app-factory event and turn its reply into status and badge
 * text for an OnEventCallback. doTrigger runs the event synchronously on a shared, bounded thread
 * pool and delivers the result on the main thread. When a run completes or fails it calls
 * doDestroy, which clears the running flag so the handler can be triggered again. If the pool
 * rejects the work, the same event is retried once through a RequestCommand. Subclasses supply the
 * event name and arguments, and may reshape the raw reply.
 */
package com.nd.setting.module.setting.event;

import android.content.Context;

import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.setting.module.setting.event.entity.EventResultInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 处理事件基类
 */
public abstract class BaseEventHandler<T extends EventResultInfo> {
    protected SettingCategoryItem mItem;
    /**
     * Uses the application context, so handlers hold no reference to an activity.
     */
    protected Context mContext = AppFactory.instance().getApplicationContext();

    /**
     * Shared by all subclasses and created lazily on the first subscription.
     */
    private static ExecutorService sFixedThreadPool = null;

    protected OnEventCallback mCallback;
    protected Subscription mSubscription;
    /**
     * True while a request is in flight; doTrigger ignores calls until completion, an error or
     * doDestroy resets it.
     */
    protected boolean mIsRunning;

    public BaseEventHandler(SettingCategoryItem item, OnEventCallback callback) {
        mItem = item;
        mCallback = callback;
    }

    public void doTrigger() {
        if (mIsRunning)
            return;

        mIsRunning = true;
        // Subscribing starts the work at once. The subscriber's onStart runs on the calling thread
        // before the pool picks up the task.
        mSubscription = getObservable().subscribe(getSubscriber());
    }

    /**
     * Also called from handleOnCompleted and handleOnError, so every finished run re-enables
     * doTrigger.
     */
    public void doDestroy() {
        mIsRunning = false;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Fallback used when the pool rejects the task. It reports onStart again, runs the same event
     * through a RequestCommand, and sends the reply through the same handleOnNext and
     * handleOnCompleted steps. Its failures pass reTrigger false, so there is no second fallback.
     */
    private void handleTriggerWithBak() {
        handleOnStart();
        RequestCommand<MapScriptable[]> command = new RequestCommand<MapScriptable[]>() {

            @Override
            public MapScriptable[] execute() throws Exception {
                return getReceiveEventResult(AppFactory.instance().triggerEventSync(mContext, getEvent(), triggerEventArgs()));
            }
        };

        command.post(new CommandCallback<MapScriptable[]>() {
            @Override
            public void onSuccess(MapScriptable[] result) {
                handleOnNext(result);
                handleOnCompleted();
            }

            @Override
            public void onFail(Exception e) {
                handleOnError(e, false);
            }
        });
    }

    protected abstract String getEvent();

    protected abstract MapScriptable triggerEventArgs();

    private Observable<MapScriptable[]> getObservable() {
        return Observable.create(new Observable.OnSubscribe<MapScriptable[]>() {

            @Override
            public void call(Subscriber<? super MapScriptable[]> subscriber) {
                try {
                    MapScriptable[] resultMap = AppFactory.instance().triggerEventSync(mContext, getEvent(), triggerEventArgs());
                    // The raw reply passes through getReceiveEventResult first, so a subclass can
                    // reshape it before handleOnNext reads its first element.
                    subscriber.onNext(getReceiveEventResult(resultMap));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.from(getFixedThreadPool()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static ExecutorService getFixedThreadPool() {
        if (sFixedThreadPool == null) {
            // Pool size is the processor count minus one, capped at 4 and never below 2: 8 cores
            // give 4 threads, 4 cores give 3, and 2 cores give 2.
            sFixedThreadPool = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)));
        }
        return sFixedThreadPool;
    }

    private Observer<? super MapScriptable[]> getSubscriber() {
        return new Subscriber<MapScriptable[]>() {
            @Override
            public void onStart() {
                handleOnStart();
            }

            @Override
            public void onCompleted() {
                handleOnCompleted();
            }

            @Override
            public void onError(Throwable e) {
                handleOnError(e, true);
            }

            @Override
            public void onNext(MapScriptable[] o) {
                handleOnNext(o);
            }
        };
    }

    protected void handleOnStart() {
        if (mCallback != null) {
            mCallback.onStart();
        }
    }

    protected void handleOnCompleted() {
        doDestroy();
        if (mCallback != null) {
            mCallback.onCompleted();
        }
    }

    protected void handleOnError(Throwable e, boolean reTrigger) {
        doDestroy();
        // Only a RejectedExecutionException from the Rx path (reTrigger true) switches to the
        // fallback. The callback then hears the outcome of the retry, not the rejection.
        if (e != null && e instanceof RejectedExecutionException && reTrigger) {
            handleTriggerWithBak();
        } else if (mCallback != null) {
            mCallback.onError(e);
        }
    }

    /**
     * Reads only the first reply element. A null or empty array, or a null first element, yields
     * onSetData(null). Otherwise status and badge are copied as strings, each left null when its
     * key is absent; for example, a reply holding only a status value of 1 gives status text "1"
     * and no badge.
     */
    protected void handleOnNext(MapScriptable[] args) {

        if (mCallback == null) return;

        if (args == null || args.length == 0) {
            mCallback.onSetData(null);
            return;
        }

        MapScriptable arg = args[0];

        if (arg == null) {
            mCallback.onSetData(null);
            return;
        }

        String status = null;
        String badge = null;
        EventResultInfo data = new EventResultInfo();

        if (arg.containsKey("status")) {
            status = arg.get("status").toString();
        }

        if (arg.containsKey("badge")) {
            badge = arg.get("badge").toString();
        }

        data.setStatusText(status);
        data.setBadgeText(badge);

        mCallback.onSetData(data);
    }

    /**
     * Returns the reply unchanged by default. Subclasses can override it, and it applies on both
     * the Rx and fallback paths.
     */
    protected MapScriptable[] getReceiveEventResult(MapScriptable[] receiveEventResult) {
        return receiveEventResult;
    }

    public interface OnEventCallback {
        void onStart();

        void onCompleted();

        void onError(Throwable e);

        void onSetData(EventResultInfo data);
    }

}
