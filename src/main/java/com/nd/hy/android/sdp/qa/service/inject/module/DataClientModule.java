/*
 * Supplies the Retrofit pieces that the data component injects: one HTTP client, request
 * interceptor, log, JSON converter and error handler, each scoped as a singleton, and three API
 * proxies built from them. Each API provider passes these shared pieces to createRestAdapter with
 * its own endpoint from EleQaConfig, so the three APIs differ only in base URL and interface.
 * Every request made through any of them first passes the interceptor, which needs a non-empty
 * sync app key.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.common.BasicErrorHandler;
import com.nd.hy.android.sdp.qa.service.common.JsonConverter;
import com.nd.hy.android.sdp.qa.service.exception.BizException;
import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.MyStudyClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.WebClientApi;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * <p>Title:DataClientModule</p>
 * <p>Description:自动生成provideXXXService provide的对象可以作为属性注入</p>
 * <p>
 */

@dagger.Module
public class DataClientModule {
    private static final String TAG = DataClientModule.class.getSimpleName();

    public DataClientModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * <p>Title: provideClientApi</p>
     * <p>Description: 提供clientApi服务的Api对象</p>
     *
     * @param log          outer
     * @param converter    outer
     * @param interceptor  outer
     * @param errorHandler outer
     * @param client       outer
     * @return ClientApi
     */
    @Provides
    @Singleton
    public ClientApi provideClientApi(RestAdapter.Log log, Converter converter, RequestInterceptor interceptor, ErrorHandler errorHandler, Client client) {
        // The host URL is read once, when this singleton is first created, so changing the
        // configured host later does not affect a ClientApi that is already built.
        RestAdapter adapter = createRestAdapter(EleQaConfig.getInstance().getHostUrl(), log, converter, interceptor, errorHandler, client);
        return adapter.create(ClientApi.class);
    }


    @Provides
    @Singleton
    public WebClientApi provideWebClientApi(RestAdapter.Log log, Converter converter, RequestInterceptor interceptor, ErrorHandler errorHandler, Client client) {
        // Same shared pieces as ClientApi, pointed at the web host URL instead.
        RestAdapter adapter = createRestAdapter(EleQaConfig.getInstance().getWebHostUrl(), log, converter, interceptor, errorHandler, client);
        return adapter.create(WebClientApi.class);
    }


    @Provides
    @Singleton
    public MyStudyClientApi provideMyStudyClientApi(RestAdapter.Log log, Converter converter, RequestInterceptor interceptor, ErrorHandler errorHandler, Client client) {
        // Same shared pieces again, pointed at the my-study host URL.
        RestAdapter adapter = createRestAdapter(EleQaConfig.getInstance().getMyStudyHostUrl(), log, converter, interceptor, errorHandler, client);
        return adapter.create(MyStudyClientApi.class);
    }

    /**
     * Called by the three API providers; each call builds a separate RestAdapter, but all three
     * adapters use the same singleton client, converter, interceptor, error handler and log that
     * Dagger passes in.
     */
    private RestAdapter createRestAdapter(String endpoint, RestAdapter.Log log, Converter converter, RequestInterceptor interceptor, ErrorHandler errorHandler, Client client) {

        // Log level BASIC sends only request lines and status to the supplied log, so headers and
        // bodies stay out of it.
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }

    /**
     * <p>Title: provideClient</p>
     * <p>Description: 提供httpClient</p>
     *
     * @return Client
     */
    @Provides
    @Singleton
    public Client provideClient() {
        // This single UcClient instance carries the HTTP traffic of all three APIs.
        return new UcClient();
    }

    /**
     * <p>Title: provideRequestInterceptor</p>
     * <p>Description: 提供requestInterceptor供服务请求拦截</p>
     *
     * @return RequestInterceptor
     */
    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {

        // Runs as each request of any of the three APIs is built, before the client sends it.
        return new RequestInterceptor() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void intercept(RequestFacade request) {

                // The key is read again on every request, not cached, so a key that is set after
                // startup is used from the next call on.
                String appKey = ElearningConfigs.getSyncAppKey();
                // A null or empty key throws BizException with a localized failure message, so the
                // request is not sent without the header.
                if (TextUtils.isEmpty(appKey)) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_qa_operation_fail_hint));
                }
                Log.d(TAG, "add gaea authorization header");
                // The key is wrapped in double quotes inside the header value: for a key abc the
                // value ends in id="abc".
                request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + appKey + "\"");
            }
        };
    }

    /**
     * <p>Title: providerLog</p>
     * <p>Description: 提供restLog服务</p>
     *
     * @return RestAdapter.Log
     */
    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void log(String message) {
                // Every line at BASIC log level ends up here under the "data log" tag.
                Log.d("data log", message);
            }
        };
    }

    /**
     * <p>Title: provideConverter</p>
     * <p>Description: 提供json converter</p>
     *
     * @return Converter
     */
    @Provides
    @Singleton
    public Converter provideConverter() {
        // One converter, built on the mapper returned by ObjectMapperUtils.getMapperInstance,
        // handles request and response bodies for all three APIs.
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    /**
     * <p>Title: provideErrorHandler</p>
     * <p>Description: 提供错误处理逻辑</p>
     *
     * @return ErrorHandler
     */
    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        // Every failed call of the three APIs goes to this single BasicErrorHandler, and the
        // Throwable it returns is what the caller receives.
        return new BasicErrorHandler();
    }
}
