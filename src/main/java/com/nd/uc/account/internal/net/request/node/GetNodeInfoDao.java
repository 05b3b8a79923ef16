/*
 * Fetches one node of an organization with a cached GET, always asking for ext info because
 * with_ext=true is fixed in the template. get fills org_id, node_id and with_tag and calls the
 * base get with the default detail data layer and forceNet. getEncrypt names two response fields
 * for the base class.
 */
package com.nd.uc.account.internal.net.request.node;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.bean.entity.NodeInternal;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetNodeInfoDao extends CacheDao<NodeInternal> {
    /**
     * Field names the base class receives from getEncrypt: node_name and ext_info. Arrays.asList
     * gives a fixed-size list.
     */
    private static final List<String> ENCRYPT_LIST = Arrays.asList("node_name", "ext_info");

    GetNodeInfoDao() {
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
        // with_ext is written into the template as true, which is why get puts no with_ext key
        // into the map.
        return super.getDefaultDetailDefine()
                    .withApi("${BaseUrl}/organizations/${org_id}/orgnodes/${node_id}?with_tag=${with_tag}&with_ext=true")
                    .withExpire(86400);
    }

    NodeInternal get(long orgId, long nodeId, boolean withTag, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("node_id", nodeId);
        // withTag false gives "with_tag=false"; the flag always goes into the query.
        param.put("with_tag", String.valueOf(withTag));
        return get(getDefaultDetailDataLayer(), param, forceNet);

    }

    @Override
    public List<String> getEncrypt() {
        return ENCRYPT_LIST;
    }
}
