/*
 * Pages through the child nodes of one node in an organization with a cached GET that returns
 * nodes plus an optional count. get puts nine values (org_id, node_id, offset, limit, user_amount,
 * with_tag, with_ext, tags, count) under the keys the template names, then calls the base get with
 * the default detail data layer and forceNet. This class does not override getEncrypt.
 */
package com.nd.uc.account.internal.net.request.node;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.bean.response.org.ResponseNodeListWithCount;

import java.util.HashMap;
import java.util.Map;

class GetChildNodesDao extends CacheDao<ResponseNodeListWithCount> {
    GetChildNodesDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // No resource URI; getDefaultDetailDefine carries the address.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Query names with a leading $ ($offset, $limit, $count) are literal; only the ${...}
        // parts are placeholders. With offset 0, limit 20 and needCount true the tail reads
        // "$offset=0&$limit=20&$count=true".
        return super.getDefaultDetailDefine()
                    .withApi("${BaseUrl}/organizations/${org_id}/orgnodes/${node_id}/childnodes?" +
                            "with_ext=${with_ext}&with_tag=${with_tag}&tags=${tags}&user_amount=${user_amount}&" +
                            "$offset=${offset}&$limit=${limit}&$count=${count}")
                    .withExpire(86400);
    }

    /**
     * 查询某编制节点的子节点信息
     */
    ResponseNodeListWithCount get(long orgId, long nodeId, int offset, int limit, boolean userAmount, boolean withTag, String tags, boolean withExt, boolean needCount, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("node_id", nodeId);
        param.put("offset", offset);
        param.put("limit", limit);
        // Booleans become "true" or "false" text, while offset and limit stay Integer values and
        // tags goes in exactly as passed.
        param.put("user_amount", String.valueOf(userAmount));
        param.put("with_tag", String.valueOf(withTag));
        param.put("with_ext", String.valueOf(withExt));
        param.put("tags", tags);
        param.put("count", String.valueOf(needCount));
        return get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
