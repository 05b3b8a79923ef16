/*
 * Searches users by keyword below a node, with paging and an optional descendant scope, through
 * the cached detail data layer. It returns the same UserInfos type as GetUserInfosDao.
 */
package com.nd.social3.org.internal.http_dao;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

class SearchUserDao extends CacheDao<GetUserInfosDao.UserInfos> {

    SearchUserDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().withApi("${OrgBaseUrl}/nodes/${node_id}/users/actions/search?keyword=${keyword}&with_ext=${with_ext}" +
                "&descendant=${descendant}&$offset=${offset}&$limit=${limit}&$count=${count}")
                .withExpire(86400);
    }

    GetUserInfosDao.UserInfos get( long instId, long nodeId, String key, boolean descendant, int offset, int limit, boolean needCount, boolean forceNet) throws DaoException {
        // Uri.encode escapes reserved characters first, so "a b" becomes "a%20b" and the keyword
        // stays a single query value.
        String name = Uri.encode(key);
        Map<String, Object> params = new HashMap<>();
        params.put("node_id",nodeId);
        params.put("keyword",name);
        // Extended fields are never requested; count carries the Boolean needCount, not the string
        // form GetUserInfosDao uses.
        params.put("with_ext",false);
        params.put("descendant",descendant);
        params.put("offset",offset);
        params.put("limit",limit);
        params.put("count",needCount);
        return get(getDefaultDetailDataLayer(), params, forceNet);
    }

}
