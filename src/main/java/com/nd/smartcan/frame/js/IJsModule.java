package com.nd.smartcan.frame.js;

/**
 * 单例 JS 模块：以 {@link #getEntryName()} 注册到 JS bridge，方法用
 * {@link com.nd.smartcan.frame.js.annotation.JsMethod} 标注，签名为 (INativeContext, JSONObject)。
 */
public interface IJsModule extends IJsObject {

    /**
     * @return JS 侧访问该模块使用的入口名，如 "sdp.fp"
     */
    String getEntryName();
}
