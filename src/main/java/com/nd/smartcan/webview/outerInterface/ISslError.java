/*
 * Engine-neutral SSL error: its certificate, the error codes it holds and the primary one.
 */
package com.nd.smartcan.webview.outerInterface;

import android.net.http.SslCertificate;

public interface ISslError {

    SslCertificate getCertificate();

    boolean addError(int error);

    boolean hasError(int error);

    int getPrimaryError();
}
