/*
 * Refreshes the current user's profile on the common executor, then records the account from the
 * param extras as login info and continues the chain.
 */
package com.nd.sdp.uc.impl;

import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 刷新当前用户信息并保存登录信息
 */
public class SaveLoginInfoInterceptor implements Interceptor {
    private static final String TAG = "SaveLoginInfo";
    @Override
    public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        ExecutorsHelper.instance().getCommonExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // With no logged-in user the refresh is skipped, but the login info is still
                // saved.
                if(UCManager.getInstance().getCurrentUser() != null) {
                    try {
                        // A failed refresh is only logged, so a stale profile does not block the
                        // flow.
                        UCManager.getInstance().getCurrentUser().getUserInfo(true);
                    } catch (AccountException e) {
                        //不处理，回调流程无影响
                        Logger.w(TAG, e.getErrorMessage());
                    }
                }
                //保存登录信息
                UcComponentUtils.setLoginInfo(interceptorParam.getExtras().getString("account"));
                // This interceptor has no interrupt path; the param goes on unchanged.
                callback.onContinue(interceptorParam);
            }
        });

    }
}
