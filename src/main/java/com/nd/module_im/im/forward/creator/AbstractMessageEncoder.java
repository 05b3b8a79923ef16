/*
 * Builds the forwarding JSON for a message: encode puts the payload from the subclass's
 * buildContent under "content", then adds a "source" id and the subclass's content type.
 */
package com.nd.module_im.im.forward.creator;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

import com.nd.module_im.im.forward.MessageEncoder;

public abstract class AbstractMessageEncoder implements MessageEncoder {

    public AbstractMessageEncoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public JSONObject encode(ISDPMessage msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject content = buildContent(msg);
            jsonObject.put("content", content);
            // Conversation "c1" and message id 42 give the source "im_c1_42".
            StringBuilder source = new StringBuilder("im_").append(msg.getConversationId()).
                    append("_").append(msg.getMsgId());
            jsonObject.put("source", source.toString());
            jsonObject.put("content_type", getContentType());
        } catch (Exception e) {
            // Any failure is only printed, and keys already put stay, so callers may get an object
            // missing content, source or content_type.
            e.printStackTrace();
        }
        return jsonObject;
    }

    protected abstract JSONObject buildContent(ISDPMessage msg) throws Exception;

}
