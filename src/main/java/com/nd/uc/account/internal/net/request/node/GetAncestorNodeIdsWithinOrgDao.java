/*
 * Fetches the IDs of a node's ancestor nodes within an organization through a cached GET. get
 * fills org_id and node_id, both path segments of the template in getDefaultDetailDefine, and
 * passes the base class's default detail data layer and the caller's forceNet flag to the
 * three-argument get. getEncrypt returns the shared Const.ENCRYPT_ITEMS list.
 */
package com.nd.uc.account.internal.net.request.node;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.Const;
import com.nd.uc.account.internal.bean.response.org.ResponseIdList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取组织内节点的祖先节点ID
 */
class GetAncestorNodeIdsWithinOrgDao extends CacheDao<ResponseIdList> {
    GetAncestorNodeIdsWithinOrgDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // No resource URI; the address comes from getDefaultDetailDefine.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                    .withApi("${BaseUrl}/organizations/${org_id}/orgnodes/${node_id}/ancestor_nodes")
                    .withExpire(86400);
    }

    ResponseIdList get(long orgId, long nodeId, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("node_id", nodeId);
        // The default detail data layer and forceNet go to the base get unchanged; this DAO adds
        // no logic of its own around the flag.
        return get(getDefaultDetailDataLayer(), param, forceNet);
    }

    @Override
    public List<String> getEncrypt() {
        return Const.ENCRYPT_ITEMS;
    }
}
