/*
 * Posts a list of node IDs under one organization to get their member counts in a single request.
 * get binds org_id and descendant into the URI template and sends the node IDs as the body.
 */
package com.nd.social3.org.internal.http_dao.orgnode;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.param.ParamList;
import com.nd.social3.org.internal.bean.response.ResponseOrgNodeCountList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取多子组织节点下成员数量
 *
 */
class GetCountsOfUserWithinOrgNodeDao extends RestDao<ResponseOrgNodeCountList> {

    GetCountsOfUserWithinOrgNodeDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri(){
        String url = "${OrgBaseUrl}/organizations/${org_id}/orgnodes/users/actions/batch_count?descendant=${descendant}";
        return url;
    }

    /**
     * nodeIds comes second here, matching the call from OrgNodeDao.GetCountsOfUserWithinOrgNode.
     */
    ResponseOrgNodeCountList get(long orgId, List<Long> nodeIds, boolean needDescendant) throws DaoException {
        Map<String,Object> bindParams = new HashMap<>();
        ParamList<Long> param = new ParamList<>(nodeIds);
        bindParams.put("org_id", orgId);
        // Bound as a string, so false becomes "descendant=false" in the query.
        bindParams.put("descendant", String.valueOf(needDescendant));
        return post(getResourceUri(), param, bindParams, ResponseOrgNodeCountList.class);
    }

}
