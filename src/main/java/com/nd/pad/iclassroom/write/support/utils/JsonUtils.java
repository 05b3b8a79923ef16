/*
 * Wraps a library's JSON conversion so callers get null instead of an exception. Each failure is
 * logged under TAG with the stack trace and the input that failed.
 */
package com.nd.pad.iclassroom.write.support.utils;

import android.util.Log;

import java.util.List;

public class JsonUtils {

    private static final String TAG = "iclassroomtool_log";

    /**
     * 对象转成json字符串
     *
     * @param obj 对象
     * @return json字符串
     */
    public static String toJson(Object obj) {
        String json = null;
        try {
            json = com.nd.smartcan.commons.util.language.JsonUtils.obj2json(obj);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "Object to json failed \n" + Log.getStackTraceString(e) + "\n obj = " + obj.toString());
        }
        return json;
    }

    /**
     * A parse failure returns null. The raw message is logged in full, however long it is.
     */
    public static <T> T createFromJson(String msg, Class<T> cls) {
        T obj = null;
        try {
            obj = com.nd.smartcan.commons.util.language.JsonUtils.json2pojo(msg, cls);
        } catch (Exception e) {
            LogUtils.e(TAG, "createFromJson failed \n" + Log.getStackTraceString(e) + "\n message = " + msg);
        }
        return obj;
    }

    /**
     * Handled the same way as createFromJson: on failure the result is null, not an empty list.
     */
    public static <T> List<T> createListFromJson(String msg, Class<T> cls) {
        List<T> list = null;
        try {
            list = com.nd.smartcan.commons.util.language.JsonUtils.json2list(msg, cls);
        } catch (Exception e) {
            LogUtils.e(TAG, "createListFromJson failed \n" + Log.getStackTraceString(e) + "\n message = " + msg);
        }
        return list;
    }
}
