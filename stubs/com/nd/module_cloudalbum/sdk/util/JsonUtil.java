// Stand-in for the cloud album SDK's JSON helper (com.nd.module_cloudalbum.sdk.util): reads a JSON text into
// an object of the given class with Jackson, ignoring unknown fields.
package com.nd.module_cloudalbum.sdk.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public final class JsonUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JsonUtil() {
    }

    public static Object fromJson(String json, Class<?> cls) throws IOException {
        return MAPPER.readValue(json, cls);
    }
}
