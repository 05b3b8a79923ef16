/*
 * Static entry point for error reporting and for error text shown to users. On class load it picks
 * the highest-priority IErrorProxy, or a DefaultErrorProxy, and indexes every IErrorDisplayProxy
 * by the exception class it declares. The onError and onFatalError overloads forward unchanged to
 * the chosen handler. getDisplayMessage asks the display proxy registered for the throwable's
 * exact class, and otherwise falls back to the throwable's own message.
 */
package com.nd.sdp.android.proxylayer.errorProxy;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorProxy {
    private static final String TAG = "ErrorProxyHandler";
    /**
     * Filled only in the static block; if two display proxies declare the same class, the one met
     * later overwrites the earlier.
     */
    private static final Map<Class, IErrorDisplayProxy> mErrorDisplayMap = new HashMap<>();

    /**
     * Never null after static initialisation, so the forwarding methods call it without checks.
     */
    private static IErrorProxy mErrorProxy;

    static {
        List<IErrorProxy> errorProxies = ServiceLoaderUtils.getFromServiceLoaderAndSort(IErrorProxy.class);
        if (!errorProxies.isEmpty()) {
            mErrorProxy = errorProxies.get(0);
        } else {
            mErrorProxy = new DefaultErrorProxy();
        }

        // Loaded unsorted, because the exception class, not priority, selects a display proxy.
        List<IErrorDisplayProxy> errorDisplayProxies = ServiceLoaderUtils.getFromServiceLoader(IErrorDisplayProxy.class);
        for (IErrorDisplayProxy errorDisplayProxy : errorDisplayProxies) {
            Class supportClass = errorDisplayProxy.getSupportExceptionClass();
            // Proxies that declare no class are skipped and can never be chosen.
            if (supportClass != null) {
                mErrorDisplayMap.put(supportClass, errorDisplayProxy);
            }
        }
    }

    public ErrorProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void onError(String pBiz, int pCode, Throwable pThrowable) {
        // Passes a null trace id, which the default handler logs as "null".
        onError(pBiz, pCode, null, pThrowable);
    }

    public static void onError(String pBiz, int pCode, String pTraceId, Throwable pThrowable) {
        mErrorProxy.onError(pBiz, pCode, pTraceId, pThrowable);
    }

    public static void onError(String pBiz, int pCode, @Nullable String pTraceId, @Nullable String pMsg, @NonNull Throwable pThrowable) {
        mErrorProxy.onError(pBiz, pCode, pTraceId, pMsg, pThrowable);
    }

    public static void onFatalError(String pBiz, int pCode, String pTraceId, Throwable pThrowable) {
        mErrorProxy.onFatalError(pBiz, pCode, pTraceId, pThrowable);
    }

    public static void onFatalError(String pBiz, int pCode, @Nullable String pTraceId, @Nullable String pMsg, @NonNull Throwable pThrowable) {
        mErrorProxy.onFatalError(pBiz, pCode, pTraceId, pMsg, pThrowable);
    }

    public static String getDisplayMessage(Context pContext, Throwable pThrowable) {
        String message;
        if (pThrowable == null) {
            // A null throwable yields null rather than a message.
            message = null;
        } else {
            if (mErrorDisplayMap.isEmpty()) {
                Log.e(TAG, "can't found any implementation for IErrorDisplay");
                return pThrowable.getMessage();
            }

            // lookup is by the exact exception class
            IErrorDisplayProxy errorDisplayProxy = mErrorDisplayMap.get(pThrowable.getClass());
            // A subclass of a registered exception class misses here and gets its raw message.
            if (errorDisplayProxy == null) {
                Log.e(TAG, "can't found any IErrorDisplay implementation for exception:" + pThrowable.getClass());
                return pThrowable.getMessage();
            }

            // The display proxy's result is returned as is, even if null.
            message = errorDisplayProxy.getDisplayMessage(pContext, pThrowable);
        }

        return message;
    }
}
