/*
 * Fetches one page of an organization's child organizations through a cached detail request. Flags
 * choose the tag, relation, extension and count parts of the reply.
 */
package com.nd.social3.org.internal.http_dao.organization;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.internal.bean.response.ResponseOrgList;

import java.util.HashMap;
import java.util.Map;

/**
 * 子组织列表
 */
class GetChildOrgInfosDao extends CacheDao<ResponseOrgList> {

    GetChildOrgInfosDao() {
    }

    @Override
    protected String getResourceUri() {
        // No resource URI is given: the request address comes only from the detail define below.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // The names $offset, $limit and $count keep a literal dollar sign before the placeholder.
        // For example, offset 20, limit 10 and needCount true give
        // $offset=20&$limit=10&$count=true.
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/institutions/${inst_id}/organizations/${org_id}/children?with_tag=${with_tag}&with_relation=${with_relation}&with_ext=${with_ext}&$offset=${offset}&$limit=${limit}&$count=${count}")
                .withExpire(24 * 60 * 60);
    }

    /**
     * Argument order matters: needCount comes before withExt, and both are plain booleans, so
     * swapping them at a call site still compiles.
     */
    ResponseOrgList get(long instId, long orgId, int offset, int limit, boolean withTag, boolean withRelation, boolean needCount, boolean withExt, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("org_id", orgId);
        // offset and limit go in as ints, while every boolean below is put as text.
        param.put("offset", offset);
        param.put("limit", limit);
        param.put("with_tag", String.valueOf(withTag));
        param.put("with_relation", String.valueOf(withRelation));
        // The key is count, not needCount, to match the ${count} placeholder.
        param.put("count", String.valueOf(needCount));
        param.put("with_ext", String.valueOf(withExt));
        // forceNet is passed through. false allows a cached ResponseOrgList.
        return get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
