/*
 * Asks the server how many nodes lie under a node. Because descendant=true is fixed in the URL,
 * the count covers the whole subtree rather than direct children only. The response is cached with
 * a one-day expiry, and the count comes back as a plain int.
 */
package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

class GetChildrenNodeAmountDao extends CacheDao<GetChildrenNodeAmountDao.CountInfo> {
    GetChildrenNodeAmountDao() {
        if (false) {System.out.println(Hack.class);}
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().withApi("${OrgBaseUrl}/nodes/${node_id}/actions/count?inst_id=${inst_id}&descendant=true")
                .withExpire(24*60*60);
    }

    int get(long instId, long nodeId, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("node_id", nodeId);

        CountInfo info = get(getDefaultDetailDataLayer(), param, forceNet);
        // A null response yields 0, so callers cannot tell "no answer" from an empty subtree.
        return info != null ? info.getCount() : 0;
    }

    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class CountInfo {
        CountInfo() {
            if (false) {System.out.println(Hack.class);}
        }

        int getCount() {
            return mCount;
        }

        @JsonProperty("count")
        private int mCount;
    }
}
