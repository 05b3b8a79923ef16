/*
 * Runs the cached user search across an institution, optionally narrowed by organisation, node and
 * org path, and returns a ResponseUserList to SearchApi.searchUserWithinInst. The get parameter
 * order differs from SearchApi's: offset and limit come before orgCode and tagFilter, so callers
 * must match it by position.
 */
package com.nd.uc.account.internal.net.request.search;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.Const;
import com.nd.uc.account.internal.bean.response.org.ResponseUserList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SearchUserWithinInstDao extends CacheDao<ResponseUserList> {

    SearchUserWithinInstDao() {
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
        // Placeholder names must equal the bindParams keys set in get; $limit and $offset are
        // literal query parameter names, filled from limit and offset.
        return super.getDefaultDetailDefine()
                .withApi("${BaseUrl}/institutions/${inst_id}/users/actions/search?" +
                        "keyword=${keyword}&org_code=${org_code}&tag_filter=${tag_filter}&with_ext=${with_ext}" +
                        "&org_id=${org_id}&node_id=${node_id}&$limit=${limit}&$offset=${offset}&org_path=${org_path}")
                .withExpire(86400);
    }

    ResponseUserList get(long instId, long orgId, long nodeId, String keyword, int offset, int limit, String orgCode,
                         String tagFilter, boolean withExt, boolean forceNet, String orgPath) throws DaoException {
        Map<String, Object> bindParams = new HashMap<>();
        bindParams.put("inst_id", instId);
        // Only positive ids are bound: orgId 7 with nodeId 0 binds org_id 7 and leaves node_id out
        // of the map.
        if (orgId > 0) {
            bindParams.put("org_id", orgId);
        }
        if (nodeId > 0) {
            bindParams.put("node_id", nodeId);
        }
        if (!TextUtils.isEmpty(orgPath)) {
            bindParams.put("org_path", orgPath);
        }
        // keyword, orgCode and tagFilter are put on every call, even when null or empty, while
        // offset and limit go in as ints.
        bindParams.put("keyword", keyword);
        bindParams.put("org_code", orgCode);
        bindParams.put("tag_filter", tagFilter);
        bindParams.put("with_ext", String.valueOf(withExt));
        bindParams.put("offset", offset);
        bindParams.put("limit", limit);
        return get(getDefaultDetailDataLayer(), bindParams, forceNet);
    }

    @Override
    public List<String> getEncrypt() {
        return Const.ENCRYPT_ITEMS;
    }
}
