/*
 * Fetches several nodes of an organization in one POST via RestDao, with no cache, expiry or
 * forceNet. get wraps the node IDs in a ParamList as the body and binds org_id and with_ext into
 * the address from getResourceUri. This class has no getEncrypt override.
 */
package com.nd.uc.account.internal.net.request.node;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.internal.bean.request.ParamList;
import com.nd.uc.account.internal.bean.response.org.ResponseNodeList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetNodeInfosDao extends RestDao<ResponseNodeList> {
    GetNodeInfosDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${BaseUrl}/organizations/${org_id}/orgnodes/actions/batch?with_ext=${with_ext}";
    }

    ResponseNodeList get(long orgId, List<Long> nodeIds, boolean withExt) throws DaoException {
        // The ID list goes into the request body rather than the address, so its length does not
        // change the address.
        ParamList<Long> param = new ParamList<>(nodeIds);
        Map<String, Object> bindParams = new HashMap<>();
        bindParams.put("org_id", orgId);
        bindParams.put("with_ext", String.valueOf(withExt));
        return post(getResourceUri(), param, bindParams, ResponseNodeList.class);
    }

}
