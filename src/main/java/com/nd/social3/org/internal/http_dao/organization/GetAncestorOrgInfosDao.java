/*
 * Fetches every ancestor path of one organization, as lists of organizations, through a cached
 * detail request. Extension fields are optional.
 */
package com.nd.social3.org.internal.http_dao.organization;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.internal.bean.response.ResponseOrgsList;

import java.util.HashMap;
import java.util.Map;

/**
 * 祖先组织（每条路径一组）
 */
class GetAncestorOrgInfosDao extends CacheDao<ResponseOrgsList> {

    GetAncestorOrgInfosDao() {
    }

    @Override
    protected String getResourceUri() {
        // No resource URI is given: the request address comes only from the detail define below.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // The path takes ${inst_id} and ${org_id}, and the query takes ${with_ext}. All three come
        // from the map in get, with an expiry of 24 * 60 * 60.
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/institutions/${inst_id}/organizations/${org_id}/ancestors?with_ext=${with_ext}")
                .withExpire(24 * 60 * 60);
    }

    ResponseOrgsList get(long instId, long orgId, boolean withExt, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("org_id", orgId);
        // Turned into the text true or false, so ${with_ext} becomes with_ext=true or
        // with_ext=false.
        param.put("with_ext", String.valueOf(withExt));
        // forceNet is passed through. false allows a cached response.
        return get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
