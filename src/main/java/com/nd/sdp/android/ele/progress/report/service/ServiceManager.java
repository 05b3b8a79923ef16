/*
 * Lazily builds one shared Retrofit ProgressApi client. getProgressApi first makes EleReportUrl
 * resolve the base URL, then buildApi wires that endpoint with JSON conversion, the authorization
 * header interceptor, the UC HTTP client and ErrorHandler.
 */
package com.nd.sdp.android.ele.progress.report.service;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.converter.JsonConverter;
import com.nd.sdp.android.ele.progress.report.service.api.ProgressApi;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class ServiceManager {


    private static ProgressApi progressApi;

    /**
     * Runs before every request from the built client; for app key abc the header value is GAEA
     * id="abc". The key is read per request, not when the client is built.
     */
    private static final RequestInterceptor mRequestInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            String gaeaAuthorization = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
            request.addHeader("X-Gaea-Authorization", gaeaAuthorization);
        }
    };

    private ServiceManager() {

    }

    public static ProgressApi getProgressApi() {
        if (progressApi == null) {
            // The URL must be resolved before building because the adapter fixes its endpoint; a
            // URL set afterwards does not reach a client that already exists.
            EleReportUrl.INSTANCE.initUrl();
            progressApi = buildApi(EleReportUrl.INSTANCE.getProgressUrl(), ProgressApi.class);
        }
        return progressApi;
    }

    private static <T> T buildApi(String url, Class<T> clazz) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setRequestInterceptor(mRequestInterceptor)
                .setClient(new UcClient())
                .setErrorHandler(new ErrorHandler())
                .build();

        return restAdapter.create(clazz);
    }

}
