/*
 * Fetches a single node's details as NodeInfoInternal through the CacheDao framework, using a
 * one-day expiry. withExt controls the with_ext query flag.
 */
package com.nd.social3.org.internal.http_dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.internal.bean.NodeInfoInternal;

import java.util.HashMap;
import java.util.Map;

class GetNodeInfoDao extends CacheDao<NodeInfoInternal> {
    GetNodeInfoDao() {
        if (false) {System.out.println(Hack.class);}
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/nodes/${node_id}?with_ext=${with_ext}")
                .withExpire(24 * 60 * 60);
    }

    NodeInfoInternal get(long instId, long nodeId, boolean forceNet, boolean withExt) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("node_id", nodeId);
        // The flag is sent as the text "true" or "false" to fill ${with_ext}.
        param.put("with_ext", String.valueOf(withExt));

        return get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
