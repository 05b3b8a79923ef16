/*
 * Two background UC operations. getUserById loads a UC user and hands a UcUserInfo to the caller's
 * callback. register posts the current user to the user host and only logs the outcome.
 */
package com.nd.pbl.pblcomponent.base.uc;

import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.sdk.dao.base.PblEnv;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;

/**
 * UC 用户：按编号取用户；新注册的用户在生活组件的用户服务（userHost）上登记
 */
public final class UcCmd {

    private static final String TAG = "UcCmd";

    private UcCmd() {
    }

    /**
     * uid must be a decimal long, or Long.parseLong throws inside execute. A null user from
     * UCManager yields a null result.
     */
    public static void getUserById(StarCallBack<UcUserInfo> callBack, final String uid) {
        StarCommandHelper.doHttpCommand(new StarRequest<UcUserInfo>() {
            @Override
            public UcUserInfo execute() throws Exception {
                User user = UCManager.getInstance().getUserById(Long.parseLong(uid), null);
                return user == null ? null : new UcUserInfo(user);
            }
        }, callBack);
    }

    /**
     * 当前用户在用户服务上登记（失败只记日志，下次登录时再登记）
     */
    public static void register() {
        // A user id of zero or less skips registration entirely.
        if (URLParam.getUserId() <= 0) {
            return;
        }
        StarCommandHelper.doHttpCommand(new StarRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                // An empty-body POST to userHost + "/v0.1/users/register"; the response map is
                // only logged.
                return getDao().doPost(PblEnv.getInstance().getUserHost() + "/v0.1/users/register",
                        new HashMap<String, Object>(), null, HashMap.class);
            }
        }, new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap result) {
                Logger.i(TAG, "registered " + result);
            }

            @Override
            public void onFail(Exception e) {
                // Failures are logged and not retried here.
                Logger.w(TAG, "register failed: " + e.getMessage());
            }
        });
    }
}
