/*
 * Turns loose values into the two parts of an error report. Each static method creates a new empty
 * model, copies its arguments one for one into the model's public fields, and returns it. Nothing
 * is checked, so null arguments stay null in the result.
 */
package com.nd.hy.android.error.log.util;

import com.nd.hy.android.error.log.model.RequestMessage;
import com.nd.hy.android.error.log.model.ResourceMessage;
import com.nd.hy.android.error.log.model.ResourceType;

/**
 * Builds the resource and request parts of an error report.
 */
public final class MessageBuilder {

    /**
     * Only static builders are offered, so the class is never instantiated.
     */
    private MessageBuilder() {
    }

    public static ResourceMessage buildResourceMessage(ResourceType type, String title, String id, String url) {
        ResourceMessage message = new ResourceMessage();
        message.type = type;
        message.title = title;
        message.id = id;
        message.url = url;
        return message;
    }

    public static RequestMessage buildRequestMessage(String url, String header, String body, String response) {
        RequestMessage message = new RequestMessage();
        message.url = url;
        message.header = header;
        message.body = body;
        message.response = response;
        return message;
    }
}
