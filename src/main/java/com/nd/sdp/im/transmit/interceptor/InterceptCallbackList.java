/*
 * Keeps interceptor callbacks in a process-wide map keyed by an int id, so a callback can be found
 * again from an id that travels through an Intent. Every method ignores id 0.
 */
package com.nd.sdp.im.transmit.interceptor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InterceptCallbackList {

    private static final String TAG = "InterceptCallbackList";

    /**
     * The ConcurrentHashMap lets callers register and look up from different threads. A second add
     * with the same id replaces the earlier callback.
     */
    private static Map<Integer, IInterceptorCallback> mCallbacks = new ConcurrentHashMap<>();

    private InterceptCallbackList() {

    }

    public static void add(@NonNull Integer hashCode, @NonNull IInterceptorCallback callback) {
        if (hashCode == 0 || callback == null) {
            return;
        }
        Log.w(TAG, "put callback " + hashCode);
        mCallbacks.put(hashCode, callback);
    }

    public static void remove(@NonNull Integer hashCode) {
        if (hashCode == 0) {
            return;
        }
        Log.w(TAG, "remove callback " + hashCode);
        mCallbacks.remove(hashCode);
    }

    @Nullable
    public static IInterceptorCallback get(@NonNull Integer hashCode) {
        // Zero is the default id the dialog activity reads when no callback was passed, so it maps
        // straight to null.
        if (hashCode == 0) {
            return null;
        }
        return mCallbacks.get(hashCode);
    }

    public static void clear() {
        mCallbacks.clear();
    }

}
