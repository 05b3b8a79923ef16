/*
 * Login-chain step that waits for AppFactory's afterLogin work for the current user id before
 * continuing, and records how long it took. The call hands over a listener, and the chain resumes
 * only from that listener. Both success and failure continue the chain, so a failed afterLogin
 * does not stop login.
 */
package com.nd.sdp.uc.adapter.impl;

import android.util.Log;

import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * appfactory拦截器
 */
public class AppFactoryInterceptor implements Interceptor {
    private static final String TAG = "AppFactoryInterceptor";

    public AppFactoryInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        // Start time is captured before the call, and each callback subtracts it to get elapsed
        // milliseconds. For example, a start at 1000 and a callback at 1350 give 350.
        final long t = System.currentTimeMillis();
        Logger.i(TAG, "AppFactory.instance().afterLogin start");
        AppFactory.instance().afterLogin(UCManager.getInstance().getCurrentUserId(), new ILoaderListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess() {
                Logger.i(TAG, "AppFactory.instance().afterLogin success \u5904\u7406\u65f6\u95f4:" + (System.currentTimeMillis() - t) + "ms");
                Log.i("testper", "动态换肤afterLogin----------------------" + (System.currentTimeMillis() - t));
                // The elapsed time is passed as a string to close the data-collection trace.
                // onFailed records the same figure before continuing.
                DataCollection.stopMethodTracing(interceptorParam.getContext(), "appFactoryPerformance", "app_life_timeskin_loader", (System.currentTimeMillis() - t) + "");
                callback.onContinue(interceptorParam);
            }

            @Override
            public void onFailed() {
                Logger.i(TAG, "AppFactory.instance().afterLogin failed \u5904\u7406\u65f6\u95f4:" + (System.currentTimeMillis() - t) + "ms");
                Log.i("testper", "动态换肤afterLogin----------------------" + (System.currentTimeMillis() - t));
                DataCollection.stopMethodTracing(interceptorParam.getContext(), "appFactoryPerformance", "app_life_timeskin_loader", (System.currentTimeMillis() - t) + "");
                callback.onContinue(interceptorParam);
            }

            // onStart takes no action; only the success and failure callbacks move the chain on.
            @Override
            public void onStart() {

            }
        });
    }
}
