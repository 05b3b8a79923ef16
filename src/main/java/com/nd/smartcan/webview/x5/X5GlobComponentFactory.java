/*
 * Builds X5-backed components for IGlobComponentFactory: each call returns a fresh wrapper around
 * the matching X5 SDK object, so callers work only with the IGlob interfaces.
 */
package com.nd.smartcan.webview.x5;

import android.content.Context;

import com.nd.smartcan.webview.outerInterface.IGlobComponentFactory;
import com.nd.smartcan.webview.outerInterface.IGlobWebIconDatabase;
import com.nd.smartcan.webview.outerInterface.IGlobWebResourceResponse;
import com.nd.smartcan.webview.outerInterface.IGlobWebView;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.InputStream;

public class X5GlobComponentFactory implements IGlobComponentFactory {

    @Override
    public IGlobWebResourceResponse createWebResourceResponse(String mimeType, String encoding,
            InputStream data) {
        // The stream is handed to the X5 WebResourceResponse as is; this factory neither reads nor
        // closes it.
        return new X5GlobWebResourceResponse(
                new WebResourceResponse(mimeType, encoding, data));
    }

    @Override
    public IGlobWebView createWebView(Context context) {
        return new X5GlobWebView(context);
    }
    
 @Override
 public IGlobWebIconDatabase createWebIconDatabase() {
     return new X5GlobWebIconDatabase();
 }

}
