/*
 * Converts between objects and JSON strings through ClientResourceUtils, returning null instead of
 * throwing when conversion fails.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

public final class JsonUtil {

    public JsonUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * String 类型直接返回，其他对象转为 Json
     *
     * @param obj 原始对象
     * @return Json字符串
     */
    public static String toJson(Object obj) {
        if (null == obj) {
            return null;
        }
        String result = null;
        // A String is returned unchanged, not quoted as a JSON string, so already-serialized text
        // passes through.
        if (obj instanceof String) {
            result = (String) obj;
        } else {
            try {
                result = ClientResourceUtils.turnObjectToJsonParams(obj);
            } catch (ResourceException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static <T> T parseObj(String json, Class<T> clazz) {
        T result = null;
        // Null or empty input skips parsing and returns null; a ResourceException also ends in
        // null, so callers cannot tell the two cases apart.
        if (!TextUtils.isEmpty(json)) {
            try {
                result = ClientResourceUtils.stringToObj(json, clazz);
            } catch (ResourceException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
