/*
 * Puts the header's "lan" into ext forward_lan as text; a number such as 2 becomes "2". It does
 * nothing for a null message or header, or for an absent or JSON-null key.
 */
package com.nd.module_im.im.forward.creator;

import com.nd.module_im.im.forward.ForwardHeaderWriter;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Header "lan" of forward data: the language of the message (ext forward_lan).
 */
public class ForwardLanHeader implements ForwardHeaderWriter {
    static final String HEADER_KEY = "lan";
    static final String EXT_KEY = "forward_lan";

    @Override
    public void writeHeader(ISDPMessage msg, JSONObject header) {
        if (msg == null || header == null || !header.has(HEADER_KEY) || header.isNull(HEADER_KEY)) {
            return;
        }
        msg.addExtValue(EXT_KEY, header.opt(HEADER_KEY).toString(), false);
    }
}
