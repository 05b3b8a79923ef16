/*
 * Builds the JSON error objects returned to JS, each holding an error code, a message and a module
 * name. The int variant takes its message from getMessage, which maps the codes -1 to -4 to fixed
 * text and gives a generic text for any other code.
 */
package com.nd.smartcan.frame.js;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * jssdk 的标准错误信息
 */
public final class JsSdkError {

    /**
     * The single shared instance; getMessage is an instance method, so the static builder calls it
     * through this.
     */
    private static final JsSdkError INSTANCE = new JsSdkError();

    private JsSdkError() {
    }

    public static JsSdkError getInstance() {
        return INSTANCE;
    }

    /**
     * 标准错误：{"errorCode": errorCode, "errorMessage": message, "module": moduleName}
     */
    public static JSONObject getStdErrMsg(String errorCode, String message, String moduleName) {
        JSONObject json = new JSONObject();
        // With org.json, putting a null value removes the key, so a null message or module name
        // leaves that key out of the result.
        try {
            json.put("errorCode", errorCode);
            json.put("errorMessage", message);
            json.put("module", moduleName);
        } catch (JSONException e) {
            // put 只在 key 为 null 时抛出
        }
        return json;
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
            // Here errorCode is stored as a JSON number, while the string overload stores it as a
            // string.
            json.put("errorCode", code);
            json.put("errorMessage", INSTANCE.getMessage(code));
            json.put("module", moduleName);
        } catch (JSONException e) {
            // put 只在 key 为 null 时抛出
        }
        return json;
    }

    public String getMessage(int code) {
        switch (code) {
            case -1:
                return "unknown error";
            case -2:
                return "method not found";
            case -3:
                return "invalid param or context";
            case -4:
                return "invalid argument";
            // Any other code gets a generic message; for example, 7 gives "error 7".
            default:
                return "error " + code;
        }
    }
}
