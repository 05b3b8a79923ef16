package com.nd.sdp.android.proxylayer.ucProxy;

import com.nd.sdp.android.proxylayer.Sortable;

/**
 * 用户中心相关代理
 * 群组、常联系人等服务，需要获取用户身份信息，此代理提供获取用户信息的接口
 *
 */
public interface IUCProxy extends Sortable {

    /**
     * 获取当前用户身份信息。
     */
    IUser getCurrentUser();

    /**
     * 获取Uc系统的时间戳
     */
    long getServerTime();

    /**
     * 更新Uc系统的时间戳
     *
     * @return 是否更新成功
     */
    boolean updateServerTime();

    /**
     * 获取当前用户身份信息
     */
    AuthInf getAuthInfo() throws Exception;

    /**
     * 获取通用信息
     */
    ClientInf getClientInfo();

    /**
     * 刷新当前Token
     */
    boolean refreshToken();
}
