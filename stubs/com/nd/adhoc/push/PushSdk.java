/*
 * Stand-in for the maker's push SDK (com.nd.adhoc.push), absent from the sources. The push server is not
 * rebuilt: the SDK keeps the caller's callback, tells it that the push link is not connected, and tells it
 * of the shutdown when stopped.
 */
package com.nd.adhoc.push;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.nd.sdp.adhoc.push.IPushSdkCallback;

public final class PushSdk {
    private static final String TAG = "PushSdk";
    private static final PushSdk INSTANCE = new PushSdk();

    private IPushSdkCallback mCallback;

    private PushSdk() {
    }

    public static PushSdk getInstance() {
        return INSTANCE;
    }

    public synchronized void startPushSdk(Context context, String appKey, String appSecret, String host, int port,
                                          IPushSdkCallback callback) {
        mCallback = callback;
        try {
            callback.onPushStatus(false);
        } catch (RemoteException e) {
            Log.w(TAG, "push callback failed", e);
        }
    }

    public synchronized void stop() {
        IPushSdkCallback callback = mCallback;
        mCallback = null;
        if (callback != null) {
            try {
                callback.onPushShutdown();
            } catch (RemoteException e) {
                Log.w(TAG, "push callback failed", e);
            }
        }
    }
}
