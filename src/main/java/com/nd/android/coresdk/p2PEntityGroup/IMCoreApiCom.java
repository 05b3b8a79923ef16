/*
 * Two synchronous GET calls to the core API. Each builds a URL from CoreUrlConfig, attaches the
 * common headers and maps the JSON reply onto a result type. A ProxyException is caught: the stack
 * trace is printed, the URL and message are uploaded as an error log, and null is returned.
 */
package com.nd.android.coresdk.p2PEntityGroup;

import android.util.Log;

import com.nd.android.coresdk.common.environmentConfig.CoreUrlConfig;
import com.nd.android.coresdk.common.tools.PubFunction;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxy;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;

import java.util.Map;

public class IMCoreApiCom {
    public static P2PConversationInfo createP2pConversation(String uri) {
        // The uid query parameter carries the given uri as it is passed in.
        String url = CoreUrlConfig.getCoreApiUrl() + "/conversations?uid=" + uri;

        IHttpDaoProxy proxy = HttpDaoProxyFactory.createProxy();
        Map<String, String> headers = PubFunction.getCommonHeader();

        P2PConversationInfo result = null;

        try {
            result = proxy.get(url, null, headers, P2PConversationInfo.class);
            Log.d("P2PEntityGroupCom", "createP2pConversation: uri = " + uri + ",result=" + result);
        } catch (ProxyException e) {
            e.printStackTrace();
            TransportLogUtils.UploadLogE("P2PEntityGroupCom", "url=" + url + "," + e.getMessage());
        }

        // Null on any proxy failure, so callers must treat null as a failed request.
        return result;
    }

    public static ConversationInfo getConversationInfo(String cid) {
        // The conversation id becomes the last path segment.
        String url = CoreUrlConfig.getCoreApiUrl() + "/conversations/" + cid;

        Map<String, String> headers = PubFunction.getCommonHeader();

        IHttpDaoProxy proxy = HttpDaoProxyFactory.createProxy();

        ConversationInfo result = null;
        try {
            result = proxy.get(url, null, headers, ConversationInfo.class);
            Log.d("P2PEntityGroupCom", "getConversationInfo: cid = " + cid + ",result=" + result);
        } catch (ProxyException e) {
            e.printStackTrace();
            TransportLogUtils.UploadLogE("P2PEntityGroupCom", "url=" + url + "," + e.getMessage());
        }

        // Null on any proxy failure, as in createP2pConversation.
        return result;
    }
}
