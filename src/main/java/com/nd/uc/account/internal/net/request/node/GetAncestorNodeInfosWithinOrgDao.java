/*
 * Fetches full info for the ancestors of a node within an organization, returning a
 * ResponseNodeList from a cached GET. get puts org_id and node_id into the path placeholders and
 * with_ext into the query, then calls the base get with the default detail data layer and
 * forceNet. getEncrypt returns Const.ENCRYPT_ITEMS.
 */
package com.nd.uc.account.internal.net.request.node;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.Const;
import com.nd.uc.account.internal.bean.response.org.ResponseNodeList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetAncestorNodeInfosWithinOrgDao extends CacheDao<ResponseNodeList> {
    GetAncestorNodeInfosWithinOrgDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // No resource URI; the address is the template in getDefaultDetailDefine.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                    .withApi("${BaseUrl}/organizations/${org_id}/orgnodes/${node_id}/ancestor_nodeinfos?with_ext=${with_ext}")
                    .withExpire(86400);
    }

    ResponseNodeList get(long orgId, long nodeId, boolean withExt, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("node_id", nodeId);
        // The flag is turned into text, so withExt true yields "with_ext=true" in the query, while
        // the two IDs go in as longs.
        param.put("with_ext", String.valueOf(withExt));

        return get(getDefaultDetailDataLayer(),param, forceNet);
    }

    @Override
    public List<String> getEncrypt() {
        return Const.ENCRYPT_ITEMS;
    }
}
