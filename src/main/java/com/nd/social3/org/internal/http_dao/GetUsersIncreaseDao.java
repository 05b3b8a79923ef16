/*
 * Fetches, in one REST call, the users under a node that the increase endpoint returns for an
 * update time, a limit and a key, optionally with extended fields. get fills a map whose keys
 * match the URI placeholders and passes it to the inherited get. The Result carries the user rows
 * as DbBeanUserInfo and a key of the same form the request's key takes.
 */
package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.data.DbBeanUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetUsersIncreaseDao extends RestDao<GetUsersIncreaseDao.Result> {

    public GetUsersIncreaseDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // The URI is split over two literals; $limit is a literal query name, and only the ${...}
        // parts are replaced.
        return "${OrgBaseUrl}/nodes/${node_id}/users/increase?update_time=${update_time}" +
                "&$limit=${limit}&key=${key}&with_ext=${with_ext}";
    }


    GetUsersIncreaseDao.Result get(long instId, long nodeId, long updateTime, int limit, String key, boolean withExt) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("node_id", nodeId);
        param.put("update_time", updateTime);
        param.put("limit", limit);
        param.put("key", key);
        // withExt goes in as a Boolean, not as the string form that GetUserInfoFromInst uses for
        // with_ext.
        param.put("with_ext", withExt);

        return super.get(param);
    }

    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Result {

        @JsonProperty("key")
        private String mKey;

        /**
         * Each element is read as a DbBeanUserInfo; without an items key the list stays null.
         */
        @JsonProperty("items")
        @JsonDeserialize(contentAs = DbBeanUserInfo.class)
        private List<DbBeanUserInfo> mDbBeanUserInfos;

        public Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List<DbBeanUserInfo> getDbBeanUserInfos() {
            return mDbBeanUserInfos;
        }

        public String getKey() {
            return mKey;
        }
    }

}
