/*
 * Searches the organizations of one institution by keyword, through a cached data layer. get
 * encodes the keyword, fills the endpoint set on the detail define and forwards forceNet.
 */
package com.nd.social3.org.internal.http_dao.search;

import android.net.Uri;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.internal.bean.response.ResponseOrgList;

import java.util.HashMap;
import java.util.Map;

/**
 * 在机构内搜索组织
 */
class SearchOrgInfosWithinInstDao extends CacheDao<ResponseOrgList> {

    SearchOrgInfosWithinInstDao() {
    }

    @Override
    protected String getResourceUri() {
        // Returns null because the endpoint comes from the detail define.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/institutions/${inst_id}/organizations/actions/search?keyword=${keyword}&with_ext=${with_ext}")
                .withExpire(24 * 60 * 60);
    }

    ResponseOrgList get(long instId, String keyword, boolean withExt, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        // The keyword is percent-encoded because it sits inside the query string. For example "a
        // b" becomes "a%20b", and an & in it cannot start a new parameter.
        param.put("keyword", Uri.encode(keyword));
        // with_ext is sent as the text "true" or "false".
        param.put("with_ext", String.valueOf(withExt));
        return get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
