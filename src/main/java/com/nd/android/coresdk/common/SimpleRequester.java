/*
 * Base for requesters that run a blocking request on the network scheduler and pass its response
 * to doOnNext. doRequest drops null, already running or filtered requests. While offline, it can
 * queue requests and resend them once the IM connection reports status 3 or 1. Each subscription
 * is tracked so that clear can cancel them all and forget queued and running requests.
 */
package com.nd.android.coresdk.common;

import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**简单请求封装*/
public abstract class SimpleRequester<REQUEST_DATA, RESPONSE_DATA> implements Clearable {
    protected final String TAG = this.getClass().getSimpleName();

    //正在运行的所有请求
    private final ConcurrentSkipListSet<REQUEST_DATA> runningRequests = new ConcurrentSkipListSet<REQUEST_DATA>();
    //未发送的请求
    private final ConcurrentSkipListSet<REQUEST_DATA> unsentRequests = new ConcurrentSkipListSet<REQUEST_DATA>();
    /**
     * Off by default, which means requests made while offline are discarded unless a subclass sets
     * this to true.
     */
    protected boolean mIsNeedCacheUnSendRequest = false;

    /**
     * Key and value are the same SimpleSubscriber, which lets removeSubscription find what to take
     * out of the composite.
     */
    private final Map<Subscriber,Subscription> subscriptions = new ConcurrentHashMap<>();
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();
    private Subscription connectionStatusSubscription;

    protected abstract RESPONSE_DATA request(REQUEST_DATA requestData);
    protected abstract void doOnNext(RESPONSE_DATA responseData);

    public void doRequest(final REQUEST_DATA data){
        if (data == null || runningRequests.contains(data) || filterRequest(data))
            return;
        if (!NetworkUtils.isNetworkAvaiable(IMSDKGlobalVariable.getContext())) {
            // When offline, a request is cached once and a shared connection listener is added if
            // none is active; without caching it is simply lost.
            synchronized (this) {
            // The lock makes the check-then-add on the queue, and the creation of the single
            // listener, atomic with respect to resendUnsentRequests.
            if (mIsNeedCacheUnSendRequest && !unsentRequests.contains(data)) {
                unsentRequests.add(data);
                // After a resend the listener stays subscribed until clear, so later offline
                // requests reuse it.
                if (connectionStatusSubscription == null || connectionStatusSubscription.isUnsubscribed()) {
                connectionStatusSubscription = MessageDispatcher.instance.getIMConnectionStatus().asObservable()
                        .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                // resend cached requests on connection status 3 or 1
                                if (integer == 3 || integer == 1) {
                                    resendUnsentRequests();
                                }
                            }
                        });
                compositeSubscription.add(connectionStatusSubscription);
                }
            }
            }
            return;
        }
        // add returns false when an equal request is already running, which closes the gap between
        // threads left by the earlier contains check.
        if (!runningRequests.add(data))
            return;
        SimpleSubscriber subscriber = new SimpleSubscriber(data);
        subscriptions.put(subscriber, subscriber);
        compositeSubscription.add(subscriber);
        createRequestObservable(data)
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .subscribe(subscriber);
    }

    @NonNull
    private Observable<RESPONSE_DATA> createRequestObservable(final REQUEST_DATA data) {
        return Observable.create(new Observable.OnSubscribe<RESPONSE_DATA>() {
            @Override
            public void call(Subscriber<? super RESPONSE_DATA> subscriber) {
                // Marked running from doRequest until request() returns; the subscriber also
                // unmarks it when it completes or fails.
                runningRequests.add(data);
                Log.d(TAG, "start request:" + data);
                RESPONSE_DATA response = request(data);
                runningRequests.remove(data);
                // If request throws, these calls are skipped and the subscriber's onError unmarks
                // the request instead.
                subscriber.onNext(response);
                subscriber.onCompleted();
            }
        });
    }
    /**
     * Hook that subclasses override; returning true drops a request before it is queued or sent.
     */
    protected boolean filterRequest(REQUEST_DATA data){return false;}

    private void resendUnsentRequests(){
        if(unsentRequests.isEmpty()) return;
        List<REQUEST_DATA> list = new ArrayList<>();
        // Requests are sent after the lock is released. Any that still find the network down are
        // queued again by doRequest.
        synchronized (this) {
            list.addAll(unsentRequests);
            unsentRequests.clear();
        }
        for(REQUEST_DATA data : list){
            doRequest(data);
        }
    }
    @Override
    public void clear() {
        Log.d(TAG, "clear");
        runningRequests.clear();
        unsentRequests.clear();
        subscriptions.clear();
        // clear unsubscribes every tracked subscription, including the connection listener, but
        // the composite stays usable for later requests.
        compositeSubscription.clear();
    }
    private void removeSubscription(Subscriber subscriber){
        Log.d(TAG, "removeSubscription");
        Subscription subscription = subscriptions.get(subscriber);
        if(subscription != null) {
            subscriptions.remove(subscriber);
            compositeSubscription.remove(subscription);
        }
    }

    /**
     * One subscriber per request; it unmarks the request and stops tracking itself when the
     * request completes or fails.
     */
    private class SimpleSubscriber extends Subscriber<RESPONSE_DATA>{
        private REQUEST_DATA request;
        SimpleSubscriber(REQUEST_DATA request){
            this.request = request;
        }
        @Override
        public void onCompleted() {
            removeSubscription(this);
            runningRequests.remove(request);
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            removeSubscription(this);
            runningRequests.remove(request);
        }

        @Override
        public void onNext(RESPONSE_DATA responseData) {
            Log.d(TAG, "do on next:" + responseData);
            doOnNext(responseData);
        }
    }
}
