package com.nd.sdp.social3.activitypro.helper;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.Map;

/**
 * map工具类
 *
 */
public class MapUtil {
    private static final String TAG = "MapUtil";

    /**
     * 将可变集合转换成 json string，并根据 key 对元素进行排序
     *
     * @param objectMap 待转换的集合
     * @return json string，转换失败时返回空字符串
     */
    public static String mapToString(Map<String, String> objectMap) {
        ObjectMapper objectMapper = new ObjectMapper();
        // Sorting entries by key makes the output depend only on the map's contents, so equal maps
        // always give the same string.
        objectMapper.configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);
        // Returned unchanged when serialization fails; the error is only logged.
        String jsonString = "";
        try {
            jsonString = objectMapper.writeValueAsString(objectMap);
        } catch (JsonProcessingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return jsonString;
    }

    /**
     * 移除 map 中指定 key 的元素。
     *
     * @param objectMap 目标集合
     * @param key       要移除的 key
     */
    public static void removeValue(Map<String, String> objectMap, String key) {
        // A null map is ignored rather than throwing.
        if (objectMap != null && objectMap.containsKey(key)) {
            objectMap.remove(key);
        }
    }
}
