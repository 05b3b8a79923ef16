/*
 * Converts request parameters to strings for storage and back. Lists become comma-joined text, and
 * string maps become JSON text that jsonToMap turns back into a map.
 */
package com.nd.sdp.userinfoview.sdk.internal.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 请求参数与本地存储用的转换
 */
public final class UserInfoUtils {

    private UserInfoUtils() {
    }

    /**
     * 以逗号连接，如 ["a", "b"] 得到 "a,b"；null 得到 ""
     */
    public static String listToString(List<String> list) {
        if (list == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            // A separator is written only once the builder already holds text, so ["a", "b", "c"]
            // gives "a,b,c" with no leading or trailing comma.
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Map 转 JSON 文本；null 得到 null
     */
    public static String mapToJson(Map<String, String> map) {
        return map == null ? null : new JSONObject(map).toString();
    }

    /**
     * mapToJson 的逆转换；null、空或无法解析时得到 null
     */
    public static Map<String, String> jsonToMap(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                // optString returns every value as text, so a JSON number 5 comes back as the
                // string "5".
                map.put(key, object.optString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }
}
