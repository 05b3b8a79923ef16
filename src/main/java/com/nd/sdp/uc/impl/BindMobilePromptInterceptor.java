/*
 * Prompts a signed-in user whose mobile flag is 0 to bind one, at most once per configured number
 * of days. process does its checks on the network executor. It compares the stored last-prompt
 * time with bind_mobile_prompt_interval, reads the current user's bind flag, and only then posts a
 * delayed dialog page. The chain continues only when that dialog returns RESULT_OK; each other
 * branch calls onInterrupt.
 */
package com.nd.sdp.uc.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.nd.sdp.uc.adapter.ActivityCallback;
import com.nd.sdp.uc.PageManager;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.ui.activity.UcBindMobileDialogActivity;
import com.nd.sdp.uc.utils.MainLooper;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.frame.util.AppContextUtils;

public class BindMobilePromptInterceptor implements Interceptor {

    private static final String TAG = "BindMobileInterceptor";
    /**
     * Wait of 10,000 ms, i.e. 10 s, between deciding to prompt and opening the dialog.
     */
    private static final int BIND_MOBILE_PROMPT_DELAY_MILLIS = 10000;

    @Override
    public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        Log.i(TAG, "process");

        // 从配置中获取提示的时间间隔
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Interval is in days, with a default of 5.
                int bindMobilePromptInterval = UcComponentUtils.getLoginPageConfig().getPropertyInt("bind_mobile_prompt_interval", 5);
                long lastPromptTime = PreferencesConfig.getInstance(AppContextUtils.getContext()).getBindMobilePromptTime();
                long now = System.currentTimeMillis();
                // 24L forces long arithmetic. 5 days is 432,000,000 ms, while 25 days is
                // 2,160,000,000 ms, which would exceed the int maximum of 2,147,483,647.
                if ((now - lastPromptTime) >= (bindMobilePromptInterval * 24L * 60 * 60 * 1000)) {
                    try {
                        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                        // No signed-in user ends the chain, and the return skips saving the prompt
                        // time, so the check repeats on the next run.
                        if (currentUser == null) {
                            callback.onInterrupt(null);
                            return;
                        }
                        User user = currentUser.getUserInfo();
                        // Only a flag of exactly 0 triggers the prompt. Any other value ends the
                        // chain without a prompt, while the prompt time is still saved below.
                        if (user.getIsbindMobile() == 0) {
                            // The dialog opens from the posted runnable, so the callback fires
                            // only after the delay and the page result. The prompt time below is
                            // saved right away, before the dialog is even shown.
                            MainLooper.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent();
                                    // Request extras go to the dialog, and extras it returns on
                                    // RESULT_OK are merged back into the param.
                                    intent.putExtras(interceptorParam.getExtras());

                                    PageManager.getInstance().startActivity(interceptorParam.getContext(), UcBindMobileDialogActivity.class.getName(),
                                            intent, new ActivityCallback() {
                                                @Override
                                                public void onActivityResult(int resultCode, Intent data) {
                                                    if (resultCode == Activity.RESULT_OK) {
                                                        if (data != null && data.getExtras() != null && !data.getExtras().isEmpty()) {
                                                            interceptorParam.getExtras().putAll(data.getExtras());
                                                        }
                                                        callback.onContinue(interceptorParam);
                                                    } else {
                                                        callback.onInterrupt(null);
                                                    }
                                                }
                                            });

                                }
                            }, BIND_MOBILE_PROMPT_DELAY_MILLIS);
                        } else {
                            callback.onInterrupt(null);
                        }
                    } catch (AccountException e) {
                        // A failed user lookup interrupts the chain but still falls through to
                        // saving the prompt time.
                        callback.onInterrupt(null);
                    }
                    PreferencesConfig.getInstance(AppContextUtils.getContext()).setBindMobilePromptTime(now);
                } else {
                    // Prompted too recently, so the chain is interrupted without touching the
                    // stored time.
                    callback.onInterrupt(null);
                }
            }
        });
    }
}
