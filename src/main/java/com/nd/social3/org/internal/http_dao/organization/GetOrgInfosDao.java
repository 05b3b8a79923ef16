/*
 * Fetches several organizations by id in one POST. The id list travels in the request body,
 * wrapped in ParamList, and only with_ext fills the URI template from getResourceUri.
 */
package com.nd.social3.org.internal.http_dao.organization;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.param.ParamList;
import com.nd.social3.org.internal.bean.response.ResponseOrgList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按组织id批量查询组织
 */
class GetOrgInfosDao extends RestDao<ResponseOrgList> {

    GetOrgInfosDao() {
    }

    @Override
    protected String getResourceUri() {
        return "${OrgBaseUrl}/organizations/actions/batch_get?with_ext=${with_ext}";
    }

    ResponseOrgList get(List<Long> orgIds, boolean withExt) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("with_ext", String.valueOf(withExt));
        // The map only fills ${with_ext}, while the ids go in the body. The reply is read as
        // ResponseOrgList.
        return post(getResourceUri(), new ParamList<>(orgIds), param, ResponseOrgList.class);
    }
}
