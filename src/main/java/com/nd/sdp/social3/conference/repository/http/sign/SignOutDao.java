package com.nd.sdp.social3.conference.repository.http.sign;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.entity.UserSignDetail;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户签退 Dao
 */

public class SignOutDao extends SignBasicRestDao<UserSignDetail> {

    public SignOutDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/clock/sign/out/${clock_id}";
    }

    /**
     * 用户签退
     * @param bizContextId 多用户 biz context id
     * @param lng 经度
     * @param lat 纬度
     * @param address 位置
     * @param clockId 打卡 id
     * @return 打卡响应详情
     * @throws DaoException DaoException
     */
    public UserSignDetail signOut(String bizContextId, double lng, double lat, String address, long clockId) throws DaoException {
        // Same body as sign-in: the longitude, latitude and address of the user at sign-out.
        Map<String, Object> data = new HashMap<>();
        data.put("lng", lng);
        data.put("lat", lat);
        data.put("address", address);

        Map<String, Object> pathParams = new HashMap<>();
        pathParams.put("clock_id", clockId);

        Map<String, Object> extraOptions = getOptions(bizContextId);
        // Sent as PATCH to the sign-out path, unlike the POST used for sign-in; clock_id fills
        // ${clock_id}.
        return patch(getResourceUri(), data, pathParams, UserSignDetail.class, extraOptions);
    }
}
