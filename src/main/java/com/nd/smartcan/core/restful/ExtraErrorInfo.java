/*
 * Turns an error body returned by the server into an object with a code, message, request id, host
 * id and server time, plus a map of any other top-level keys. toObject is the only place the
 * private setters are called: it keeps the raw text first, then walks the JSON keys.
 * Maf409ErrorHandlerInterceptor compares getCode() with ERROR_CLIENT_NOT_MATCH to decide whether a
 * 409 goes to the security handler.
 */
package com.nd.smartcan.core.restful;

import android.annotation.TargetApi;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端返回的额外错误信息
 */
public class ExtraErrorInfo {

    private static final String TAG = "ExtraErrorInfo";

    /**
     * The string fields start as empty strings, so a getter returns "" rather than null when the
     * JSON lacks that key, unless the six-argument constructor was given null.
     */
    private String mCode = "";
    private String mMessage = "";
    private String mID = "";// 服务端平台上真正的Request ID
    private String mHost = "";// 服务端hostid
    private String mServerTime = "";// 服务端时间
    private String mJson = "";// 服务端返回的原始内容

    /**
     * Stays null until the constructor supplies a map or addExInfo first meets an unrecognised
     * key; getExInfo checks for that null.
     */
    private Map<String, Object> mExInfo;

    public ExtraErrorInfo() {

    }

    /**
     * Keeps the given map reference as mExInfo; mJson is left as "" because only toObject sets it.
     */
    public ExtraErrorInfo(String code, String message, String id, String host, String serverTime,
            Map<String, Object> exInfo) {
        mCode = code;
        mMessage = message;
        mID = id;
        mHost = host;
        mServerTime = serverTime;
        mExInfo = exInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getJson() {
        return mJson;
    }

    public void setJson(String value) {
        this.mJson = value;
    }

    /**
     * 把服务端响应的内容构造成对象
     * 
     * @param s
     *            json格式字符串
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static ExtraErrorInfo toObject(String s) {
        ExtraErrorInfo result = new ExtraErrorInfo();
        // The raw text is stored before parsing, so getJson still returns it when the body is not
        // valid JSON.
        result.setJson(s); // Step1. 设置原始数据
        try {
            JSONObject json = new JSONObject(s);
            Iterator<String> itr = json.keys();
            while (itr.hasNext()) {
                String key = itr.next();
                if (key.equals("code")) {
                    result.setCode(json.getString(key));
                } else if (key.equals("message")) {
                    result.setMessage(json.getString(key));
                } else if (key.equals("request_id")) {
                    result.setID(json.getString(key));
                } else if (key.equals("host_id")) {
                    result.setHost(json.getString(key));
                } else if (key.equals("server_time")) {
                    result.setServerTime(json.getString(key));
                } else {
                    // Any other key keeps its raw JSON value, which may be a nested object or
                    // array; for example {"code":"MAF/CLIENT_NOT_MATCH","detail":1} sets the code,
                    // and getExInfo("detail") returns 1.
                    result.addExInfo(key, json.get(key));
                }
            }
        } catch (JSONException e) {
            // An exception can also come from getString partway through the loop, so keys read
            // before the failure keep their values and the rest stay "".
            Logger.w("ExtraErrorInfo", "服务端返回错误信息非JSON格式:" + s);
        }
        return result;
    }

    // 客户端不匹配的错误码
    public static final String ERROR_CLIENT_NOT_MATCH = "MAF/CLIENT_NOT_MATCH";

    private void setID(String id) {
        this.mID = id;
    }

    // 返回服务端真正的Request ID
    public final String getID() {
        return this.mID;
    }

    private void setCode(String code) {
        this.mCode = code;
    }

    /**
     * 获取服务端返回的错误码
     */
    public final String getCode() {
        return this.mCode;
    }

    private void setMessage(String msg) {
        this.mMessage = msg;
    }

    // 获取消息内容
    public final String getMessage() {
        return this.mMessage;
    }

    private void setHost(String host) {
        this.mHost = host;
    }

    // 服务端Host
    public final String getHost() {
        return this.mHost;
    }

    private void setServerTime(String serverTime) {
        this.mServerTime = serverTime;
    }

    // 服务端时间
    public final String getServerTime() {
        return this.mServerTime;
    }

    /**
     * The map is created on first use; a repeated key replaces the earlier value.
     */
    private void addExInfo(String key, Object data) {
        if (this.mExInfo == null) {
            this.mExInfo = new HashMap<String, Object>();
        }
        this.mExInfo.put(key, data);
    }

    /**
     * 获取扩展的异常信息
     * 
     * @param key
     *            key键
     * @return 扩展的异常信息，没有时返回null
     */
    public final Object getExInfo(String key) {
        // Returns null both when there are no extra entries at all and when this key is absent.
        return this.mExInfo == null ? null : this.mExInfo.get(key);
    }
}
