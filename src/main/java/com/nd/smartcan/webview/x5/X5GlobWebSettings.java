/*
 * Applies IGlobWebSettings calls to an X5 WebSettings object, mostly one-to-one. Three setters act
 * only at or above a given Android API level and do nothing below it, and setDatabaseEnabled
 * overrides its argument. The wrapped settings come from the caller and are not null-checked, so a
 * null argument fails on first use.
 */
package com.nd.smartcan.webview.x5;

import android.os.Build;

import com.nd.smartcan.webview.outerInterface.IGlobWebSettings;
import com.tencent.smtt.sdk.WebSettings;

public class X5GlobWebSettings implements IGlobWebSettings {

    WebSettings mSettings;

    public X5GlobWebSettings(WebSettings settings) {
        mSettings = settings;
    }

    @Override
    public void setCacheMode(int cacheMode) {
        mSettings.setCacheMode(cacheMode);
    }

    @Override
    public void setUseWideViewPort(boolean use) {
        mSettings.setUseWideViewPort(use);
    }

    @Override
    public void setLoadWithOverviewMode(boolean overview) {
        mSettings.setLoadWithOverviewMode(overview);
    }

    @Override
    public void setSupportZoom(boolean support) {
        mSettings.setSupportZoom(support);
    }

    @Override
    public void setBuiltInZoomControls(boolean enabled) {
        mSettings.setBuiltInZoomControls(enabled);
    }

    @Override
    public void setDisplayZoomControls(boolean enabled) {
        mSettings.setDisplayZoomControls(enabled);
    }

    @Override
    public void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);
    }

    @Override
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        mSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    @Override
    public void setAllowFileAccess(boolean allow) {
        mSettings.setAllowFileAccess(allow);
    }

    @Override
    public void setAllowFileAccessFromFileURLs(boolean flag) {
        // Below API 16 (JELLY_BEAN) the flag is dropped with no error, so callers cannot rely on
        // file-URL access being set on those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSettings.setAllowFileAccessFromFileURLs(flag);
        }
    }

    @Override
    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        // Same API 16 gate as above; on older devices universal access keeps whatever value the
        // engine already had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mSettings.setAllowUniversalAccessFromFileURLs(flag);
        }
    }

    @Override
    public void setAppCachePath(String appCachePath) {
        mSettings.setAppCachePath(appCachePath);
    }

    @Override
    public void setAppCacheEnabled(boolean flag) {
        mSettings.setAppCacheEnabled(flag);
    }

    @Override
    public void setDatabasePath(String databasePath) {
        mSettings.setDatabasePath(databasePath);
    }

    @Override
    public void setDatabaseEnabled(boolean flag) {
        // X5内核下始终关闭数据库，忽略传入的参数
        mSettings.setDatabaseEnabled(false);
    }

    @Override
    public void setDomStorageEnabled(boolean flag) {
        mSettings.setDomStorageEnabled(flag);
    }

    @Override
    public void setDefaultTextEncodingName(String encoding) {
        mSettings.setDefaultTextEncodingName(encoding);
    }

    @Override
    public void setMixedContentMode(int mode) {
        // Mixed-content mode is applied only from API 21 (LOLLIPOP); earlier devices ignore the
        // requested mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.setMixedContentMode(mode);
        }
    }

    @Override
    public String getUserAgentString() {
        return mSettings.getUserAgentString();
    }

    @Override
    public void setUserAgentString(String ua) {
        // Replaces the whole user-agent string; to extend it, read getUserAgentString first and
        // append to that.
        mSettings.setUserAgentString(ua);
    }

    @Override
    public void setSavePassword(boolean save) {
        mSettings.setSavePassword(save);
    }
}
