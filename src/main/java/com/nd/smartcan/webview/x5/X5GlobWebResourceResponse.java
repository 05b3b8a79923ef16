/*
 * Holds an X5 WebResourceResponse and returns it as a plain Object, so callers must cast it back
 * to the X5 type before using it.
 */
package com.nd.smartcan.webview.x5;

import com.nd.smartcan.webview.outerInterface.IGlobWebResourceResponse;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class X5GlobWebResourceResponse implements IGlobWebResourceResponse {

    WebResourceResponse mWebResourceResponse;

    public X5GlobWebResourceResponse(WebResourceResponse resourceResponse) {
        mWebResourceResponse = resourceResponse;
    }

    @Override
    public Object getWebResourceResponse() {
        return mWebResourceResponse;
    }

}
