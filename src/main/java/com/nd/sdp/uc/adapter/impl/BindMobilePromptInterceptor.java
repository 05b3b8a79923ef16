/*
 * Login-chain step that reminds a signed-in user without a bound mobile to bind one, at most once
 * per configured number of days. On the network executor it compares the saved last-prompt time
 * with now and loads the user's info through UCManager. When the mobile is unbound, it schedules
 * the bind dialog on the main looper after a fixed delay. The chain continues only when that
 * dialog returns RESULT_OK. The other outcomes shown, including skipping the prompt, call
 * onInterrupt with null.
 */
package com.nd.sdp.uc.adapter.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.adapter.ActivityCallback;
import com.nd.sdp.uc.adapter.PageManager;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.ui.activity.UcBindMobileDialogActivity;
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

    /**
     * 绑定手机框的默认首次显示时间间隔.
     */
    private static final int BIND_MOBILE_PROMPT_DELAY_MILLIS = 10 * 1000;

    private static final String TAG = "BindMobileInterceptor";

    public BindMobilePromptInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        Log.i(TAG, "process");
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {

                /**
                 * 查询配置,是否有定时提示这件事情.默认定时间隔为5天提示一次
                 */
                int bindMobilePromptInterval = UcComponentUtils.getLoginPageConfig().getPropertyInt("bind_mobile_prompt_interval", 5);
                long lastPromptTime = PreferencesConfig.getInstance(AppContextUtils.getContext()).getBindMobilePromptTime();
                long now = System.currentTimeMillis();
                // Days become milliseconds in long arithmetic: 24L widens the product. The default
                // of 5 gives 432,000,000 ms, and 30 gives 2,592,000,000 ms without hitting the int
                // limit of 2,147,483,647. Inside the window the step stops, and the saved time is
                // left as it was.
                if (now - lastPromptTime < bindMobilePromptInterval * 24L * 60 * 60 * 1000) {
                    callback.onInterrupt(null);
                } else {

                    try {
                        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                        // When no one is signed in, the step interrupts and returns before the
                        // prompt time is saved, so the next run is not held back by the interval.
                        if (currentUser == null) {
                            /**
                             * 当前未登录
                             */
                            callback.onInterrupt(null);
                            return;
                        }

                        User user = currentUser.getUserInfo();
                        // A bind status of 0 counts as unbound; any other value skips the prompt.
                        if (user.getIsbindMobile() == 0) {
                            /**
                             * 绑定手机
                             */
                            MainLooper.getInstance().postDelayed(new Runnable() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void run() {
                                    // Runs on the main looper 10,000 ms after scheduling, by which
                                    // point the prompt time has already been saved below.
                                    Intent intent = new Intent();
                                    intent.putExtras(interceptorParam.getExtras());
                                    PageManager.getInstance().startActivity(interceptorParam.getContext(), UcBindMobileDialogActivity.class.getName(), intent, new ActivityCallback() {
                                        {
                                            if (Boolean.FALSE) {
                                                System.out.println(Hack.class);
                                            }
                                        }

                                        @Override
                                        public void onActivityResult(int resultCode, Intent data) {
                                            if (resultCode == Activity.RESULT_OK) {
                                                if (data != null && data.getExtras() != null && !data.getExtras().isEmpty()) {
                                                    // Returned extras are merged into the parameter so
                                                    // later steps can read them.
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
                        // A failure to load the user info interrupts the chain without passing the
                        // exception on.
                        callback.onInterrupt(null);
                    }

                    // Reached after the unbound, bound and AccountException cases alike, so the
                    // interval restarts even when the mobile is already bound or loading failed.
                    PreferencesConfig.getInstance(AppContextUtils.getContext()).setBindMobilePromptTime(now);
                }
            }
        });



    }
}
