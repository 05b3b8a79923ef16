/*
 * List mode: get fails through the context at once, while list, nextPage and both cache clears
 * behave as in DefaultJsCacheDao.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.dao;

import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

/**
 * 列表模式（mode=list）：只支持列表操作
 */
public class CacheDaoList extends DefaultJsCacheDao {

    public CacheDaoList(JSONObject param) {
        super(param);
    }

    @Override
    public void get(INativeContext context, JSONObject param) {
        context.fail("get is not supported in list mode");
    }
}
