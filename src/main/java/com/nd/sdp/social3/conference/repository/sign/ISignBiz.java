package com.nd.sdp.social3.conference.repository.sign;

import com.nd.sdp.social3.conference.entity.UserSignDetail;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * ==========================================
 * [Description]:签到接口
 * ==========================================
 */
public interface ISignBiz {

    /**
     * 用户签到
     * @param bizContextId 业务上下文id
     * @param lng 签到地点的经度
     * @param lat 签到地点的纬度
     * @param address 签到地点的描述
     * @param clockId 打卡id
     * @throws DaoException
     */
    UserSignDetail signIn(String bizContextId, double lng, double lat, String address, long clockId) throws DaoException;

    /**
     * 用户签退
     * @param bizContextId 业务上下文id
     * @param lng 签退地点的经度
     * @param lat 签退地点的纬度
     * @param address 签退地点的描述
     * @param clockId 打卡id
     * @throws DaoException
     */
    UserSignDetail signOut(String bizContextId, double lng, double lat, String address, long clockId) throws DaoException;

    /**
     * 获取当前用户的签到签退信息
     * @param bizContextId 业务上下文id
     * @param clockId 打卡id
     * @throws DaoException
     */
    UserSignDetail getUserSignDetail(String bizContextId, long clockId) throws DaoException;

}
