/*
 * Looks up the ancestor organization IDs of one organization through a cached GET that yields a
 * ResponseIdList. getDefaultDetailDefine holds the URL template and cache expiry, and get fills
 * the template from a parameter map and reads through the default detail data layer.
 */
package com.nd.uc.account.internal.net.request.organization;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.bean.response.org.ResponseIdList;

import java.util.HashMap;
import java.util.Map;

class GetAncestorOrgIdsDao extends CacheDao<ResponseIdList> {
    GetAncestorOrgIdsDao() {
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
        return super.getDefaultDetailDefine()
                .withApi("${BaseUrl}/institutions/${inst_id}/organizations/${org_id}/ancestor_orgs")
                .withExpire(86400);
    }

    ResponseIdList get(long inst_id, long org_id, boolean force_net) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        // Keys must equal the placeholder names inst_id and org_id in the template; ${BaseUrl} is
        // not set here.
        params.put("inst_id", inst_id);
        params.put("org_id", org_id);

        return get(getDefaultDetailDataLayer(), params, force_net);
    }
}
