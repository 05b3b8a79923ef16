/*
 * Posts a list of organization IDs to the batch endpoint and returns their records as
 * ResponseOrgList, without caching, since it extends RestDao. get wraps the IDs in a ParamList
 * body and fills with_ext and with_relation in the URI from a map.
 */
package com.nd.uc.account.internal.net.request.organization;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.internal.bean.request.ParamList;
import com.nd.uc.account.internal.bean.response.org.ResponseOrgList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetOrgInfosDao extends RestDao<ResponseOrgList> {
    GetOrgInfosDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${BaseUrl}/organizations/actions/batch?with_ext=${with_ext}&with_relation=${with_relation}";
    }

    ResponseOrgList get(List<Long> orgids, boolean with_ext, boolean with_relation) throws DaoException {
        ParamList<Long> paramList =  new ParamList<>(orgids);

        Map<String, Object> params = new HashMap<>();
        // These flags are stored as Boolean objects, not as strings as in the cached DAOs.
        params.put("with_ext", with_ext);
        params.put("with_relation", with_relation);

        return post(getResourceUri(), paramList, params, ResponseOrgList.class);
    }
}
