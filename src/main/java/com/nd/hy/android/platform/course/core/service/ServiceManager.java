/*
 * Builds and caches the Retrofit client for the user-data service. The first getUserDataApi call
 * runs EleCourseUrl's one-time URL setup. It then creates the client with the JSON converter, the
 * UC HTTP client, the error handler and a header interceptor. Later calls return the cached
 * instance, so a URL changed afterwards does not reach it.
 */
package com.nd.hy.android.platform.course.core.service;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.platform.course.core.service.api.UserDataApi;
import com.nd.hy.ele.common.widget.util.CommonJsonConverter;
import com.nd.hy.ele.common.widget.util.CommonRetrofitErrorHandler;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * 服务管理类
 */
public class ServiceManager {

    private static UserDataApi userDataApi;

    private ServiceManager() {
    }

    public static UserDataApi getUserDataApi(){
        if(userDataApi == null) {
            // Must run before the URL is read, since the URL is only set by SdpConfigUtil.initUrl.
            EleCourseUrl.INSTANCE.initUrl();
            userDataApi = buildApi(EleCourseUrl.INSTANCE.getUserDataUrl(), UserDataApi.class);
        }
        return userDataApi;
    }

    private static <T> T buildApi(String url, Class<T> clazz) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .setConverter(new CommonJsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setRequestInterceptor(mRequestInterceptor)
                .setClient(new UcClient())
                .setErrorHandler(new CommonRetrofitErrorHandler())
                .build();
        return restAdapter.create(clazz);
    }

    /** gaea认证拦截器*/
    private static final RequestInterceptor mRequestInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            // Rebuilt on every request from the current sync app key; a key of abc yields GAEA
            // id="abc".
            String gaeaAuthorization = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
            request.addHeader("X-Gaea-Authorization", gaeaAuthorization);
        }
    };
}
