/*
 * Static facade over an IJsonUtils implementation for converting between POJOs, Maps, Lists, JSON
 * strings and org.json JSONObject. The implementation can be injected with setJsonUtils; otherwise
 * the first call creates a JsonUtilsImp and keeps it. Most methods pass IOException or
 * JSONException through, but obj2json and the typed json2list log the failure and return null, and
 * the untyped json2list parses with org.json itself instead of the implementation.
 */
package com.nd.smartcan.commons.util.language;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.utilsimp.language.IJsonUtils;
import com.nd.smartcan.commons.utilsimp.language.JsonUtilsImp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON相关工具类 提供了POJO,List,Map,JSONObject在JSON间的转换；实现由 MafAssembleConfig 注入
 */
public final class JsonUtils {

    private static final String TAG = "JsonUtils";

    /**
     * Current implementation; replaced by setJsonUtils and filled lazily by impl().
     */
    private static IJsonUtils sJsonUtils;

    private JsonUtils() {
    }

    /**
     * Takes effect for every later call, because each method looks up the implementation through
     * impl() each time.
     */
    public static void setJsonUtils(IJsonUtils jsonUtils) {
        sJsonUtils = jsonUtils;
    }

    /**
     * Calling setJsonUtils after the default was created still replaces it, since impl() only
     * fills the field while it is null.
     */
    private static IJsonUtils impl() {
        if (sJsonUtils == null) {
            sJsonUtils = new JsonUtilsImp();
        }
        return sJsonUtils;
    }

    /**
     * 将POJO对象 转换成JSON字符串，失败返回 null
     */
    public static String obj2json(Object obj) {
        try {
            return impl().obj2json(obj);
        } catch (IOException e) {
            Logger.w(TAG, "obj2json " + e.getMessage());
            return null;
        }
    }

    public static <T> T json2pojo(String jsonStr, Class<T> clazz) throws IOException {
        return impl().json2pojo(jsonStr, clazz);
    }

    public static Map<String, Object> json2map(String jsonStr) throws IOException {
        return impl().json2map(jsonStr);
    }

    public static <T> String map2jsonStr(Map<String, T> map) throws IOException {
        return impl().map2jsonStr(map);
    }

    public static <T> JSONObject map2jsonObj(Map<String, T> map) throws JSONException {
        return impl().map2jsonObj(map);
    }

    /**
     * 将JSON数组的字符串转换成List对象，失败返回 null
     */
    public static <T> List<T> json2list(String jsonArrayStr, Class<T> clazz) {
        // Catches every Exception, not only IOException, so malformed JSON and element conversion
        // errors alike come back as null.
        try {
            return impl().json2list(jsonArrayStr, clazz);
        } catch (Exception e) {
            Logger.w(TAG, "json2list " + e.getMessage());
            return null;
        }
    }

    /**
     * The values of a JSON array (strings, numbers, booleans, JSONObject/JSONArray) in order.
     */
    public static List<?> json2list(String jsonArrayStr) throws IOException {
        try {
            // Bypasses the injected implementation: elements stay as org.json values, so a nested
            // object is a JSONObject rather than a Map.
            JSONArray array = new JSONArray(jsonArrayStr);
            ArrayList<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.get(i));
            }
            return list;
        } catch (JSONException e) {
            // Only the message survives; the JSONException itself is not attached as the cause.
            throw new IOException(e.getMessage());
        }
    }

    public static <T> String list2jsonStr(List<T> list) throws IOException {
        return impl().list2jsonStr(list);
    }

    public static <T> T map2pojo(Map map, Class<T> clazz) {
        return impl().map2pojo(map, clazz);
    }
}
