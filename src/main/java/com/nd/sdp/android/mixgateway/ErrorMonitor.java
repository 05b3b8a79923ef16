/*
 * Counts gateway errors and treats the gateway as unavailable once three have occurred. At that
 * point a one-shot timer resets the count to zero so the gateway becomes usable again. The timer
 * waits three minutes by default, or a positive debug override. stop cancels a pending reset.
 */
package com.nd.sdp.android.mixgateway;

import android.util.Log;

import com.nd.sdp.android.mixgateway.utils.DebugUtils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 异常监听者
 */
class ErrorMonitor {

    private static final int MAX_ERROR_COUNT = 3;
    private static long sGatewayAwake = TimeUnit.MINUTES.toMillis(3L);

    static {
        // A positive value replaces the default wait; zero or negative keeps three minutes.
        long debugTime = DebugUtils.getGatewayAwake();
        if (debugTime > 0) {
            sGatewayAwake = debugTime;
        }
    }

    private AtomicInteger mErrorCount = new AtomicInteger();
    private Subscription mClearCountSubscription;

    void handle(Throwable throwable) {
        mErrorCount.incrementAndGet();
        Log.w("MixGateway", "Gateway has occur error " + mErrorCount.get() + " times, " + throwable.getMessage());
        throwable.printStackTrace();

        // A reset is scheduled only after the threshold is reached and none is pending; the
        // unsubscribe hook clears the field so a later run of errors can schedule another.
        if (!isGatewayRunning() && mClearCountSubscription == null) {
            mClearCountSubscription = Observable.timer(sGatewayAwake, TimeUnit.MILLISECONDS)
                    .observeOn(Schedulers.io())
                    .doOnUnsubscribe(() -> mClearCountSubscription = null)
                    .subscribe(result -> {
                        mErrorCount.set(0);
                        Log.i("MixGateway", "MixGateway awake!!!");
                    });
        }
    }

    /**
     * 网关可偶已接受并发送请求
     *
     * @return 网关可用？
     */
    boolean isGatewayRunning() {
        return mErrorCount.get() < MAX_ERROR_COUNT;
    }

    void stop() {
        if (mClearCountSubscription != null) {
            mClearCountSubscription.unsubscribe();
        }
    }
}
