// Stand-in for the JSON helper of the maker's emotion (smiley) SDK (com.nd.module_emotion.smiley.sdk.manager.util):
// reads a JSON text into an object of the given class with Jackson.
package com.nd.module_emotion.smiley.sdk.manager.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class JsonUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtil() {
    }

    /** The object read from the JSON text, null when the text is empty or no such JSON. */
    public static <T> T parseObj(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return MAPPER.readValue(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
