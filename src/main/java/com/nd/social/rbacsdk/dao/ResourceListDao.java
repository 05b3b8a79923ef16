/*
 * Cached DAO for the user's app resource list. It requests resources/my/app and passes the version
 * given at construction as a query parameter.
 */
package com.nd.social.rbacsdk.dao;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social.rbacsdk.bean.ResourceList;
import com.nd.social.rbacsdk.common.RequireUrl;
import com.nd.social.rbacsdk.common.ToolUtils;

import java.util.HashMap;
import java.util.Map;

public class ResourceListDao extends CacheDao<ResourceList> {

    private long mVersion = 0;

    public ResourceListDao(long version){
        mVersion = version;
    }

    @Override
    protected String getResourceUri() {

        return RequireUrl.RESOURCES_URL;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {

        Map<String, String> map = new HashMap<>();
        map.put("version", String.valueOf(mVersion));
        String url = ToolUtils.getUrlFormat(getResourceUri()+"/my/app", map);
        // 10*24*60*60 = 864000, the number of seconds in ten days. Because the resource URL has no
        // "?", version 0 produces a URL ending in /my/app?version=0.
        return super.getDefaultDetailDefine().withApi(url).withExpire(10*24*60*60);
    }
}
