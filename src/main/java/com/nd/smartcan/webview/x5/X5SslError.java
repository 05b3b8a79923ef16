/*
 * Exposes an X5 SslError through ISslError, passing certificate lookup and the add, test and
 * primary-error queries to the wrapped object with error codes unchanged.
 */
package com.nd.smartcan.webview.x5;

import android.net.http.SslCertificate;

import com.nd.smartcan.webview.outerInterface.ISslError;
import com.tencent.smtt.export.external.interfaces.SslError;

public class X5SslError implements ISslError {

    private SslError sslError;

    public X5SslError(SslError error) {
        sslError = error;
    }

    @Override
    public SslCertificate getCertificate() {
        return sslError.getCertificate();
    }

    @Override
    public boolean addError(int error) {
        return sslError.addError(error);
    }

    @Override
    public boolean hasError(int error) {
        return sslError.hasError(error);
    }

    @Override
    public int getPrimaryError() {
        return sslError.getPrimaryError();
    }

}
