// Stand-in for ForwardMessageCom of the maker's IM SDK, absent from the sources: keeps the messages of a merged
// forward as a resource of the IM core API (POST /multi_forward_messages {"messages":[...]} answers its "rid"; GET
// /multi_forward_messages/{rid} gives the messages back), so that a merged message carries only the resource's id.
package com.nd.android.coresdk.message.forward;

import com.nd.android.coresdk.common.environmentConfig.CoreUrlConfig;
import com.nd.android.coresdk.common.tools.PubFunction;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

public class ForwardMessageCom {
    private static final String PATH = "/multi_forward_messages";

    /** Keeps the messages on the server; answers the resource with its id. */
    public static ForwardMessageResource createMultiForwardMessageResource(ForwardMessageBeanList messages) throws ResourceException {
        try {
            return HttpDaoProxyFactory.createProxy().post(CoreUrlConfig.getCoreApiUrl() + PATH, messages, null,
                    PubFunction.getCommonHeader(), ForwardMessageResource.class);
        } catch (ProxyException e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, e);
        }
    }

    /** The messages of the resource. */
    public static ForwardMessageBeanList queryMultiForwardMessageResource(String rid) throws ResourceException {
        try {
            return HttpDaoProxyFactory.createProxy().get(CoreUrlConfig.getCoreApiUrl() + PATH + "/" + rid, null,
                    PubFunction.getCommonHeader(), ForwardMessageBeanList.class);
        } catch (ProxyException e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, e);
        }
    }
}
