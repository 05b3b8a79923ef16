/*
 * Builds and runs the cached search for nodes across an institution, returning the response body
 * as a raw JSON string rather than a bean. SearchApi.searchNodeWithinInst then splits its "items"
 * array into organisations (is_org 1) and nodes (is_org 0).
 */
package com.nd.uc.account.internal.net.request.search;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

class SearchNodeWithinInstDao extends CacheDao<String> {

    SearchNodeWithinInstDao() {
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
        // Each ${...} placeholder is filled from the bindParams key of the same name set in get;
        // the literal $limit and $offset are the query parameter names.
        return super.getDefaultDetailDefine()
                .withApi("${BaseUrl}/institutions/${inst_id}/nodes/actions/search?" +
                        "keyword=${keyword}&tag_filter=${tag_filter}&with_ext=${with_ext}" +
                        "&$limit=${limit}&$offset=${offset}&org_path=${org_path}&org_id=${org_id}")
                .withExpire(86400);
    }

    String get(long instId, String keyword, int offset, int limit, String tagFilter, boolean withExt, boolean forceNet, String orgPath, long orgId) throws DaoException {
        Map<String, Object> bindParams = new HashMap<>();
        bindParams.put("inst_id", instId);
        bindParams.put("keyword", keyword);
        bindParams.put("offset", offset);
        bindParams.put("limit", limit);
        bindParams.put("tag_filter", tagFilter);
        bindParams.put("with_ext", String.valueOf(withExt));
        // org_path and org_id are bound only when given: an empty or null orgPath, or an orgId of
        // 0 or below, leaves that key out of the map.
        if (!TextUtils.isEmpty(orgPath)) {
            bindParams.put("org_path", orgPath);
        }
        if (orgId > 0) {
            bindParams.put("org_id", orgId);
        }
        return get(getDefaultDetailDataLayer(), bindParams, forceNet);
    }
}
