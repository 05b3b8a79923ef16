/*
 * Gets a count for one organization inside an institution from the actions/count endpoint, through
 * a cached GET parsed into ResponseCount. getDefaultDetailDefine gives the template and expiry.
 * get fills inst_id, org_id and descendant and reads through the default detail data layer,
 * passing force_net through.
 */
package com.nd.uc.account.internal.net.request.organization;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.bean.response.org.ResponseCount;

import java.util.HashMap;
import java.util.Map;

class GetCountOfNodesWithinInstDao extends CacheDao<ResponseCount> {
    GetCountOfNodesWithinInstDao() {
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
                .withApi("${BaseUrl}/institutions/${inst_id}/organizations/${org_id}/actions/count?descendant=${descendant}")
                .withExpire(86400);
    }

    ResponseCount get(long inst_id, long org_id, boolean descendant, boolean force_net) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("inst_id", inst_id);
        params.put("org_id", org_id);
        // descendant is sent as text, so false yields ?descendant=false.
        params.put("descendant", String.valueOf(descendant));

        return get(getDefaultDetailDataLayer(), params, force_net);
    }
}
