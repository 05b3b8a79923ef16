/*
 * Posts a list of organization IDs to get their member counts in one request, for one institution.
 * get fills the URI placeholders from a bind map and sends the IDs as the request body.
 */
package com.nd.social3.org.internal.http_dao.organization;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.param.ParamList;
import com.nd.social3.org.internal.bean.response.ResponseOrgCountList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取多子组织下成员数量
 *
 */
class GetCountsOfUserWithinOrgDao extends RestDao<ResponseOrgCountList> {

    GetCountsOfUserWithinOrgDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        String url = "${OrgBaseUrl}/institutions/${inst_id}/organizations/users/actions/batch_count?descendant=${descendant}";
        return url;
    }

    /**
     * The argument order differs from OrganizationDao.getCountsOfUserWithinOrg, which passes
     * (instId, orgIds, needDescendant) in a different order to this one.
     */
    ResponseOrgCountList get(long instId, boolean needDescendant, List<Long> orgIds) throws DaoException {
        Map<String,Object> bindParams = new HashMap<>();
        ParamList<Long> param = new ParamList<>(orgIds);
        bindParams.put("inst_id", instId);
        // The flag is bound as text, so true yields "?descendant=true" in the query.
        bindParams.put("descendant", String.valueOf(needDescendant));
        return post(getResourceUri(), param, bindParams, ResponseOrgCountList.class);
    }

}
