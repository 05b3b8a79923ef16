/*
 * Runs "box" actions described by a JSON string. startAction checks the input and the network,
 * then runs doAction on the IM network scheduler and shows a success or failure toast on the main
 * thread. doAction sends the HTTP request named in the action's payload, mapping the method string
 * through HttpMethod to a ClientResource call. mActionSubMap holds the subscription of each action
 * still running, so the same action string cannot be started twice at once. Entries leave the map
 * when the request completes or fails, or when clear cancels everything.
 */
package com.nd.module_im.im.helper;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 执行盒子动作的helper
 */
@Keep
public class BoxActionHelper {
    /**
     * The constructor is private, so getInstance is the only way to reach this instance.
     */
    private static final BoxActionHelper ourInstance = new BoxActionHelper();
    /**
     * Keyed by the full action JSON string, so two actions that differ only in whitespace count as
     * different keys. Each value is the subscription of a request that has not yet finished.
     */
    private Map<String, Subscription> mActionSubMap = new HashMap<>();

    public static BoxActionHelper getInstance() {
        return ourInstance;
    }

    private BoxActionHelper() {
    }

    public void startAction(final Context context, final String action) {
        if (TextUtils.isEmpty(action)) {
            Log.w("boxAction", "action is empty");
            return;
        }

        if (!NetWorkUtils.isNetworkAvaiable(context)) {
            ToastUtils.display(context, R.string.im_chat_network_invalid);
            return;
        }

        // A request for this exact action string is still pending, so the user is asked to wait
        // instead of sending it again.
        if(mActionSubMap.containsKey(action)){
            ToastUtils.display(context,R.string.im_chat_dealing_wait_moment);
            return;
        }

        // Wraps the blocking doAction in an Observable so that any exception becomes onError
        // instead of escaping, including JSON parse errors and the IllegalArgumentExceptions from
        // doAction. The work runs on the network scheduler, and the callbacks that show toasts run
        // on the main thread.
        Subscription actionSub = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
            	doSubscribe(subscriber);
            }
            
            public void doSubscribe(Subscriber<? super Void> subscriber){           	
                try {
                    doAction(action);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        // Dropping the entry lets the same action be started again.
                        mActionSubMap.remove(action);
                        ToastUtils.display(context, R.string.im_chat_deal_sucs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.w("boxAction", "action:" + action + " " + e.getMessage());
                        e.printStackTrace();
                        // The entry is dropped on failure too, so a failed action can be retried.
                        mActionSubMap.remove(action);
                        ToastUtils.display(context, R.string.im_chat_deal_faild);
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
        // Recorded right after subscribing, so a repeat call with the same action is rejected
        // while the request is in flight.
        mActionSubMap.put(action,actionSub);
    }

    /**
     * Unsubscribes every pending action and empties the map, so any action may be started again
     * afterwards.
     */
    public void clear() {
        Collection<Subscription> actionSubCollection = mActionSubMap.values();
        for (Subscription subscription : actionSubCollection) {
            subscription.unsubscribe();
        }
        mActionSubMap.clear();
    }

    /**
     * 执行 盒子 型动作。
     *
     * @param action json 字符串
     */
    private void doAction(String action) throws Exception {
        // The "payload" field is read as a string and parsed again, so it holds the request
        // description with "url", "method", an optional "data" and an optional "headers" object. A
        // missing url or method throws.
        JSONObject actionJson = new JSONObject(action);
        String payloadStr = actionJson.optString("payload");
        if (TextUtils.isEmpty(payloadStr)) {
            throw new IllegalArgumentException("payload is empty");
        }
        JSONObject payloadJson = new JSONObject(payloadStr);
        String url = payloadJson.optString("url");
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url payload is empty");
        }
        String methodStr = payloadJson.optString("method");
        if (TextUtils.isEmpty(methodStr)) {
            throw new IllegalArgumentException("method payload is empty");
        }
        // A missing "data" field gives an empty string, which is what POST, PUT and PATCH then
        // send as the body.
        String dataStr = payloadJson.optString("data");
        JSONObject headerDataJson = payloadJson.optJSONObject("headers");
        ClientResource resource = new ClientResource(url);
        // Each header value is added as a string, whatever its JSON type.
        if (headerDataJson != null) {
            Iterator<String> keys = headerDataJson.keys();
            if (keys != null) {
                while (keys.hasNext()) {
                    String key = keys.next();
                    resource.addHeader(key, headerDataJson.optString(key));
                }
            }
        }
        // Matching is exact and case-sensitive, so "post" yields UNKNOW and throws. An empty
        // method would match UNKNOW's "" but was already rejected above.
        HttpMethod method = HttpMethod.getByValue(methodStr);
        if (method == HttpMethod.UNKNOW) {
            throw new IllegalArgumentException("method is unknown");
        }

        // GET and DELETE send no body. The response is not read, so success only means the call
        // did not throw.
        switch (method) {
            case GET:
                resource.get();
                break;
            case POST:
                resource.post(dataStr);
                break;
            case PUT:
                resource.put(dataStr);
                break;
            case PATCH:
                resource.patch(dataStr);
                break;
            case DELETE:
                resource.delete();
                break;
        }
    }

    /**
     * Looks up request methods by their upper-case names; UNKNOW, with an empty value, is what
     * getByValue returns when nothing matches.
     */
    enum HttpMethod {
        GET("GET"),
        POST("POST"),
        PATCH("PATCH"),
        PUT("PUT"),
        DELETE("DELETE"),
        UNKNOW("");

        private String value;

        HttpMethod(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public static HttpMethod getByValue(String value) {
            for (HttpMethod item : values()) {
                if (item.getValue().equals(value)) {
                    return item;
                }
            }
            return UNKNOW;
        }
    }
}
