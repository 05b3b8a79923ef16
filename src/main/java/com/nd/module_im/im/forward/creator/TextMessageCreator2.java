/*
 * Makes a text message from the content's non-empty "text" string. Null content, a missing or
 * empty text, or an exception while creating the message gives null.
 */
package com.nd.module_im.im.forward.creator;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * Forward data TEXT ({"text": …}) as a text message.
 */
public class TextMessageCreator2 extends MessageDecoder2 {
    @Override
    public ISDPMessage decode(JSONObject content) {
        if (content == null) {
            return null;
        }
        try {
            String text = optString(content, "text");
            if (text == null) {
                return null;
            }
            return MessageFactory.createTextMessage(text).create();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
