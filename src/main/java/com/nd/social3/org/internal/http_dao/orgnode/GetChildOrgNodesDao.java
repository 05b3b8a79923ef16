/*
 * Pages through the child nodes of one node, through a cached data layer. get fills the node ids,
 * the paging window and three flags into the endpoint set on the detail define, and the reply type
 * can also carry a total count.
 */
package com.nd.social3.org.internal.http_dao.orgnode;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.internal.bean.response.ResponseOrgNodeListWithCount;

import java.util.HashMap;
import java.util.Map;

/**
 * 子节点列表（可带总数）
 */
class GetChildOrgNodesDao extends CacheDao<ResponseOrgNodeListWithCount> {

    GetChildOrgNodesDao() {
    }

    @Override
    protected String getResourceUri() {
        // The endpoint comes from getDefaultDetailDefine, so this stays null.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Paging uses the query keys $offset, $limit and $count. The map keys offset, limit and
        // count fill them, without the dollar sign.
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/organizations/${org_id}/orgnodes/${node_id}/children?with_tag=${with_tag}&with_ext=${with_ext}&$offset=${offset}&$limit=${limit}&$count=${count}")
                .withExpire(24 * 60 * 60);
    }

    ResponseOrgNodeListWithCount get(long orgId, long nodeId, int offset, int limit, boolean withTag, boolean withExt, boolean needCount, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("node_id", nodeId);
        // offset and limit are placed as numbers, while withTag, withExt and needCount are turned
        // into "true" or "false".
        param.put("offset", offset);
        param.put("limit", limit);
        param.put("with_tag", String.valueOf(withTag));
        param.put("with_ext", String.valueOf(withExt));
        param.put("count", String.valueOf(needCount));
        return get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
