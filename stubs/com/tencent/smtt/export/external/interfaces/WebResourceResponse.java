// Stand-in for Tencent X5 (TBS) SDK's WebResourceResponse: the response that the stand-in WebView hands to the
// system android.webkit core.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse {

    private final String mMimeType;
    private final String mEncoding;
    private final InputStream mData;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        mMimeType = mimeType;
        mEncoding = encoding;
        mData = data;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public String getEncoding() {
        return mEncoding;
    }

    public InputStream getData() {
        return mData;
    }
}
