/*
 * Pluggable page factory that maps a context and a PageUri to the PageWrapper to open.
 */
package com.nd.smartcan.appfactory.script.webkit.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * H5AppManager 打开 H5 页面时用来得到页面（Activity 及 Intent）
 */
public interface IWebviewForH5AppManager {

    PageWrapper getPage(Context context, PageUri pageUri);
}
