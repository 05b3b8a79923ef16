/*
 * Wraps the shared Jackson mapper from ObjectMapperUtils so that reading and writing JSON never
 * throws checked exceptions. A failure is logged as a warning and a fallback is returned: null for
 * both read methods and an empty string for writeValueAsString. Callers must check for these
 * fallbacks.
 */
package com.nd.ele.exercise.utils;

import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;
import java.util.Iterator;

/**
 *  带有处理异常的 Jackson 工具类
 *
 */

public class ObjectMapperWrapperUtils {
    private final static String TAG = "ObjectMapperUtils";

    public static <T> T readValue(String src, Class<T> valueType) {
        T t = null;
        try {
            t = ObjectMapperUtils.getMapperInstance().readValue(src, valueType);
        } catch (IOException e) {
            Log.w(TAG, e.getMessage());
        }
        return t;
    }

    public static <T> Iterator<T> readValues(JsonParser src, Class<T> valueType) {
        Iterator<T> t = null;
        try {
            t = ObjectMapperUtils.getMapperInstance().readValues(src, valueType);
        } catch (IOException e) {
            Log.w(TAG, e.getMessage());
        }
        return t;
    }

    public static String writeValueAsString(Object value) {
        // Jackson writes at least "null" for a null value, so an empty result only comes from a
        // failed serialization.
        String t = "";
        try {
            t = ObjectMapperUtils.getMapperInstance().writeValueAsString(value);
        } catch (JsonProcessingException e) {
            Log.w(TAG, e.getMessage());
        }
        return t;
    }
}
