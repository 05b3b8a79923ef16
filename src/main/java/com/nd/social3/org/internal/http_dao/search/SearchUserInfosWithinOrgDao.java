/*
 * Searches by keyword among the users under one node, through a cached data layer, optionally
 * across descendant nodes. get encodes the keyword, turns both flags into text and passes the map
 * and forceNet to the inherited get.
 */
package com.nd.social3.org.internal.http_dao.search;

import android.net.Uri;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.internal.bean.response.ResponseUserList;

import java.util.HashMap;
import java.util.Map;

/**
 * 在组织节点下搜索用户
 */
class SearchUserInfosWithinOrgDao extends CacheDao<ResponseUserList> {

    SearchUserInfosWithinOrgDao() {
    }

    @Override
    protected String getResourceUri() {
        // The endpoint is set on the detail define, so this returns null.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/organizations/${org_id}/orgnodes/${node_id}/users/actions/search?keyword=${keyword}&with_ext=${with_ext}&descendant=${descendant}")
                .withExpire(24 * 60 * 60);
    }

    ResponseUserList get(long orgId, long nodeId, String keyword, boolean withExt, boolean containsDescendant, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("node_id", nodeId);
        // The keyword is percent-encoded because it sits in the query string. For example "a b"
        // becomes "a%20b".
        param.put("keyword", Uri.encode(keyword));
        param.put("with_ext", String.valueOf(withExt));
        // The descendant flag is sent as text, for example false gives descendant=false.
        param.put("descendant", String.valueOf(containsDescendant));
        return get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
