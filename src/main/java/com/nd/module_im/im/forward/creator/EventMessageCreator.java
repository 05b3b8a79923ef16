/*
 * Makes a dispatch-event message from the non-empty "event" and "event_type" strings. The inner
 * "content" is optional and passed as null when it is missing or empty. Any failure, including an
 * exception from the factory, returns null.
 */
package com.nd.module_im.im.forward.creator;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * Forward data EVENT ({"event", "event_type", "content"}) as a dispatch-event message.
 */
public class EventMessageCreator extends MessageDecoder2 {
    @Override
    public ISDPMessage decode(JSONObject content) {
        if (content == null) {
            return null;
        }
        try {
            String event = optString(content, "event");
            String eventType = optString(content, "event_type");
            if (event == null || eventType == null) {
                return null;
            }
            return MessageFactory.createDispatchEventMessage(event, eventType, optString(content, "content")).create();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
