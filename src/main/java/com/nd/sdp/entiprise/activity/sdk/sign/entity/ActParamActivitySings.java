/*
 * Request body for ActSignDao.signs; callers fill the public fields directly before posting.
 */
package com.nd.sdp.entiprise.activity.sdk.sign.entity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 提交签到 请求实体类
 */

public class ActParamActivitySings {
    //签到目标id
    public String activity_id;
    //用户id
    public String uid;
    //签到类型
    public int sign_type;
    //坐标（经度）
    public String lng;
    //坐标（纬度）
    public String lat;
    /**
     * Posted as 0 unless the caller sets another value.
     */
    public int warning_ignore = 0;

    public ActParamActivitySings() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
