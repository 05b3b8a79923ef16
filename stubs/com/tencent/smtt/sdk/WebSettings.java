// Stand-in for Tencent X5 (TBS) SDK's WebSettings: forwards to the settings of the system android.webkit core.
package com.tencent.smtt.sdk;

@SuppressWarnings("deprecation")
public class WebSettings {

    /**
     * Each setter writes straight to the system core's settings, so values take android.webkit's
     * meanings and defaults rather than those of the X5 core.
     */
    private final android.webkit.WebSettings mSettings;

    WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    public void setCacheMode(int mode) {
        mSettings.setCacheMode(mode);
    }

    public void setUseWideViewPort(boolean use) {
        mSettings.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        mSettings.setLoadWithOverviewMode(overview);
    }

    public void setSupportZoom(boolean support) {
        mSettings.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        mSettings.setBuiltInZoomControls(enabled);
    }

    public void setDisplayZoomControls(boolean enabled) {
        mSettings.setDisplayZoomControls(enabled);
    }

    public void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        mSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setAllowFileAccess(boolean allow) {
        mSettings.setAllowFileAccess(allow);
    }

    public void setAllowFileAccessFromFileURLs(boolean flag) {
        mSettings.setAllowFileAccessFromFileURLs(flag);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        mSettings.setAllowUniversalAccessFromFileURLs(flag);
    }

    /** The system core (API 33+) has no application cache and chooses its own database path: these three are no-ops. */
    public void setAppCachePath(String appCachePath) {
    }

    public void setAppCacheEnabled(boolean flag) {
    }

    public void setDatabasePath(String databasePath) {
    }

    public void setDatabaseEnabled(boolean flag) {
        mSettings.setDatabaseEnabled(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        mSettings.setDomStorageEnabled(flag);
    }

    public void setDefaultTextEncodingName(String encoding) {
        mSettings.setDefaultTextEncodingName(encoding);
    }

    public void setMixedContentMode(int mode) {
        mSettings.setMixedContentMode(mode);
    }

    public String getUserAgentString() {
        return mSettings.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        mSettings.setUserAgentString(ua);
    }

    public void setSavePassword(boolean save) {
        mSettings.setSavePassword(save);
    }
}
