/*
 * Adapts an ISysMsgProcessProxy to ISysMsgProcessor. The constructor adds the message's id, time,
 * origin and conversation id to the system message's JSON content before handing it to the proxy,
 * and both interface methods delegate to that proxy.
 */
package com.nd.android.coresdk.message.body.impl.systemMessageBody;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

public class SysMsgProcessorWrapper implements ISysMsgProcessor {

    private ISysMsgProcessProxy proxy;

    /**
     * The proxy always receives content, either the enriched JSON or the original string.
     */
    SysMsgProcessorWrapper(final ISysMsgProcessProxy proxy, final IMMessage message, final String content) {

        this.proxy = proxy;

        try {
            // For content {"a":1}, the proxy receives {"a":1} plus the four im_msg_ keys; an
            // existing key with the same name is overwritten.
            JSONObject jsonObject = new JSONObject(content);
            jsonObject.put("im_msg_id", message.getMsgId());
            jsonObject.put("im_msg_time", message.getTime());
            jsonObject.put("im_msg_origin", message.getMessageOrigin());
            jsonObject.put("im_msg_conversation", message.getConversationId());
            proxy.setContent(jsonObject.toString());
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            // Content that is not a valid JSON object is passed on unchanged, without the message
            // fields.
            proxy.setContent(content);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procBusiness() {
        proxy.procBusiness();
    }

    @Override
    public boolean needStore() {
        return proxy.needStore();
    }

}
