package com.nd.sdp.social3.conference.repository.http.sign;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.UserSignDetail;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户签到 Dao
 */

public class SignInDao extends SignBasicRestDao<UserSignDetail> {

    public SignInDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/clock/sign/in/${clock_id}";
    }

    /**
     * 用户签到
     * @param bizContextId 多用户 biz context id
     * @param lng 经度
     * @param lat 纬度
     * @param address 位置
     * @param clockId 打卡 id
     * @return 打卡响应详情
     * @throws DaoException DaoException
     */
    public UserSignDetail signIn(String bizContextId, double lng, double lat, String address, long clockId) throws DaoException {
        // The location fields form the request body, while clock_id only fills ${clock_id} in the
        // path.
        Map<String, Object> data = new HashMap<>();
        data.put("lng", lng);
        data.put("lat", lat);
        data.put("address", address);

        Map<String, Object> pathParams = new HashMap<>();
        pathParams.put("clock_id", clockId);

        Map<String, Object> extraOptions = getOptions(bizContextId);
        // Sign-in is sent as POST; sign-out sends the same body with PATCH.
        return post(getResourceUri(), data, pathParams, UserSignDetail.class, extraOptions);
    }
}
