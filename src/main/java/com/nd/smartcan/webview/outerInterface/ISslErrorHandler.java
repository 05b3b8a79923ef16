/*
 * Continues or cancels a load after an SSL error.
 */
package com.nd.smartcan.webview.outerInterface;

public interface ISslErrorHandler {

    void proceed();

    void cancel();
}
