/*
 * Wraps the shared Jackson mapper from ObjectMapperUtils so that callers face no checked
 * exceptions. Each failure is logged as a warning under TAG, and a fallback value is returned
 * instead.
 */
package com.nd.hy.android.lesson.core.utils;

import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;
import java.util.Iterator;

public class ObjectMapperWrapperUtils {

    private static final String TAG = "ObjectMapperUtils";

    /**
     * Returns null when the content cannot be parsed or mapped to valueType.
     */
    public static <T> T readValue(String content, Class<T> valueType) {
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(content, valueType);
        } catch (IOException e) {
            Log.w(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Returns null rather than an empty iterator when reading fails.
     */
    public static <T> Iterator<T> readValues(JsonParser jp, Class<T> elementType) {
        try {
            return ObjectMapperUtils.getMapperInstance().readValues(jp, elementType);
        } catch (IOException e) {
            Log.w(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Returns an empty string, not null, when serialization fails.
     */
    public static String writeValueAsString(Object value) {
        try {
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(value);
        } catch (JsonProcessingException e) {
            Log.w(TAG, e.getMessage());
        }
        return "";
    }

}
