/*
 * Builds and caches the Retrofit client for the resource-configuration service.
 * getResourceConfigClientApi creates the API once, on its first call, from the URL held by
 * TempUrl, and returns the same instance after that. buildApi gives every adapter it makes the
 * same static header interceptor and the same UcClient, plus a Jackson converter, a debug logger
 * and a RetrofitErrorHandler.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.service;

import android.support.annotation.NonNull;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.hy.android.refactor.elearning.carlibrary.TempUrl;
import com.nd.hy.android.refactor.elearning.carlibrary.api.ResourceConfigClientApi;
import com.nd.hy.android.refactor.elearning.carlibrary.requst.common.JsonConverter;
import com.nd.hy.android.refactor.elearning.carlibrary.requst.common.RetrofitErrorHandler;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.android.uc.client.UcClientInterceptor;

import java.util.Map;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * ResourceConfigServiceManger 【模板的网络获取】
 */
public enum ResourceConfigServiceManger {
    INSTANCE;

    /**
     * Cached API instance, assigned only in getResourceConfigClientApi; it stays null until the
     * first call and is not reset afterwards.
     */
    private static ResourceConfigClientApi mResourceConfigClientApi;

    private static final RequestInterceptor mRequestInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade pRequestFacade) {
            // The header value wraps the sync app key in quotes, e.g. key abc gives GAEA id="abc".
            // The key is read on every request, so a changed key applies without rebuilding the
            // client.
            String gaeaAuthorization = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
            pRequestFacade.addHeader("X-Gaea-Authorization", gaeaAuthorization);
        }
    };

    private static final Client mClient = new UcClient(null, new UcClientInterceptor() {
        @Override
        public void onRebuildHeaders(@NonNull NetworkRequest request, @NonNull Map<String, String> headers) {
            // The super call runs first, so the Accept header put afterwards overrides any Accept
            // value the default rebuild set.
            super.onRebuildHeaders(request, headers);
            headers.put("Accept", "application/json");
        }
    });


    public static ResourceConfigClientApi getResourceConfigClientApi() {
        if (mResourceConfigClientApi == null) {
            TempUrl.INSTANCE.checkHasInit();
            // The URL is read only when the client is first built, so a later change to the
            // resource config URL does not reach the cached client.
            mResourceConfigClientApi = buildApi(TempUrl.INSTANCE.getResourceConfigUrl(), ResourceConfigClientApi.class);
        }
        return mResourceConfigClientApi;
    }


    /**
     * Builds a new adapter on every call and does not cache it; only getResourceConfigClientApi
     * keeps the result.
     */
    public static <T> T buildApi(String url, Class<T> clazz) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .setLog(new DefaultLogger())
                .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setRequestInterceptor(mRequestInterceptor)
                .setClient(mClient)
                .setErrorHandler(new RetrofitErrorHandler())
                .build();
        return restAdapter.create(clazz);
    }

    /**
     * Sends each Retrofit log line to HermesLogger's debug output.
     */
    private static class DefaultLogger implements RestAdapter.Log {
        @Override
        public void log(String message) {
            HermesLogger.D.print(message);
        }
    }
}
