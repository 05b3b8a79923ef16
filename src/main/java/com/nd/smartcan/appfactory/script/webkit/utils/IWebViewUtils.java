/*
 * Pluggable asset-file check; DefWebViewUtils is the implementation shown.
 */
package com.nd.smartcan.appfactory.script.webkit.utils;

import android.content.Context;

/**
 * AppFactoryConfig 使用的 WebView 工具
 */
public interface IWebViewUtils {

    boolean isAssetFile(Context context, String relativePath);
}
