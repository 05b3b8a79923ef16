/*
 * HashMap of named request or event parameters, with a helper that reads the signed-in user's id
 * from UCManager.
 */
package com.nd.sdp.star.starmodule.dao;

import com.nd.smartcan.accountclient.UCManager;

import java.util.HashMap;

/**
 * 请求或事件的参数表（可只含一个键值对）
 */
public class StarParam extends HashMap<String, Object> {
    public StarParam() {
    }

    /**
     * 当前登录用户的编号（未登录为 0）
     */
    public static long getUserId() {
        return UCManager.getInstance().getCurrentUserId();
    }

    public StarParam(String key, String value) {
        put(key, value);
    }
}
