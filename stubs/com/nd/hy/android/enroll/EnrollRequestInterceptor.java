// Stand-in for the enroll module's request interceptor (absent from the sources): each request carries the
// e-learning project's app key (X-Gaea-Authorization) when one is set.
package com.nd.hy.android.enroll;

import android.text.TextUtils;

import com.nd.hy.android.frame.ElearningConfigs;

import retrofit.RequestInterceptor;

public class EnrollRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        String appKey = ElearningConfigs.getSyncAppKey();
        if (!TextUtils.isEmpty(appKey)) {
            request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + appKey + "\"");
        }
    }
}
