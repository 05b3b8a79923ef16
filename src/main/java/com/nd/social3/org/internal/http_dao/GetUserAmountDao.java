/*
 * Counts the users under a node, including every descendant node, through the cached detail data
 * layer, and reduces the response to a plain int.
 */
package com.nd.social3.org.internal.http_dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

class GetUserAmountDao extends CacheDao<GetChildrenNodeAmountDao.CountInfo> {

    GetUserAmountDao() {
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
        return super.getDefaultDetailDefine().withApi("${OrgBaseUrl}/nodes/${node_id}/users/actions/count?inst_id=${inst_id}&descendant=${descendant}")
                .withExpire(86400);
    }

    int get(long instId, long nodeId, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("node_id", nodeId);
        // descendant is fixed to true, so the count always covers the whole subtree and never only
        // the direct members.
        param.put("descendant", true);

        GetChildrenNodeAmountDao.CountInfo countInfo = get(getDefaultDetailDataLayer(), param, forceNet);
        // A null response becomes 0, so a caller cannot tell a missing result from a node with no
        // users.
        return countInfo != null ? countInfo.getCount() : 0;
    }
}
