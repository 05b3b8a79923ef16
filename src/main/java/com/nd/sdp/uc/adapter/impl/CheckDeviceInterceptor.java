/*
 * Login-chain step that runs Auth2Manager's device authorization update before login continues,
 * but only when the open_login_device_manage property is true. Success continues the chain and a
 * cancel interrupts it with no cause. A failure interrupts with the ResourceException and then
 * shows the device-limit page. Whatever that page returns leads to the adapter component's logout
 * page. With the property off, the step passes straight through.
 */
package com.nd.sdp.uc.adapter.impl;

import android.app.Activity;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.adapter.ActivityCallback;
import com.nd.sdp.uc.adapter.PageManager;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.ui.activity.UcDeviceUpperLimitedActivity;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.auth2.Auth2Manager;
import com.nd.uc.auth2.IUpdateAuthCallback;

/**
 * 校验设备拦截器
 */
public class CheckDeviceInterceptor implements Interceptor {
    private static final String TAG = "CheckDeviceInterceptor";

    public CheckDeviceInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        // Boolean.valueOf gives true only for the text "true" in any letter case, so the empty
        // default and any other value leave device checking off.
        boolean isOpenLoginDeviceManage = Boolean.valueOf(UcComponentUtils.getProperty("open_login_device_manage", ""));
        if (isOpenLoginDeviceManage) {
            // The context is cast to Activity, so when the check is on, the parameter's context
            // must be an Activity or the cast throws ClassCastException.
            Auth2Manager.getInstance().updateAuth((Activity) interceptorParam.getContext(), 2, null, null, new IUpdateAuthCallback() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess() {
                    callback.onContinue(interceptorParam);
                }

                @Override
                public void onCancel() {
                    callback.onInterrupt(null);
                }

                @Override
                public void onFailed(ResourceException e) {
                    // The chain is interrupted before the device-limit page opens, so that page
                    // and the logout after it run once the chain has already stopped.
                    callback.onInterrupt(e);

                    PageManager.getInstance().startActivity(interceptorParam.getContext(), UcDeviceUpperLimitedActivity.class.getName(), null, new ActivityCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            AppFactory.instance().getIApfPage().goPage(interceptorParam.getContext(),
                                    "cmp://com.nd.sdp.component.adaptercomponent/logout");
                        }
                    });
                }
            });
        } else {
            callback.onContinue(interceptorParam);
        }
    }
}
