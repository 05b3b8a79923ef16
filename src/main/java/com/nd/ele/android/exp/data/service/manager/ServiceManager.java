/*
 * Static holder that builds one Retrofit 1 OnlineExamApi client on first use and reuses it
 * afterwards. buildApi sets up the RestAdapter with the endpoint URL, a Jackson-based converter,
 * the UcClient HTTP client, ExpRequestInterceptor for each request and BasicErrorHandler for
 * failures, and turns logging off.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.common.BasicErrorHandler;
import com.nd.ele.android.exp.data.config.ExpDataConfig;
import com.nd.ele.android.exp.data.config.ExpRequestInterceptor;
import com.nd.ele.android.exp.data.service.api.OnlineExamApi;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.ele.common.widget.util.CommonJsonConverter;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RestAdapter;

public class ServiceManager {

    /**
     * Cached after the first getOnlineExamApi call. The URL is read from ExpDataConfig only then,
     * so a later change to that URL does not reach this client.
     */
    private static OnlineExamApi onlineExamApi;

    private ServiceManager() {
    }

    /**
     * 获取在线考试api
     */
    public static OnlineExamApi getOnlineExamApi() {
        if (onlineExamApi == null) {
            onlineExamApi = buildApi(OnlineExamApi.class, ExpDataConfig.getInstance().getOnlineExamApiUrl());
        }
        return onlineExamApi;
    }


    /**
     * Generic, so any Retrofit interface can be built with the same settings. The empty Log
     * implementation together with LogLevel.NONE keeps requests and responses out of the log.
     */
    private static <T> T buildApi(Class<T> service, String url) {
        return new RestAdapter.Builder()
                .setEndpoint(url)
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String msg) {
                    }
                })
                .setConverter(new CommonJsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setClient(new UcClient())
                .setRequestInterceptor(new ExpRequestInterceptor())
                .setErrorHandler(new BasicErrorHandler())
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build()
                .create(service);
    }


}
