/*
 * Converts between JSON text and Java objects with one shared, statically configured Jackson
 * ObjectMapper. Every method logs a failure through LogUtils and returns null rather than
 * throwing, so a null result means serialization or parsing failed. createMapFromJson parses a
 * top-level JSON object in two steps: first into a generic map, then each value into the target
 * class.
 */
package com.nd.sdp.module.bridge.utils;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON串工具类,包括JSON串和JavaBean之前的转换
 */
public final class IcrJsonUtils {
    private static final String TAG = "JSON工具";
    private static final ObjectMapper objectMapper = new ObjectMapper();

    static {
        // Unknown JSON properties are ignored, and beans without properties serialize as "{}"
        // instead of failing. Dates use the year-month-day pattern. Changing any of these changes
        // the JSON format seen by every caller.
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd"));
        //JESON设置，只处理非空数据，字段值为null的忽略
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    private IcrJsonUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Object 转成 json
     */
    public static String toJson(Object obj) {
        try {
            return objectMapper.writeValueAsString(obj);
        } catch (Exception e) {
            LogUtils.e(TAG, "Object to json failed, obj = " + obj.toString());
        }

        return null;
    }

    /**
     * 将json转换为java对象
     *
     * @param message 消息内容
     * @param clazz   目标类型
     * @return 返回转换后的对象，解析失败返回null
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T createFromJson(String message, Class<T> clazz) {
        try {
            T bean = objectMapper.readValue(message, clazz);
            return bean;
        } catch (Exception e) {
            LogUtils.e(TAG, "createFromJson failed\n" + Log.getStackTraceString(e) + "\nmessage = " + message);
            return null;
        }
    }

    /**
     * 将json转换为java对象的Map
     *
     * @param message 消息内容
     * @param clazz   目标类型
     * @return 返回转换后的对象的Map，解析失败返回null
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> Map<String, T> createMapFromJson(String message, Class<T> clazz) {
        try {
            // The anonymous TypeReference subclass keeps the Map<String, Object> type argument at
            // runtime, so Jackson builds a map of generic values.
            Map<String, Object> objMap = objectMapper.readValue(message, new TypeReference<Map<String, Object>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }
            });
            Map<String, T> resMap = new HashMap<>();
            for (Map.Entry<String, Object> entry : objMap.entrySet()) {
                // Each value must itself be a JSON object; a scalar or array fails the cast or
                // conversion, and the catch then discards the whole map and returns null.
                T bean = objectMapper.convertValue((Map<String, Object>) entry.getValue(), clazz);
                resMap.put(entry.getKey(), bean);
            }
            return resMap;
        } catch (Exception e) {
            LogUtils.e(TAG, "createMapFromJson failed\n" + Log.getStackTraceString(e) + "\nmessage = " + message);
            return null;
        }
    }

}
