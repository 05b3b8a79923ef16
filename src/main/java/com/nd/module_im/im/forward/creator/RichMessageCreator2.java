/*
 * Makes a rich-text message from the content's non-empty "rich" string. Null content, a missing or
 * empty value, or a factory exception gives null.
 */
package com.nd.module_im.im.forward.creator;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * Forward data RICH ({"rich": …}) as a rich-text message.
 */
public class RichMessageCreator2 extends MessageDecoder2 {
    @Override
    public ISDPMessage decode(JSONObject content) {
        if (content == null) {
            return null;
        }
        try {
            String rich = optString(content, "rich");
            if (rich == null) {
                return null;
            }
            return MessageFactory.createRichMessage(rich).create();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
