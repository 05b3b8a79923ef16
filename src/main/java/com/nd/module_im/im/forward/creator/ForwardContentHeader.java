/*
 * Copies the header's "content_type" value, as a string, into the message ext
 * forward_content_type. Nothing is written when the message or header is null, or when the key is
 * missing or JSON null.
 */
package com.nd.module_im.im.forward.creator;

import com.nd.module_im.im.forward.ForwardHeaderWriter;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Header "content_type" of forward data: the content type of the original message (ext forward_content_type).
 */
public class ForwardContentHeader implements ForwardHeaderWriter {
    static final String HEADER_KEY = "content_type";
    static final String EXT_KEY = "forward_content_type";

    @Override
    public void writeHeader(ISDPMessage msg, JSONObject header) {
        if (msg == null || header == null || !header.has(HEADER_KEY) || header.isNull(HEADER_KEY)) {
            return;
        }
        msg.addExtValue(EXT_KEY, header.opt(HEADER_KEY).toString(), false);
    }
}
