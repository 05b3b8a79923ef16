/*
 * Runs the cached search for nodes under one node of an organisation and returns a
 * ResponseNodeList, which SearchApi.searchNodeWithinOrg passes on or turns into an
 * NdUcSdkException.
 */
package com.nd.uc.account.internal.net.request.search;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.Const;
import com.nd.uc.account.internal.bean.response.org.ResponseNodeList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SearchNodeWithinOrgDao extends CacheDao<ResponseNodeList> {

    SearchNodeWithinOrgDao() {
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
        // org_id and node_id are path segments, so get binds both on every call; descendant
        // carries needDescendant.
        return super.getDefaultDetailDefine()
                .withApi("${BaseUrl}/organizations/${org_id}/orgnodes/${node_id}/actions/search?" +
                        "name=${name}&with_ext=${with_ext}&descendant=${descendant}")
                .withExpire(86400);
    }

    ResponseNodeList get(long orgId, long nodeId, String name, boolean withExt,
                         boolean needDescendant, boolean forceNet) throws DaoException {
        Map<String, Object> bindParams = new HashMap<>();
        bindParams.put("org_id", orgId);
        bindParams.put("node_id", nodeId);
        // The name is percent-encoded with Uri.encode here, so a name such as "R&D" is sent as
        // R%26D and does not split the query string.
        bindParams.put("name", Uri.encode(name));
        // Both flags are bound as the strings "true" or "false".
        bindParams.put("with_ext", String.valueOf(withExt));
        bindParams.put("descendant", String.valueOf(needDescendant));
        return get(getDefaultDetailDataLayer(), bindParams, forceNet);
    }

    @Override
    public List<String> getEncrypt() {
        return Const.ENCRYPT_ITEMS;
    }

}
