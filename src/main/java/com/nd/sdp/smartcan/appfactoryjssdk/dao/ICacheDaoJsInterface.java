/*
 * Operations of a script-side cache DAO; each reports its outcome by calling success or fail on
 * the given context instead of returning a value.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.dao;

import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

/**
 * sdp.cacheDao 实例的操作，结果经 context 异步回调
 */
public interface ICacheDaoJsInterface {

    void list(INativeContext context, JSONObject param);

    void nextPage(INativeContext context, JSONObject param);

    void get(INativeContext context, JSONObject param);

    void clearListCache(INativeContext context, JSONObject param);

    void clearDetailCache(INativeContext context, JSONObject param);
}
