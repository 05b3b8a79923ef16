/*
 * Callback for a download started by the page, with its headers and length.
 */
package com.nd.smartcan.webview.outerInterface;

public interface IGlobDownloadListenerCB {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
