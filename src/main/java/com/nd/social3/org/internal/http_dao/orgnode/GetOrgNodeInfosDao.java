/*
 * Fetches several nodes of one organization in one POST. The node ids go in the body, wrapped in
 * ParamList, and org_id and with_ext fill the URI from getResourceUri.
 */
package com.nd.social3.org.internal.http_dao.orgnode;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.param.ParamList;
import com.nd.social3.org.internal.bean.response.ResponseOrgNodeList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量取组织节点
 */
class GetOrgNodeInfosDao extends RestDao<ResponseOrgNodeList> {

    GetOrgNodeInfosDao() {
    }

    @Override
    protected String getResourceUri() {
        return "${OrgBaseUrl}/organizations/${org_id}/orgnodes/actions/batch_get?with_ext=${with_ext}";
    }

    ResponseOrgNodeList get(long orgId, List<Long> nodeIds, boolean withExt) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("with_ext", String.valueOf(withExt));
        // The map fills ${org_id} and ${with_ext}, while the ids travel only in the body. The
        // reply is read as ResponseOrgNodeList.
        return post(getResourceUri(), new ParamList<>(nodeIds), param, ResponseOrgNodeList.class);
    }
}
