/*
 * Builds one Retrofit client for ResourceApi on first use and caches it. Its base URL comes from
 * EfvUrl, which SdpConfigUtil.initUrl fills in and marks as initialised. Every request passes a
 * shared interceptor that adds a Gaea authorization header and goes out through UcClient, with
 * bodies and errors handled by the common converter and error handler.
 */
package com.nd.sdp.android.efv.service;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.ele.common.widget.util.CommonJsonConverter;
import com.nd.hy.ele.common.widget.util.CommonRetrofitErrorHandler;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class ServiceManager {

    /**
     * This runs per request, so the app key is read again each time rather than fixed when the
     * client is built.
     */
    private static final RequestInterceptor mRequestInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            final String gaeaAuthorization =
                    "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
            request.addHeader("X-Gaea-Authorization", gaeaAuthorization);
        }
    };

    private static ResourceApi resourceApi;

    private ServiceManager() {
    }

    public static ResourceApi getResourceApi() {
        // The client is built only once, so a resource URL changed after the first call never
        // reaches it.
        if (resourceApi == null) {
            EfvUrl.INSTANCE.checkHasInit();
            resourceApi = buildApi(EfvUrl.INSTANCE.getResourceUrl(), ResourceApi.class);
        }
        return resourceApi;
    }

    /**
     * 利用Retrofit构建API
     *
     * @param url   url
     * @param clazz clazz
     * @return API
     */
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
}
