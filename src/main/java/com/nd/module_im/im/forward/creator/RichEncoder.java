/*
 * Forwards a RICH message by storing its raw message, unparsed, under the "rich" key; no cast is
 * made, so any message type is accepted.
 */
package com.nd.module_im.im.forward.creator;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.json.JSONObject;

public class RichEncoder extends AbstractMessageEncoder {

    public RichEncoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getContentType() {
        return "RICH";
    }

    @Override
    protected JSONObject buildContent(ISDPMessage msg) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("rich", msg.getRawMessage());
        return jsonObject;
    }
}
