/*
 * Forwards a BOX message by putting its raw message, unparsed, under the "box" key.
 */
package com.nd.module_im.im.forward.creator;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

public class BoxEncoder extends AbstractMessageEncoder {

    public BoxEncoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getContentType() {
        return "BOX";
    }

    @Override
    protected JSONObject buildContent(ISDPMessage msg) throws Exception {
        JSONObject jsonObject = new JSONObject();
        // No cast is made, so any message type is accepted here.
        jsonObject.put("box", msg.getRawMessage());
        return jsonObject;
    }

}
