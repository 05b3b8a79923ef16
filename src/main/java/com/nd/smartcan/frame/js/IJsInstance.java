package com.nd.smartcan.frame.js;

import org.json.JSONObject;

/**
 * 由 JS 侧 new 出来的实例对象（每次 newInstance 创建一个），构造参数通过 {@link #setConstructParam(JSONObject)} 传入。
 */
public interface IJsInstance extends IJsObject {

    void setConstructParam(JSONObject param);
}
