package com.nd.sdp.star.starmodule.dao;

import java.util.HashMap;

/**
 * 只含一个键值对的参数表
 */
public class StarParam extends HashMap<String, String> {
    public StarParam(String key, String value) {
        put(key, value);
    }
}
