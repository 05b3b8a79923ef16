/*
 * Wraps an engine's response object, returned as Object so the interface stays engine-independent.
 */
package com.nd.smartcan.webview.outerInterface;

/**
 * 内核的 WebResourceResponse 包装
 */
public interface IGlobWebResourceResponse {

    Object getWebResourceResponse();
}
