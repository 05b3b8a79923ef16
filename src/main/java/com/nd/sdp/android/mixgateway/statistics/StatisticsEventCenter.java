/*
 * Process-wide singleton that fans statistics events out to the registered callbacks. Each public
 * event method wraps its arguments in an action. dispatch runs that action for every callback
 * while the center is enabled.
 */
package com.nd.sdp.android.mixgateway.statistics;

import com.nd.sdp.android.mixgateway.exeception.GatewayException;
import com.nd.sdp.android.mixgateway.gateway.RequestX;
import com.nd.sdp.android.mixgateway.gateway.ResponseX;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.functions.Action1;

/**
 * 统计事件中心：启用时把请求的开始、结束与合包请求的开始、结果分发给登记的回调。
 */
public final class StatisticsEventCenter {

    private static final StatisticsEventCenter INSTANCE = new StatisticsEventCenter();

    /**
     * Copy-on-write, so callbacks may be added or removed from any thread, and each dispatch walks
     * a snapshot.
     */
    private final List<IStatisticsCallback> mCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Starts false, so nothing is delivered until setEnabled(true); volatile, so a change made on
     * one thread is seen by dispatching threads.
     */
    private volatile boolean mEnabled;

    private StatisticsEventCenter() {
    }

    public static StatisticsEventCenter instance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void addCallback(IStatisticsCallback callback) {
        mCallbacks.add(callback);
    }

    public void removeCallback(IStatisticsCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Same as setEnabled(false); registered callbacks are kept.
     */
    public void stop() {
        mEnabled = false;
    }

    private void dispatch(Action1<IStatisticsCallback> action) {
        if (mEnabled) {
            // Runs synchronously on the calling thread, in registration order. An exception from
            // one callback stops delivery to the rest and reaches the caller as RxJava's
            // OnErrorNotImplementedException.
            Observable.from(mCallbacks).subscribe(action);
        }
    }

    public void requestBegin(RequestX request) {
        dispatch(RequestBeginAction.create(request));
    }

    public void requestEnd(String alias) {
        dispatch(RequestEndAction.create(alias));
    }

    public void mixRequestBegin(String mixGroupId, RequestX request) {
        dispatch(MixRequestBeginAction.create(mixGroupId, request));
    }

    public void mixRequestEnd(String alias, ResponseX response) {
        dispatch(MixRequestEndAction.create(alias, response));
    }

    /**
     * Despite the shared name, this overload reports a failure, which reaches onMixRequestError.
     */
    public void mixRequestEnd(String alias, GatewayException exception) {
        dispatch(MixRequestErrorAction.create(alias, exception));
    }

    /**
     * Package-private static helpers, each forwarding one event to one callback; they hold no
     * state.
     */
    static void notifyRequestBegin(RequestX request, IStatisticsCallback callback) {
        callback.onRequestBegin(request);
    }

    static void notifyMixRequestBegin(String mixGroupId, RequestX request, IStatisticsCallback callback) {
        callback.onMixRequestBegin(mixGroupId, request);
    }

    static void notifyMixRequestEnd(String alias, ResponseX response, IStatisticsCallback callback) {
        callback.onMixRequestEnd(alias, response);
    }

    static void notifyMixRequestError(String alias, GatewayException exception, IStatisticsCallback callback) {
        callback.onMixRequestError(alias, exception);
    }

    static void notifyRequestEnd(String alias, IStatisticsCallback callback) {
        callback.onRequestEnd(alias);
    }
}
