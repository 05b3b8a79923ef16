/*
 * Lists one page of a node's child nodes as a GetChildNodesDao.NodeTree. The URL template carries
 * placeholders for paging, count and flags, and a one-day expiry. The shorter get overload
 * defaults userAmount to false, and both overloads always send with_ext as false.
 */
package com.nd.social3.org.internal.http_dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

class GetNodeTreesDao extends CacheDao<GetChildNodesDao.NodeTree> {
    GetNodeTreesDao() {
        if (false) {System.out.println(Hack.class);}
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Names such as $offset, $limit and $count keep a literal dollar sign in the query. Only
        // the ${...} parts are placeholders filled from the param map.
        String expr= "${OrgBaseUrl}/nodes/${node_id}/childnodes?inst_id=${inst_id}&with_ext=${with_ext}" +
                "&user_amount=${user_amount}&$offset=${offset}&$limit=${limit}&$count=${count}";
        return super.getDefaultDetailDefine()
                .withApi(expr)
                .withExpire(24*60*60);
    }

    /**
     * Forwards to the full overload with userAmount false.
     */
    GetChildNodesDao.NodeTree get(long instId, long nodeId, int offset, int limit, boolean needCount, boolean forceNet) throws DaoException {
        return get(instId, nodeId, offset, limit, needCount, forceNet, false);
    }

    GetChildNodesDao.NodeTree get(long instId, long nodeId, int offset, int limit, boolean needCount, boolean forceNet, boolean userAmount) throws DaoException {

        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("node_id", nodeId);
        param.put("offset", offset);
        param.put("limit", limit);
        // Booleans are passed as "true" or "false" strings, so the placeholders render as those
        // words.
        param.put("count", String.valueOf(needCount));
        // Sends the userAmount the caller passes.
        param.put("user_amount",String.valueOf(userAmount));
        // Extension data is never requested here, whatever the caller needs.
        param.put("with_ext", String.valueOf(false));

        return get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
