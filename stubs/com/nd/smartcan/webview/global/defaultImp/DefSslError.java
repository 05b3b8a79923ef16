/*
 * Stand-in for the maker's web view library (com.nd.smartcan.webview.global.defaultImp, not in the repository):
 * the system web view's SSL error seen through the library's ISslError.
 */
package com.nd.smartcan.webview.global.defaultImp;

import android.net.http.SslCertificate;
import android.net.http.SslError;

import com.nd.smartcan.webview.outerInterface.ISslError;

public class DefSslError implements ISslError {

    private final SslError mError;

    public DefSslError(SslError error) {
        mError = error;
    }

    @Override
    public SslCertificate getCertificate() {
        return mError.getCertificate();
    }

    @Override
    public boolean addError(int error) {
        return mError.addError(error);
    }

    @Override
    public boolean hasError(int error) {
        return mError.hasError(error);
    }

    @Override
    public int getPrimaryError() {
        return mError.getPrimaryError();
    }
}
