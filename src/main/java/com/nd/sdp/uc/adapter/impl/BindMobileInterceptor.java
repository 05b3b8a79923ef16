/*
 * Login-chain step that may require a mobile number to be bound before login continues, with two
 * paths chosen by UcComponentUtils.isSdpMigrated. The migrated path runs only when the login page
 * config sets need_bind_mobile. It asks the SDK, on the network executor, which account still
 * lacks a mobile, then opens the update-mobile page for that account type. The other path checks
 * the user_id and mobile in the parameter's extras, opening the bind-mobile page when an id is
 * present but no mobile. In both, RESULT_OK continues the chain and any other result interrupts it
 * with a null cause.
 */
package com.nd.sdp.uc.adapter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.adapter.ActivityCallback;
import com.nd.sdp.uc.adapter.PageManager;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.ui.activity.UcBindMobileActivity;
import com.nd.sdp.uc.ui.activity.UcUpdateMobileActivity;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.interfaces.ICurrentUser;

public class BindMobileInterceptor implements Interceptor {
    private static final String TAG = "BindMobileInterceptor";

    public BindMobileInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        if (UcComponentUtils.isSdpMigrated()) {
            bindMobile110(interceptorParam, callback);
        } else {
            bindMobile093(interceptorParam, callback);
        }
    }

    private void bindMobile110(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        // A missing key reads as false, so unless configured this path passes straight through.
        boolean bindMobileForceFromConfig = UcComponentUtils.getLoginPageConfig().getPropertyBool("need_bind_mobile", false);
        if (!bindMobileForceFromConfig) {
            callback.onContinue(interceptorParam);
        } else {
            // The SDK lookup runs on the network executor. The continue or interrupt for an empty
            // type or a lookup error is therefore called from that executor's thread.
            ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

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
                    // An empty type means neither account needs a mobile, so the chain continues
                    // without showing a page.
                    if (TextUtils.isEmpty(accountType)) {
                        callback.onContinue(interceptorParam);
                    } else {
                        Intent intent = new Intent();
                        // The page learns which account to bind through the AccountType extra.
                        intent.putExtra("AccountType", accountType);
                        PageManager.getInstance().startActivity(interceptorParam.getContext(), UcUpdateMobileActivity.class.getName(), intent, new ActivityCallback() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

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
     * Picks the account type to bind: the person user's when it exists and its mobile status is 0;
     * otherwise the org user's when it exists and its org-linked account id is 0 or less;
     * otherwise an empty string. For example, a person user with status 1 plus an org user with id
     * 0 gives the org user's type.
     */
    private String getBindingAccountType() throws NdUcSdkException {
        String accountType = "";
        ICurrentUser personUser = NdUc.getIAuthenticationManager().getPersonUser();
        if (personUser != null && personUser.getCurrentUserInfo().getMobileStatus() == 0) {
            accountType = personUser.getAccountType();
        } else {
            ICurrentUser orgUser = NdUc.getIAuthenticationManager().getOrgUser();
            if (orgUser != null && orgUser.getCurrentUserInfo().getAccountIdWithOrgUser() <= 0) {
                accountType = orgUser.getAccountType();
            }
        }
        return accountType;
    }

    private void bindMobile093(final InterceptorParam interceptorParam, final InterceptorCallback callback) {

        /**
         * 需要去绑定手机
         */
        long user_id = interceptorParam.getExtras().getLong("user_id");
        String mobile = interceptorParam.getExtras().getString("mobile");
        // A positive user_id with an empty or absent mobile opens the page. An id of 0 or less, or
        // a mobile already present, continues at once.
        if (user_id > 0 && TextUtils.isEmpty(mobile)) {
            Intent intent = new Intent();
            // All incoming extras are forwarded, so the page receives the same user_id and mobile
            // values.
            intent.putExtras(interceptorParam.getExtras());
            PageManager.getInstance().startActivity(interceptorParam.getContext(), UcBindMobileActivity.class.getName(), intent, new ActivityCallback() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK) {
                        // Extras returned by the page are merged into the parameter's extras,
                        // overwriting same-named keys, so later steps see them. An absent or empty
                        // result leaves the extras untouched.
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
}
