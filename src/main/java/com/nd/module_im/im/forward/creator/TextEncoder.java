/*
 * Forwards a TEXT message by putting its raw message under the "text" key; no cast is made, so any
 * message type is accepted.
 */
package com.nd.module_im.im.forward.creator;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

public class TextEncoder extends AbstractMessageEncoder {

    public TextEncoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getContentType() {
        return "TEXT";
    }

    @Override
    protected JSONObject buildContent(ISDPMessage msg) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("text", msg.getRawMessage());
        return jsonObject;
    }

}
