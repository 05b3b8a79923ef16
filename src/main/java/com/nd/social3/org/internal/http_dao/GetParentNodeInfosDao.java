/*
 * Fetches a node's parent-node chain within an institution through the smartcan CacheDao and
 * caches the response. The result reuses the GetChildNodesDao.NodeTree shape.
 */
package com.nd.social3.org.internal.http_dao;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 节点的父节点信息（从根到父节点）
 */
class GetParentNodeInfosDao extends CacheDao<GetChildNodesDao.NodeTree> {

    GetParentNodeInfosDao() {
    }

    @Override
    protected String getResourceUri() {
        // No resource URI is given: the request address comes only from the detail define below.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // ${node_id} and ${inst_id} are filled from the map keys in get. The expiry of 24 * 60 *
        // 60 = 86400 is the number of seconds in a day.
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/nodes/${node_id}/parent_nodes/actions/infos?inst_id=${inst_id}")
                .withExpire(24 * 60 * 60);
    }

    GetChildNodesDao.NodeTree get(long instId, long nodeId) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("node_id", nodeId);
        // The third argument is false, so the request is not forced to the network and a cached
        // copy may be used.
        return get(getDefaultDetailDataLayer(), param, false);
    }
}
