/*
 * Pages through the users of one node by way of the cached detail data layer. get maps offset,
 * limit and a count flag onto the $offset, $limit and $count query values. It returns a UserInfos
 * holding that page of users and, when the response has one, the total count. UserInfos is also
 * the result type of SearchUserDao.
 */
package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.internal.bean.UserInfoInternal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetUserInfosDao extends CacheDao<GetUserInfosDao.UserInfos>{

    GetUserInfosDao() {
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
        return super.getDefaultDetailDefine().withApi("${OrgBaseUrl}/nodes/${node_id}/users?$offset=${offset}&$limit=${limit}&$count=${count}&with_ext=${with_ext}")
                .withExpire(86400);
    }

    GetUserInfosDao.UserInfos get(long instId, long nodeId, int offset, int limit, boolean needCount, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("node_id", nodeId);
        param.put("offset", offset);
        param.put("limit", limit);
        // needCount is stored as a string, so false gives "false" as the $count query value.
        param.put("count", "" + needCount);

        return get(getDefaultDetailDataLayer(), param, forceNet);
    }

    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class UserInfos {
        UserInfos(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        /**
         * Wraps an existing list without parsing JSON; the count then stays at -1.
         */
        UserInfos(List<UserInfoInternal> userInfos) {
            mUserInfos = userInfos;
        }

        /**
         * Starts at -1 and keeps that value when the response has no count key, which keeps an
         * absent count apart from a real 0.
         */
        @JsonProperty("count")
        private int mCount = -1;

        @JsonProperty("items")
        @JsonDeserialize(contentAs = UserInfoInternal.class)
        private List<UserInfoInternal> mUserInfos;

        int getCount() {
            return mCount;
        }

        List<UserInfoInternal> getUserInfos() {
            return mUserInfos;
        }

    }
}
