/*
 * Makes a box message from the content's non-empty "box" string. Null content, a missing or empty
 * box, or an exception while creating the message all give null.
 */
package com.nd.module_im.im.forward.creator;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * Forward data BOX ({"box": markup}) as a box message.
 */
public class BoxMessageCreator2 extends MessageDecoder2 {
    @Override
    public ISDPMessage decode(JSONObject content) {
        if (content == null) {
            return null;
        }
        try {
            String box = optString(content, "box");
            if (box == null) {
                return null;
            }
            return MessageFactory.createBoxMessage(box).create();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
