/*
 * Public entry for user lookups. Each method builds a fresh DAO for a single call and returns its
 * result. On DaoException it logs the message at warning level and rethrows it as NdUcSdkException
 * via ExceptionUtil. Only DaoException is converted; runtime exceptions pass through unchanged.
 */
package com.nd.uc.account.internal.net.request.user;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.entity.UserInternal;
import com.nd.uc.account.internal.bean.response.org.ResponseUserList;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;

import java.util.List;

public class UserApi {

    private static final String TAG = UserApi.class.getSimpleName();

    public UserApi() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取用户信息
     * 接口:{@link GetUserInfoDao}
     *
     * @return 用户信息
     * @throws NdUcSdkException Sdk异常
     */
    public UserInternal getUserInfo(long userId, boolean withExt, boolean withTag, boolean forceNet) throws NdUcSdkException {
        try {
            UserInternal user = new GetUserInfoDao().get(userId, withExt, withTag, forceNet);
            return user;
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 批量获取用户 {@link GetUserInfosDao}
     *
     * @return 用户信息
     * @throws NdUcSdkException Sdk异常
     */
    public ResponseUserList getUserInfos(List<Long> nodeIds, boolean withExt) throws NdUcSdkException {
        try {
            // nodeIds is passed on as the list of user ids for the batch request.
            ResponseUserList list = new GetUserInfosDao().get(nodeIds, withExt);
            return list;
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }
}
