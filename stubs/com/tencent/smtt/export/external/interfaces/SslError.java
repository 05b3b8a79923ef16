// Stand-in for Tencent X5 (TBS) SDK's SslError: wraps the system android.net.http.SslError.
package com.tencent.smtt.export.external.interfaces;

import android.net.http.SslCertificate;

/**
 * Unlike the system SslError it wraps, this stub offers no getUrl.
 */
public class SslError {

    private final android.net.http.SslError mError;

    public SslError(android.net.http.SslError error) {
        mError = error;
    }

    public SslCertificate getCertificate() {
        return mError.getCertificate();
    }

    public boolean addError(int error) {
        return mError.addError(error);
    }

    public boolean hasError(int error) {
        return mError.hasError(error);
    }

    public int getPrimaryError() {
        return mError.getPrimaryError();
    }
}
