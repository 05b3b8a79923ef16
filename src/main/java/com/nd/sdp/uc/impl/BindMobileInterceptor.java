/*
 * Decides whether the login chain must stop so the user can bind or verify a mobile number.
 * process picks one of two flows by UcComponentUtils.isSdpMigrated. bindMobile093 reads user_id
 * and mobile from the request extras and opens the bind page when a known user has no mobile.
 * bindMobile110 checks the need_bind_mobile config flag and then, on the network executor, asks
 * getBindingAccountType which account type still needs verifying. Each branch ends by calling
 * onContinue to let the chain proceed or onInterrupt to stop it, and a page result of RESULT_OK
 * maps to onContinue.
 */
package com.nd.sdp.uc.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.uc.adapter.ActivityCallback;
import com.nd.sdp.uc.PageManager;
import com.nd.sdp.uc.auth.UCPersonCurrentUser;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.ui.activity.UcBindMobileActivity;
import com.nd.sdp.uc.ui.activity.UcUpdateMobileActivity;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;
import com.nd.uc.authentication.UCAuthenticationManager;
import com.nd.uc.authentication.model.LoginResult;

public class BindMobileInterceptor implements Interceptor {

    private static final String TAG = "BindMobileInterceptor";

    @Override
    public void process(InterceptorParam interceptorParam, final InterceptorCallback callback) {
        if (UcComponentUtils.isSdpMigrated()) {
            bindMobile110(interceptorParam, callback);
        } else {
            bindMobile093(interceptorParam, callback);
        }
    }

    /**
     * Stops only when user_id is positive and mobile is empty or missing. For example, user_id 0
     * or a non-empty mobile continues at once. Bundle.getLong returns 0 for an absent key, so a
     * missing user_id also continues.
     */
    private void bindMobile093(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        long userId = interceptorParam.getExtras().getLong("user_id");
        String mobile = interceptorParam.getExtras().getString("mobile");
        if (userId > 0 && TextUtils.isEmpty(mobile)) {
            Intent intent = new Intent();
            // The bind page receives a copy of all request extras, and a cancelled page interrupts
            // with no exception.
            intent.putExtras(interceptorParam.getExtras());
            PageManager.getInstance().startActivity(interceptorParam.getContext(), UcBindMobileActivity.class.getName(),
                    intent, new ActivityCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            if (resultCode == Activity.RESULT_OK) {
                                // On RESULT_OK, any extras the page returns are merged back into
                                // the same param, so later interceptors in the chain see them.
                                if (data != null && data.getExtras() != null && !data.getExtras().isEmpty()) {
                                    interceptorParam.getExtras().putAll(data.getExtras());
                                }
                                callback.onContinue(interceptorParam);
                            } else {
                                callback.onInterrupt(null);
                            }
                        }
                    });
        } else {
            Log.i(TAG, "callback.onContinue");
            callback.onContinue(interceptorParam);
        }
    }

    /**
     * 绑定
     */
    private void bindMobile110(final InterceptorParam interceptorParam, final InterceptorCallback callback) {

        boolean bindMobileForceFromConfig = UcComponentUtils.getLoginPageConfig().getPropertyBool("need_bind_mobile", false);
        if (!bindMobileForceFromConfig) { // key中更改强制绑定不存在或者为false
            callback.onContinue(interceptorParam);
        } else {
            // The lookup in getBindingAccountType includes getUserInfoFromNet, so it runs on the
            // network executor rather than on the calling thread.
            ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String accountType;
                    try {
                        accountType = getBindingAccountType();
                    } catch (Exception e) {
                        Logger.w(TAG, e.getMessage());
                        callback.onInterrupt(e);
                        return;
                    }

                    // An empty type means nothing needs verifying, so no page is shown.
                    if (TextUtils.isEmpty(accountType)) {
                        callback.onContinue(interceptorParam);
                    } else {
                        Intent intent = new Intent();
                        // The update page is told which account type to verify through the
                        // AccountType extra. Unlike the 093 flow, extras it returns are not merged
                        // into the param.
                        intent.putExtra("AccountType", accountType);

                        PageManager.getInstance().startActivity(interceptorParam.getContext(), UcUpdateMobileActivity.class.getName(),
                                intent, new ActivityCallback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                        if (resultCode == Activity.RESULT_OK) {
                                            callback.onContinue(interceptorParam);
                                        } else {
                                            callback.onInterrupt(null);
                                        }
                                    }
                                });
                    }

                }
            });
        }
    }

    /**
     * Returns "person", "org" or "". The result for argument 1 (personLoginResult) is checked
     * first, so if both results exist only the person check runs. That check flags any
     * getIsbindMobile value other than 1, e.g. 0 or 2. The org check uses the uid of
     * getCurrentLoginResult, not of orgLoginResult, and flags an account id of 0 or below.
     */
    private String getBindingAccountType() throws AccountException, OrgException, DaoException {
        String account_type = "";
        LoginResult loginResult = UCAuthenticationManager.getInstance().getCurrentLoginResult();
        LoginResult personLoginResult = UCAuthenticationManager.getInstance().getLoginResult(1);
        LoginResult orgLoginResult = UCAuthenticationManager.getInstance().getLoginResult(0);

        if (personLoginResult != null) {
            User user = UCPersonCurrentUser.getInstance().getUserInfo(true);
            if (user.getIsbindMobile() != 1) { // 手机号未通过验证
                account_type = "person";
            }
        } else if (orgLoginResult != null) {
            UserInfo userInfo = Org.getIOrgManager().getUserInfoFromNet(Long.valueOf(loginResult.getUid()));
            if (userInfo.getAccountId() <= 0) { // 绑定状态未通过验证
                account_type = "org";
            }
        } else {
            throw new IllegalArgumentException("LoginResult is error!");
        }
        return account_type;
    }
}
