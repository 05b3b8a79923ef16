/*
 * Wraps one process-wide Jackson ObjectMapper, set up once in a static initializer, behind static
 * read and write helpers. The helpers catch failures, log them, and return null for reads or ""
 * for writes instead of throwing. getInstance hands out that same mapper, so any configuration
 * change made through it affects every helper.
 */
package com.nd.sdp.courseware.exercise.common.util;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

/**
 * ObjectMapperUtils
 * <p>ObjectMapper工具类</p>
 */
public class ObjectMapperUtils {

    private final static String TAG = "ObjectMapperUtils";

    private static ObjectMapper sObjectMapper;

    static {
        sObjectMapper = new ObjectMapper();
        sObjectMapper = new ObjectMapper();
        // An object with no serializable properties is written as {} instead of raising an
        // exception.
        sObjectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        // JSON keys with no matching Java property are skipped instead of failing the read.
        sObjectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }

    public ObjectMapperUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ObjectMapper getInstance() {
        return sObjectMapper;
    }

    /**
     * Returns null on any IOException, which covers Jackson parse and mapping errors, so callers
     * must null-check the result.
     */
    public static <T> T readValue(String content, Class<T> valueType) {
        T t = null;
        try {
            t = sObjectMapper.readValue(content, valueType);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
        return t;
    }

    /**
     * Reads JSON into a generic class with one type parameter, e.g. PlayerBaseRequest of BaseData; null when the
     * JSON does not fit.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createFromJson(String content, Class<?> parametrized, Class<?> parameterClass) {
        T t = null;
        try {
            // constructParametricType builds the full generic type, so List.class with
            // String.class describes List<String>. The cast to T is unchecked, so a mismatched
            // target type fails only where the result is used.
            t = (T) sObjectMapper.readValue(content,
                    sObjectMapper.getTypeFactory().constructParametricType(parametrized, parameterClass));
        } catch (IOException e) {
            // String.valueOf logs "null" when the exception carries no message.
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
        return t;
    }

    public static <T> T readValues(String content, TypeReference<T> valueType) {
        T t = null;
        try {
            t = sObjectMapper.readValue(content, valueType != null ? valueType : new TypeReference<T>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
        return t;
    }

    /**
     * Returns "" on failure, which differs from the text "null" that Jackson writes for a null
     * value.
     */
    public static String writeValueAsString(Object value) {
        String result = "";
        try {
            result = sObjectMapper.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
        return result;
    }

}
