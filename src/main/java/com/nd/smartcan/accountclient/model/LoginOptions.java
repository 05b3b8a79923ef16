/*
 * Chainable map of string parameters: put returns this, a repeated key keeps the last value, and
 * getParams returns the live map, not a copy.
 */
package com.nd.smartcan.accountclient.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录的附加参数，原样加入登录请求
 */
public class LoginOptions {

    private final Map<String, String> mParams = new HashMap<String, String>();

    public LoginOptions put(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public Map<String, String> getParams() {
        return mParams;
    }
}
