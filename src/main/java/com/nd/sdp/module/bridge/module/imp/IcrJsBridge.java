/*
 * Supplies JavaScript-callable bridge methods marked with @JsMethod, each taking the native
 * context and a JSON argument that none of them reads. Every method here is a placeholder with
 * fixed behaviour. Two of them only write a debug log, two return a new empty JSON object, and
 * subject tool info returns an empty string. Web log preparation always answers with taskId "1" as
 * a string. No state is kept, so calls may arrive in any order.
 */
package com.nd.sdp.module.bridge.module.imp;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.module.bridge.Constants;
import com.nd.sdp.module.bridge.utils.LogUtils;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js交互类
 */
public class IcrJsBridge extends ModuleBaseJsBridge {

    public IcrJsBridge() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 锁屏，仅记录日志
     */
    @JsMethod
    public void nativeLockScreen(INativeContext nativeContext, JSONObject data) {
        LogUtils.d(Constants.TAG, "锁屏方法被调用");
    }

    /**
     * 主控端系统时间，直接返回空对象
     */
    @JsMethod
    public JSONObject getMasterSystemTime(INativeContext nativeContext, JSONObject data) {
        return new JSONObject();
    }

    /**
     * 获取学科工具信息，返回空字符串
     */
    @Override
    @JsMethod
    public String getSubjectToolInfo(INativeContext nativeContext, JSONObject data) {
        return "";
    }

    /**
     * 保存WebView的日志，固定返回taskId为1
     */
    @JsMethod
    @Deprecated
    public JSONObject prepareSaveWebLog(INativeContext nativeContext, JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            // If put throws, the error is logged and the object is returned without a taskId.
            result.put("taskId", "1");
        } catch (JSONException e) {
            LogUtils.e(Constants.TAG, Log.getStackTraceString(e));
        }
        return result;
    }

    /**
     * 取消保存WebView的日志，仅记录日志
     */
    @JsMethod
    @Deprecated
    public void cancelSaveWebLog(INativeContext nativeContext, JSONObject data) {
        LogUtils.d(Constants.TAG, "Chromium日志定时任务被调用");
    }

    /**
     * 获取当前用户信息，返回空对象
     */
    @JsMethod
    public JSONObject getCurrentUserInfo(INativeContext nativeContext, JSONObject data) {
        return new JSONObject();
    }
}
