/*
 * Checks, once the SDP migration is in effect, that a person-level user is signed in, and sends
 * the user to the person login page when none is. The account id tied to the current org user is
 * looked up on the network executor and passed to that page. An OK result merges the page's
 * returned extras into the interceptor parameters and continues the chain; any other result
 * interrupts it. When migration is off or a person user already exists, the chain continues at
 * once on the calling thread.
 */
package com.nd.sdp.uc.adapter.impl;

import android.app.Activity;
import android.content.Intent;

import com.nd.sdp.uc.adapter.ActivityCallback;
import com.nd.sdp.uc.adapter.PageManager;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.ui.activity.UcPersonLoginActivity;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;

/**
 * 检测是否已登录个人身份，未登录时跳转个人登录页
 */

public class CheckPersonLoginInterceptor implements Interceptor {
    private static final String TAG = CheckPersonLoginInterceptor.class.getSimpleName();
    @Override
    public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        // Only migrated setups that lack a person user are intercepted; every other case falls
        // through to the plain continue below.
        if (UcComponentUtils.isSdpMigrated() && NdUc.getIAuthenticationManager().getPersonUser() == null) {
            // The account lookup may block on the network, so the callback fires later, from this
            // executor thread or from the activity result.
            ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        long openIdAccountId = NdUc.getIAuthenticationManager().getOrgUser().getCurrentUserInfo().getAccountIdWithOrgUser();
                        // A zero account id leaves nothing to log into, so the chain stops with a
                        // null cause rather than an exception.
                        if (openIdAccountId == 0) {
                            callback.onInterrupt(null);
                            return;
                        }
                        Intent intent = new Intent();
                        // The login page receives the account id under the "account_id" key.
                        intent.putExtra("account_id", openIdAccountId);
                        PageManager.getInstance().startActivity(interceptorParam.getContext(), UcPersonLoginActivity.class.getName(), intent, new ActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                                if (resultCode == Activity.RESULT_OK) {
                                    if (data != null && data.getExtras() != null && !data.getExtras().isEmpty()) {
                                        // putAll overwrites any keys already present, so values
                                        // returned by the login page win over earlier ones for
                                        // later interceptors.
                                        interceptorParam.getExtras().putAll(data.getExtras());
                                    }
                                    callback.onContinue(interceptorParam);
                                } else {
                                    callback.onInterrupt(null);
                                }
                            }
                        });
                    } catch (NdUcSdkException e) {
                        // An SDK failure during the lookup stops the chain and hands the exception
                        // to the caller.
                        callback.onInterrupt(e);
                    }
                }
            });
        } else {
            callback.onContinue(interceptorParam);
        }

    }
}
