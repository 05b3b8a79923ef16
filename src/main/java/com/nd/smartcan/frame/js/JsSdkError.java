package com.nd.smartcan.frame.js;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * jssdk 的标准错误信息
 */
public final class JsSdkError {

    private JsSdkError() {
    }

    /**
     * 标准错误：{"errorCode": code, "errorMessage": "...", "module": moduleName}
     *
     * @param code       错误码，如 -3 参数错误
     * @param moduleName 出错的模块名
     */
    public static JSONObject getStdErrMsg(int code, String moduleName) {
        JSONObject json = new JSONObject();
        try {
            json.put("errorCode", code);
            json.put("errorMessage", getMessage(code));
            json.put("module", moduleName);
        } catch (JSONException e) {
            // put 只在 key 为 null 时抛出
        }
        return json;
    }

    private static String getMessage(int code) {
        switch (code) {
            case -1:
                return "unknown error";
            case -2:
                return "method not found";
            case -3:
                return "invalid param or context";
            default:
                return "error " + code;
        }
    }
}
