/*
 * Gets user counts for several nodes of an organization in one POST, through RestDao rather than
 * CacheDao, so no expiry, data layer or forceNet flag is involved. The node ID list, wrapped in a
 * ParamList, is the request body, while org_id and descendant fill the placeholders of the address
 * from getResourceUri.
 */
package com.nd.uc.account.internal.net.request.node;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.internal.bean.request.ParamList;
import com.nd.uc.account.internal.bean.response.org.ResponseCountWithNodeIdList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetCountsOfUserWithinNodeDao extends RestDao<ResponseCountWithNodeIdList> {
    GetCountsOfUserWithinNodeDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Unlike the cached DAOs, the address is given here and passed straight to post.
        return "${BaseUrl}/organizations/${org_id}/orgnodes/users/actions/batch_count?descendant=${descendant}";
    }

    ResponseCountWithNodeIdList get(long orgId, List<Long> nodeIds, boolean needDescendant) throws DaoException {
        Map<String, Object> bindParams = new HashMap<>();
        // The wrapped list is the body object for post; bindParams only fill the address.
        ParamList<Long> param = new ParamList<>(nodeIds);
        bindParams.put("org_id", orgId);
        bindParams.put("descendant", String.valueOf(needDescendant));
        return post(getResourceUri(), param, bindParams, ResponseCountWithNodeIdList.class);
    }
}
