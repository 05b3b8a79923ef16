/*
 * Receives the web view's new and previous horizontal and vertical scroll offsets.
 */
package com.nd.smartcan.webview.webinterface;

public interface IWebviewScrollListener {

    void onScrollChanged(int l, int t, int oldl, int oldt);
}
