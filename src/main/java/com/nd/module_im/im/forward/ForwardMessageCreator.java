package com.nd.module_im.im.forward;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Makes a chat message of one kind out of the "content" of forward data; null when the content is
 * not usable.
 */
public interface ForwardMessageCreator {
    ISDPMessage decode(JSONObject content);
}
