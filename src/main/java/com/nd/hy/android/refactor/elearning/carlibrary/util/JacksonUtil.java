package com.nd.hy.android.refactor.elearning.carlibrary.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

/**
 * JSON to and from objects (Jackson); properties a class lacks are skipped.
 */
public final class JacksonUtil {

    /**
     * One mapper, configured once when the class loads and only read afterwards, serves every
     * call; ObjectMapper may be shared across threads this way.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private JacksonUtil() {
    }

    /**
     * Jackson's failures are passed on to the caller as checked exceptions.
     */
    public static String obj2json(Object object) throws Exception {
        return OBJECT_MAPPER.writeValueAsString(object);
    }

    public static <T> T json2pojo(String json, Class<T> clazz) throws Exception {
        return OBJECT_MAPPER.readValue(json, clazz);
    }

    public static <T> List<T> json2list(String json, Class<T> clazz) throws Exception {
        // The collection type carries clazz as the element type; List.class alone would make
        // Jackson fill the list with maps.
        return OBJECT_MAPPER.readValue(json, OBJECT_MAPPER.getTypeFactory().constructCollectionType(List.class, clazz));
    }
}
