/*
 * Pages through the users of one node in an organization with a cached GET that returns users plus
 * an optional count. get maps its arguments onto the keys the query template names (tags,
 * with_tag, with_ext, count, offset and limit) beside the two path IDs, then calls the base get
 * with the default detail data layer and forceNet. getEncrypt returns the shared
 * Const.ENCRYPT_ITEMS.
 */
package com.nd.uc.account.internal.net.request.node;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.Const;
import com.nd.uc.account.internal.bean.response.org.ResponseUserListWithCount;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetUserInfosWithinNodeDao extends CacheDao<ResponseUserListWithCount> {
    GetUserInfosWithinNodeDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // No resource URI; getDefaultDetailDefine has the address.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // $offset, $limit and $count are literal query names filled from the offset, limit and
        // count keys; offset 40 with limit 20 gives "$offset=40&$limit=20".
        return super.getDefaultDetailDefine()
                    .withApi("${BaseUrl}/organizations/${org_id}/orgnodes/${node_id}/users?" +
                            "with_ext=${with_ext}&with_tag=${with_tag}&tags=${tags}&$offset=${offset}&$limit=${limit}&$count=${count}")
                    .withExpire(86400);
    }

    /**
     * 获取节点下的人员
     */
    ResponseUserListWithCount get(long orgId, long nodeId, int offset, int limit, String tagIds, boolean withTag, boolean withExt, boolean needCount, boolean forceNet) throws DaoException{
        Map<String, Object> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("node_id", nodeId);
        param.put("offset", offset);
        param.put("limit", limit);
        // The tagIds argument goes under the key tags to match ${tags}, put in as given with no
        // joining or checks.
        param.put("tags", tagIds);
        param.put("with_tag", String.valueOf(withTag));
        // needCount becomes the text value of count, so false yields "$count=false".
        param.put("count", String.valueOf(needCount));
        param.put("with_ext", String.valueOf(withExt));

        return get(getDefaultDetailDataLayer(),param, forceNet);
    }

    @Override
    public List<String> getEncrypt() {
        return Const.ENCRYPT_ITEMS;
    }
}
