package com.nd.module_im.im.forward;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Copies one field of the "header" of forward data onto the message made from it.
 */
public interface ForwardHeaderWriter {
    void writeHeader(ISDPMessage msg, JSONObject header);
}
