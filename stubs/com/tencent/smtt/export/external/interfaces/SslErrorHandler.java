// Stand-in for Tencent X5 (TBS) SDK's SslErrorHandler: wraps the system android.webkit.SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

public class SslErrorHandler {

    private final android.webkit.SslErrorHandler mHandler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        mHandler = handler;
    }

    public void proceed() {
        mHandler.proceed();
    }

    public void cancel() {
        mHandler.cancel();
    }
}
