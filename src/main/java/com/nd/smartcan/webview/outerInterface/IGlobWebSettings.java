/*
 * Engine-independent subset of web view settings: caching, viewport and zoom, JavaScript and
 * window opening, file access, app cache, database and DOM storage, text encoding, mixed content,
 * user agent and password saving.
 */
package com.nd.smartcan.webview.outerInterface;

/**
 * 内核 WebSettings 的统一接口
 */
public interface IGlobWebSettings {

    void setCacheMode(int cacheMode);

    void setUseWideViewPort(boolean use);

    void setLoadWithOverviewMode(boolean overview);

    void setSupportZoom(boolean support);

    void setBuiltInZoomControls(boolean enabled);

    void setDisplayZoomControls(boolean enabled);

    void setJavaScriptEnabled(boolean flag);

    void setJavaScriptCanOpenWindowsAutomatically(boolean flag);

    void setAllowFileAccess(boolean allow);

    void setAllowFileAccessFromFileURLs(boolean flag);

    void setAllowUniversalAccessFromFileURLs(boolean flag);

    void setAppCachePath(String appCachePath);

    void setAppCacheEnabled(boolean flag);

    void setDatabasePath(String databasePath);

    void setDatabaseEnabled(boolean flag);

    void setDomStorageEnabled(boolean flag);

    void setDefaultTextEncodingName(String encoding);

    void setMixedContentMode(int mode);

    String getUserAgentString();

    void setUserAgentString(String ua);

    void setSavePassword(boolean save);
}
