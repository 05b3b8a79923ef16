package com.nd.module_im.im.forward.creator;

import com.nd.module_im.im.forward.ForwardMessageCreator;

import org.json.JSONObject;

/**
 * Base of the forward decoders: helpers to read the content.
 */
public abstract class MessageDecoder2 implements ForwardMessageCreator {
    /** The string field, or null when it is missing or empty. */
    protected static String optString(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        String value = json.optString(key);
        return value.isEmpty() ? null : value;
    }
}
