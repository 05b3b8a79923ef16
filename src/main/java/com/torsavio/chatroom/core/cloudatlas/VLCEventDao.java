/*
 * Thin static wrappers over CloudAtlas event and error reporting that never let a reporting
 * failure reach the caller. Each method forwards its arguments to the matching CloudAtlas call
 * inside try/catch. Any Exception is logged at verbose level under TAG, with the arguments
 * formatted into the message. The String-param onEvent overload packs its value into a one-entry
 * map under OPERATE_PARAM and goes through the map overload, whereas onEventLabel passes the label
 * straight through.
 */
package com.torsavio.chatroom.core.cloudatlas;

import android.util.Log;

import com.nd.cloudatlas.CloudAtlas;

import java.util.HashMap;
import java.util.Map;

/**
 * 云图埋点统计
 */

public class VLCEventDao {
    /**
     * Log tag shared by every catch block below.
     */
    private final static String TAG = "Cloud_Atlas_VLCEventDao";

    /**
     * OPERATE_PARAM为operate_param
     */
    public static final String OPERATE_PARAM = "operate_param";

    /**
     * 用户定义事件埋点
     * @param id 事件ID
     */
    public static void onEvent(String id)
    {
        try {
            CloudAtlas.onEvent(id);
        } catch (Exception e) {
            String method = String.format("用户定义事件埋点异常:id=%s", id);
            // Failures are only logged, not rethrown, so callers get no signal that the event was
            // lost.
            Log.v(TAG, method, e);
        }
    }

    /**
     * 用户定义事件埋点
     * @param id 事件ID
     * @param label 事件标签
     */
    public static void onEventLabel(String id, String label)
    {
        try {
            CloudAtlas.onEvent(id, label);
        } catch (Exception e) {
            String method = String.format("用户定义事件埋点异常:id=%s, lable=%s", id, label);
            Log.v(TAG, method, e);
        }
    }

    /**
     * 用户定义事件埋点
     * @param id 事件ID
     * @param param 操作参数
     */
    public static void onEvent(String id, String param)
    {
        try {
            Map<String, String> info = new HashMap<>();
            // For example, onEvent("vlc_live_share", "直播") sends the map {operate_param=直播} to
            // CloudAtlas.
            info.put(OPERATE_PARAM, param);
            // The map overload catches its own exceptions, so the catch here only sees failures
            // from building the map.
            onEvent(id, info);
        } catch (Exception e) {
            String method = String.format("用户定义事件埋点异常:id=%s, lable=%s", id, param);
            Log.v(TAG, method, e);
        }
    }

    /**
     * 用户定义事件埋点
     * @param id 事件ID
     * @param info 事件字段，例如{操作类型:点击按钮A}
     */
    public static void onEvent(String id, Map<String, String> info)
    {
        try {
            CloudAtlas.onEvent(id, info);
        } catch (Exception e) {
            String method = String.format("用户定义事件埋点异常:id=%s, info=%s", id, info.toString());
            Log.v(TAG, method, e);
        }
    }


    /**
     * 用户定义事件埋点
     * @param id 事件ID
     * @param info 事件字段，例如{操作类型:点击按钮A}
     * @param value 事件数值
     */
    public static void onEvent(String id, Map<String, String> info, int value)
    {
        try {
            CloudAtlas.onEvent(id, info, value);
        } catch (Exception e) {
            String method = String.format("用户定义事件埋点异常:id=%s, info=%s, value=%d", id, info.toString(), value);
            Log.v(TAG, method, e);
        }
    }


    /**
     * 自定义异常的上传
     * @param message 异常信息,如:“集合转换失败”
     */
    public static void reportError(String message)
    {
        try {
            // Errors are reported the same way as events, so a failed upload of an error is itself
            // only logged.
            CloudAtlas.reportError(message);
        } catch (Exception e) {
            String method = String.format("自定义异常的上传异常:message=%s", message);
            Log.v(TAG, method, e);
        }
    }

    /**
     * 自定义异常的上传
     * @param throwable 异常对象
     */
    public static void reportError(Throwable throwable)
    {
        try {
            CloudAtlas.reportError(throwable);
        } catch (Exception e) {
            String method = String.format("自定义异常的上传异常:throwable=%s", throwable.getMessage());
            Log.v(TAG, method, e);
        }
    }
}
