/*
 * Fetches a node's full-data record through the CacheDao framework. The ${node_id} placeholder is
 * filled from the param map, and the template carries a one-day expiry. Only the dentry id and
 * session fields of the response are kept in Result.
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

public class GetFullDataDao extends CacheDao<GetFullDataDao.Result> {
    public GetFullDataDao() {
        if (false) {System.out.println(Hack.class);}
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine().withApi("${OrgBaseUrl}/nodes/${node_id}/full_data")
                .withExpire(24*60*60);
    }

    Result get(long instId, long nodeId) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("node_id", nodeId);

        // forceNet is always true here, so callers have no option to ask for the cached copy.
        return get(getDefaultDetailDataLayer(), param, true);
    }

    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Result {

        public Result() {
            if (false) {System.out.println(Hack.class);}
        }

        public String getDentryId() {
            return dentryId;
        }

        public String getSession() {
            return session;
        }

        /**
         * Both fields stay null when absent from the response. Callers get them only through the
         * two getters.
         */
        @JsonProperty("dentry_id")
        private String dentryId;
        @JsonProperty("session")
        private String session;

    }
}
