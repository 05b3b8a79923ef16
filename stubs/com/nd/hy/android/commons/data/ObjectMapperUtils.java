/*
 * Stand-in for the maker's common data helpers (com.nd.hy.android.commons.data): one shared Jackson
 * ObjectMapper (unknown properties ignored) and shortcuts that answer null instead of throwing.
 */
package com.nd.hy.android.commons.data;

import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class ObjectMapperUtils {

    private static final String TAG = "ObjectMapperUtils";
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private ObjectMapperUtils() {
    }

    public static ObjectMapper getMapperInstance() {
        return MAPPER;
    }

    public static ObjectMapper getInstance() {
        return MAPPER;
    }

    public static JavaType constructParametricType(Class<?> parametrized, Class<?>... parameterClasses) {
        return MAPPER.getTypeFactory().constructParametricType(parametrized, parameterClasses);
    }

    public static <T> T readValue(String json, Class<T> type) {
        try {
            return json == null ? null : MAPPER.readValue(json, type);
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + type.getSimpleName(), e);
            return null;
        }
    }

    public static <T> T createFromJson(String json, Class<?> parametrized, Class<?>... parameterClasses) {
        try {
            return json == null ? null : MAPPER.<T>readValue(json, constructParametricType(parametrized, parameterClasses));
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + parametrized.getSimpleName(), e);
            return null;
        }
    }

    public static String writeValueAsString(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (Exception e) {
            Log.e(TAG, "cannot write " + value, e);
            return null;
        }
    }
}
