// Stand-in for the Jackson wrapper of the maker's smartbaseutils library (com.torsavio.smartbaseutils.utils):
// object to JSON text and back, unknown keys ignored.
package com.torsavio.smartbaseutils.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JackJsonParser {

    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public String parseJson(Object object) throws JsonProcessingException {
        return mapper.writeValueAsString(object);
    }

    public <T> T parseObject(String json, Class<T> cls) throws IOException {
        if (json == null) {
            throw new IOException("no json to parse");
        }
        return mapper.readValue(json, cls);
    }
}
