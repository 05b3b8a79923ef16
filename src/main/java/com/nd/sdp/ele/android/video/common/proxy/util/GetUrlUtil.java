/*
 * Returns the session's URI with one leading slash removed; for example, "/a/b" becomes "a/b", and
 * other URIs pass through unchanged.
 */
package com.nd.sdp.ele.android.video.common.proxy.util;

import com.nd.sdp.ele.android.video.common.proxy.IHTTPSession;

public class GetUrlUtil {
    public static String get(IHTTPSession session) {
        String url = session.getUri();
        if (url.startsWith("/")) {
            url = url.substring(1);
        }
        return url;
    }
}
