/*
 * Buffers string-keyed gateway requests in a blocking queue and drains them through an Rx
 * pipeline. start subscribes once. A loop on an io thread blocks on take and emits each request,
 * and the operator strategy turns them into lists. Empty lists are dropped, and the callback
 * receives each remaining batch. offer refuses items only after the subscription has been
 * unsubscribed; before start it simply queues them. On stop, anything left in the queue goes to
 * the callback as one list.
 */
package com.nd.sdp.android.mixgateway;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.nd.sdp.android.mixgateway.gateway.RequestX;
import com.nd.sdp.android.mixgateway.strategy.AbsOperatorStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.schedulers.Schedulers;

class RequestQueueMonitor implements Action1<Emitter<Pair<String, RequestX>>>, Cancellable {

    BlockingQueue<Pair<String, RequestX>> mQueue = new LinkedBlockingDeque<>();
    /**
     * Null before the first start; start and offer check it to tell not-started, running and
     * stopped apart.
     */
    Subscription mSubscription;

    boolean mCanceled;

    public RequestQueueMonitor() {
    }

    public void start(@NonNull AbsOperatorStrategy operatorStrategy, @NonNull OperatorCallback operatorCallback) {
        // Calling start while subscribed does nothing; after stop a fresh subscription is made and
        // the cancel flag is cleared.
        if (mSubscription == null || mSubscription.isUnsubscribed()) {
            mCanceled = false;
            mSubscription = Observable.create(this, Emitter.BackpressureMode.NONE)
                    .lift(operatorStrategy)
                    .filter(requests -> !requests.isEmpty())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.immediate())
                    .doOnUnsubscribe(() -> {
                        // flush whatever is still queued when the monitor stops
                        if (!mQueue.isEmpty()) {
                            List<Pair<String, RequestX>> temp = new ArrayList<>();
                            Pair<String, RequestX> tempReq;
                            // poll returns null once the queue is empty, so this drains without
                            // blocking, unlike take.
                            while ((tempReq = mQueue.poll()) != null) {
                                temp.add(tempReq);
                            }
                            operatorCallback.doRequest(temp);
                        }
                    })
                    .subscribe(operatorCallback::doRequest);
        }
    }

    public boolean offer(Pair<String, RequestX> keyRequestPair) {
        if (mSubscription != null && mSubscription.isUnsubscribed()) {
            return false;
        }
        return mQueue.offer(keyRequestPair);
    }

    public void stop() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void call(Emitter<Pair<String, RequestX>> emitter) {
        emitter.setCancellation(this);
        // The loop ends when cancel sets the flag or take is interrupted; take blocks until an item
        // arrives, so the flag is checked only after the next item.
        while (!isCanceled()) {
            try {
                // An interrupt is logged and ends the loop, since unsubscribing interrupts the
                // worker.
                emitter.onNext(mQueue.take());
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
    }

    @Override
    public void cancel() throws Exception {
        // Runs as the emitter's cancellation when the subscription is unsubscribed; the loop in
        // call reads the flag.
        mCanceled = true;
    }

    boolean isCanceled() {
        return mCanceled;
    }
}
