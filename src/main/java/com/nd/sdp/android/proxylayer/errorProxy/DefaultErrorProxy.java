/*
 * Fallback error handler that writes each report to LogProxy and ignores the numeric code.
 * Non-fatal reports without a separate message are logged as warnings. Reports carrying a message,
 * and every fatal report, are logged as errors.
 */
package com.nd.sdp.android.proxylayer.errorProxy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.imapp.fix.Hack;

public class DefaultErrorProxy implements IErrorProxy {
    public DefaultErrorProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void onError(String pBiz, int pCode, @NonNull Throwable pThrowable) {
        // Only the throwable's message is logged, not its stack trace; a null throwable would
        // throw here.
        LogProxy.w(pBiz, pThrowable.getMessage());
    }

    @Override
    public void onError(String pBiz, int pCode, String pTraceId, @NonNull Throwable pThrowable) {
        // A null trace id is printed as the text "null", so the entry reads "null\nTimeout" for a
        // throwable whose message is "Timeout".
        LogProxy.w(pBiz, pTraceId + "\n" + pThrowable.getMessage());
    }

    @Override
    public void onError(String pBiz, int pCode, @Nullable String pTraceId, @Nullable String pMsg, @NonNull Throwable pThrowable) {
        // Null trace id or message each appear as "null" on their own line.
        LogProxy.e(pBiz, pTraceId + "\n" + pMsg + "\n" + pThrowable.getMessage());
    }

    @Override
    public void onFatalError(String pBiz, int pCode, String pTraceId, @NonNull Throwable pThrowable) {
        LogProxy.e(pBiz, pTraceId + "\n" + pThrowable.getMessage());
    }

    @Override
    public void onFatalError(String pBiz, int pCode, @Nullable String pTraceId, @Nullable String pMsg, @NonNull Throwable pThrowable) {
        LogProxy.e(pBiz, pTraceId + "\n" + pMsg + "\n" + pThrowable.getMessage());
    }
}
