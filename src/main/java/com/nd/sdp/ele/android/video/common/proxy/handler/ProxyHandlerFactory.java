/*
 * Picks a request handler from the request URL alone, creating a new one on each call.
 */
package com.nd.sdp.ele.android.video.common.proxy.handler;

import android.text.TextUtils;

import com.nd.sdp.ele.android.video.common.proxy.IHTTPSession;
import com.nd.sdp.ele.android.video.common.proxy.util.GetUrlUtil;
import com.nd.sdp.ele.android.video.common.util.VideoUrlUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ProxyHandlerFactory {

    public ProxyHandlerFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获得代理对象
     */
    public static IProxyHandler get(IHTTPSession session) {
        IProxyHandler proxyHandler;
        String url = GetUrlUtil.get(session);
        // Order matters: a remote URL ending in .key or .m3u8 goes to the key or playlist handler
        // rather than OnlineResHandler, and any non-HTTP URL is treated as a local file path; an
        // empty URL gives null and so a 404.
        if (TextUtils.isEmpty(url)) {
            proxyHandler = null;
        } else if (url.endsWith(".key")) {
            proxyHandler = new M3u8KeyHandler();
        } else if (url.endsWith(".m3u8")) {
            proxyHandler = new M3u8Handler();
        } else if (VideoUrlUtil.isHttpUrl(url)) {
            proxyHandler = new OnlineResHandler();
        } else {
            proxyHandler = new OfflineResHandler();
        }
        return proxyHandler;
    }
}
