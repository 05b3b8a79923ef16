package com.nd.module_im.im.forward;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Writes a chat message of one kind as forward data ({"content":…, "source":…, "content_type":…}).
 */
public interface MessageEncoder {
    JSONObject encode(ISDPMessage msg);

    /** The content_type the data is marked with (TEXT, IMAGE, …). */
    String getContentType();
}
