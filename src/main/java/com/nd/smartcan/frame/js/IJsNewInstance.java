/*
 * Receives the JSON constructor parameters when the JS side creates an instance.
 */
package com.nd.smartcan.frame.js;

import org.json.JSONObject;

/**
 * 可由 JS 侧带构造参数创建实例的模块
 */
public interface IJsNewInstance {
    void setConstructParam(JSONObject param);
}
