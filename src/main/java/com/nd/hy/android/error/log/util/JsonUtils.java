/*
 * Serializes any object with one shared Jackson ObjectMapper, following the JsonProperty names on
 * the model classes.
 */
package com.nd.hy.android.error.log.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Writes an error report as JSON.
 */
public final class JsonUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            // Wraps Jackson's checked exception in an unchecked one, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }
}
