/*
 * Fetches one user's clock detail for a given clock id with a GET to
 * "/clock/user/detail/{clock_id}" on the sign service host that SignBasicRestDao's getResourceUri
 * provides. The reply is deserialized into a UserSignDetail.
 */
package com.nd.sdp.social3.conference.repository.http.sign;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.UserSignDetail;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户打卡详情 Dao
 */

public class SignUserDetailDao extends SignBasicRestDao<UserSignDetail> {

    public SignUserDetailDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/clock/user/detail/${clock_id}";
    }

    /**
     * 获取用户打卡详情
     * @param bizContextId 多用户 biz context id
     * @param clockId 打卡 id
     * @return 打卡详情
     * @throws DaoException DaoException
     */
    public UserSignDetail getSignDetail(String bizContextId, long clockId) throws DaoException {
        Map<String, Object> pathParams = new HashMap<>();
        // The key "clock_id" must match the ${clock_id} placeholder in getPath; the long is put as
        // is and turned into text when the path is filled.
        pathParams.put("clock_id", clockId);

        Map<String, Object> extraOptions = getOptions(bizContextId);

        return get(getResourceUri(), pathParams, UserSignDetail.class, extraOptions);
    }
}
