/*
 * Fetches several users in one POST whose JSON body holds the requested user ids, and reads the
 * reply's items into a UserInfoList of UserInfoInternal. The query fixes with_ext to false, so
 * extended fields are never requested through this path.
 */
package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.UserInfoInternal;

import java.util.HashMap;
import java.util.List;

class MultiGetUserInfosDao extends RestDao<MultiGetUserInfosDao.UserInfoList> {

    MultiGetUserInfosDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${OrgBaseUrl}/users/actions/batch?with_ext=false";
    }

    MultiGetUserInfosDao.UserInfoList multiGet(long instId, List<Long> usernames) throws DaoException {
        HashMap<String, Object> requestParams = new HashMap<>();
        // The list goes out under user_ids, so ids 7 and 9 give the body {"user_ids":[7,9]}.
        requestParams.put("user_ids", usernames);

        HashMap<String, Object> param = new HashMap<>();
        // No bind parameters are passed, since the URI has no per-call placeholder.
        return post(getResourceUri(), requestParams, null, UserInfoList.class);
    }

    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class UserInfoList {

        UserInfoList() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Wraps a list the caller already holds, without parsing any JSON.
         */
        UserInfoList(List<UserInfoInternal> userInfos) {
            mUserInfos = userInfos;
        }

        /**
         * Each element is read as a UserInfoInternal; without an items key the list stays null.
         */
        @JsonProperty("items")
        @JsonDeserialize(contentAs = UserInfoInternal.class)
        private List<UserInfoInternal> mUserInfos;

        List<UserInfoInternal> getUserInfos() {
            return mUserInfos;
        }
    }

}
