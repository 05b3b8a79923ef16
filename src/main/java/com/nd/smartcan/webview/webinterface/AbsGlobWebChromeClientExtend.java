/*
 * Abstract implementation of IGlobWebChromeClientFullScreenCB that adds an abstract onJsConfirm
 * hook for JavaScript confirm dialogs.
 */
package com.nd.smartcan.webview.webinterface;

import android.webkit.JsResult;
import android.webkit.WebView;

import com.nd.smartcan.webview.outerInterface.IGlobWebChromeClientFullScreenCB;

public abstract class AbsGlobWebChromeClientExtend implements IGlobWebChromeClientFullScreenCB {

	public AbsGlobWebChromeClientExtend() {

	}

	public abstract boolean onJsConfirm(WebView view, String url, String message,
			JsResult result);
}
