/*
 * Posts a list of organization IDs to the batch_count endpoint and gets per-organization user
 * counts as ResponseCountWithOrgIdList. It extends RestDao rather than CacheDao, and get takes no
 * force_net flag. The URI from getResourceUri gets inst_id and descendant from a map, and the IDs
 * travel in the request body.
 */
package com.nd.uc.account.internal.net.request.organization;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.internal.bean.request.ParamList;
import com.nd.uc.account.internal.bean.response.org.ResponseCountWithOrgIdList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetCountsOfUserWithinOrgDao extends RestDao<ResponseCountWithOrgIdList> {
    GetCountsOfUserWithinOrgDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${BaseUrl}/institutions/${inst_id}/organizations/users/actions/batch_count?descendant=${descendant}";
    }

    /**
     * The parameter order is inst_id, descendant, orgIds, which differs from OrganizationApi's
     * order of the IDs before the flag.
     */
    ResponseCountWithOrgIdList get(long inst_id, boolean descendant, List<Long> orgIds) throws DaoException {
        Map<String, Object> params = new HashMap<>();

        ParamList<Long> paramList =  new ParamList<>(orgIds);


        params.put("inst_id", inst_id);
        params.put("descendant", String.valueOf(descendant));

        return post(getResourceUri(), paramList, params, ResponseCountWithOrgIdList.class);
    }
}
