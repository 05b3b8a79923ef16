/*
 * Login-chain step that runs UcComponentUtils.doLoginSuccessCommands on the calling thread and
 * then passes the unchanged parameter to the next step; it never calls onInterrupt.
 */
package com.nd.sdp.uc.adapter.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.utils.UcComponentUtils;

public class ApfCommandInterceptor implements Interceptor {

    private static final String TAG = "ApfCommandInterceptor";

    public ApfCommandInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void process(InterceptorParam interceptorParam, InterceptorCallback callback) {
        UcComponentUtils.doLoginSuccessCommands();
        callback.onContinue(interceptorParam);
    }
}
