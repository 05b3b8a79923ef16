/*
 * Detail mode: list and nextPage report failure through the context at once without sending any
 * request, while get and both cache clears are inherited unchanged.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.dao;

import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

/**
 * 详情模式（mode=detail）：只支持按 id 取详情
 */
public class CacheDaoDetail extends DefaultJsCacheDao {

    public CacheDaoDetail(JSONObject param) {
        super(param);
    }

    @Override
    public void list(INativeContext context, JSONObject param) {
        context.fail("list is not supported in detail mode");
    }

    @Override
    public void nextPage(INativeContext context, JSONObject param) {
        context.fail("nextPage is not supported in detail mode");
    }
}
