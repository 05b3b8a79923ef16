/*
 * Batches gateway requests into one transaction. The constructor calls TransactionManager.begin,
 * and each request call stores optional success and failure callbacks under the id of the last
 * request queued in TransactionManager. asObservable or commit then sends the whole queued list
 * through MixGateway. handleCallback routes each returned response to its callbacks by request id,
 * and a GatewayException on the stream goes to every registered failure callback.
 */
package com.nd.sdp.android.mixgateway;

import android.support.v4.util.Pair;
import android.util.Log;

import com.nd.sdp.android.mixgateway.exeception.GatewayException;
import com.nd.sdp.android.mixgateway.exeception.InternalException;
import com.nd.sdp.android.mixgateway.gateway.RequestX;
import com.nd.sdp.android.mixgateway.gateway.ResponseX;
import com.nd.sdp.android.mixgateway.transaction.TransactionManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class Transaction {

    /**
     * Maps a request id to its (success, failure) pair. Either side may be null, and an entry is
     * added only when at least one callback was given.
     */
    Map<String, Pair<Callback1<ResponseX>, Callback1<Throwable>>> mCallbackMap = new HashMap<>();

    Transaction() {
        TransactionManager.begin();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加上下文object
     */
    public Transaction request(Object context) {
        return request(context, null, null);
    }

    /**
     * 添加上下文object
     */
    public Transaction request(Object context, Callback1<ResponseX> callback1) {
        return request(context, callback1, null);
    }

    /**
     * 添加上下文object
     */
    public Transaction request(Object context, final Callback1<ResponseX> success, Callback1<Throwable> fail) {
        // 订阅传入的Observable以触发请求
        if (context instanceof Observable) {
            ((Observable<?>) context).subscribe(o -> {
            }, err -> {
            });
        }
        if (TransactionManager.getRequests() == null || TransactionManager.getRequests().isEmpty()) {
            Log.e("Transaction", "request missing!");
        } else {
            // The id comes from the last queued request. Calling request again before another
            // request is queued reuses that id, and the new callbacks replace the earlier ones.
            String requestId = TransactionManager.getRequests().getLast().first;
            if (success != null || fail != null) {
                mCallbackMap.put(requestId, new Pair<>(success, fail));
            }
        }
        return this;
    }

    /**
     * 发射事务提交事件
     */
    public Observable<Pair<String, ResponseX>> asObservable() {
        return asObservable(false);
    }

    /**
     * When autoSubscribe is false, as in the public asObservable, handleCallback does nothing, so
     * per-request callbacks fire only through commit.
     */
    private Observable<Pair<String, ResponseX>> asObservable(boolean autoSubscribe) {
        // The request list is read when the observable is built, not when it is subscribed.
        List<Pair<String, RequestX>> requests = TransactionManager.getRequests();
        return Observable.<Pair<String, ResponseX>>create(subscriber -> {
            if (requests.isEmpty()) {
                Log.w("Transaction", "requests is empty");
                subscriber.onCompleted();
            } else {
                MixGateway.instance().requestGateway(requests)
                        .subscribe(pair -> {
                            try {
                                // handleCallback runs before onNext, so per-request callbacks fire
                                // before downstream subscribers see the pair. A GatewayException
                                // it throws ends the stream through onError.
                                handleCallback(pair, autoSubscribe);
                                subscriber.onNext(pair);
                            } catch (GatewayException e) {
                                subscriber.onError(e);
                            }
                        }, err -> subscriber.onError(err instanceof GatewayException ? err : new GatewayException(err)),
                                subscriber::onCompleted);
            }
        }).doOnError(err -> {
            // 仅当需要统一处理GatewayException时
            if (err instanceof GatewayException) {
                // Every registered failure callback receives the same exception, whichever request
                // caused it.
                Observable.from(mCallbackMap.keySet())
                        .map(mCallbackMap::get)
                        .filter(pair -> pair != null && pair.second != null)
                        .map(pair -> pair.second)
                        .subscribe(c -> c.call(err));
            } else {
                Log.w("Transaction", "ignore gateway exception: " + err.getMessage());
            }
        });
    }

    /**
     * 提交事务
     */
    public void commit() {
        commit(() -> {
            Log.d("MixGateway", "request complete");
        });
    }

    public void commit(Callback0 callback) {
        // Passing true turns on per-request callbacks. Errors reach the failure callbacks through
        // doOnError and are then only logged here. The completion callback runs only when the
        // stream completes normally.
        asObservable(true)
                .doOnCompleted(callback::call)
                .subscribe(o -> {

                }, err -> {
                    Log.d("MixGateway", "ignore gateway exception: " + err.getMessage());
                });
    }

    final void handleCallback(Pair<String, ResponseX> pair, boolean enable) throws GatewayException {
        if (enable) {
            ResponseX responseX = pair.second;
            try {
                // The success callback runs only when checkAndHandleError returns true. An
                // InternalException from it goes to that request's failure callback instead.
                if (new RequestCallbackEntity(responseX).checkAndHandleError()) {
                    // 成功回调
                    if (mCallbackMap.containsKey(pair.first) && mCallbackMap.get(pair.first).first != null) {
                        (mCallbackMap.get(pair.first).first).call(responseX);
                    }
                }
            } catch (InternalException e) {
                if (mCallbackMap.containsKey(pair.first) && mCallbackMap.get(pair.first).second != null) {
                    (mCallbackMap.get(pair.first).second).call(e);
                }
            }
        }
    }

    public interface Callback1<T> {
        void call(T value);
    }

    public interface Callback0 {
        void call();
    }
}
