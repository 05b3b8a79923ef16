/*
 * Fetches, in one REST call, the nodes under a given node that the increase endpoint returns for
 * an update time, a page limit and a key. get packs its arguments into a map whose keys match the
 * placeholders of getResourceUri and hands it to the inherited get. The reply becomes a Result
 * that holds the node rows and a key of the same form the request takes.
 */
package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetNodesIncreaseDao extends RestDao<GetNodesIncreaseDao.Result> {

    public GetNodesIncreaseDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Only the ${...} pieces are placeholders; the $ in front of limit is a literal part of
        // the query name.
        return "${OrgBaseUrl}/nodes/${node_id}/actions/increase?update_time=${update_time}&$limit=${limit}&key=${key}";
    }


    GetNodesIncreaseDao.Result get(long instId, long nodeId, long updateTime, int limit, String key) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("node_id", nodeId);
        param.put("update_time", updateTime);
        param.put("limit", limit);
        param.put("key", key);

        return super.get(param);
    }

    @JsonAutoDetect(
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE
    )
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Result {

        @JsonProperty("key")
        private String mKey;

        /**
         * Each items element is read as a DbBeanNodeInfo; a response without items leaves the list
         * null, so callers must check for null.
         */
        @JsonProperty("items")
        @JsonDeserialize(contentAs = DbBeanNodeInfo.class)
        private List<DbBeanNodeInfo> mDbBeanNodeInfos;

        public Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List<DbBeanNodeInfo> getDbBeanNodeInfos() {
            return mDbBeanNodeInfos;
        }

        public String getKey() {
            return mKey;
        }

    }


}
