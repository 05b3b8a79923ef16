package com.nd.module_im.im.forward.creator;

import com.nd.module_im.im.forward.ForwardHeaderWriter;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Header "support" of forward data: the clients that can show the message (ext forward_support).
 */
public class ForwardSupportHeader implements ForwardHeaderWriter {
    static final String HEADER_KEY = "support";
    static final String EXT_KEY = "forward_support";

    @Override
    public void writeHeader(ISDPMessage msg, JSONObject header) {
        if (msg == null || header == null || !header.has(HEADER_KEY) || header.isNull(HEADER_KEY)) {
            return;
        }
        msg.addExtValue(EXT_KEY, header.opt(HEADER_KEY).toString(), false);
    }
}
