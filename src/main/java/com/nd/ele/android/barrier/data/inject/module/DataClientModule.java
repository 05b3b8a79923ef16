/*
 * Supplies, through Dagger, the Retrofit REST interfaces for the level game, business course,
 * train and exam services, plus the shared pieces they are built from. Each gateway provider asks
 * BarrierDataConfig for its own base URL. It hands that URL, with the injected log, JSON
 * converter, request interceptor, error handler and HTTP client, to createRestAdapter, then lets
 * the adapter generate the interface. All providers are singletons, so those shared pieces are
 * made once and reused by all four adapters.
 */
package com.nd.ele.android.barrier.data.inject.module;

import com.nd.ele.android.barrier.data.common.BasicErrorHandler;
import com.nd.ele.android.barrier.data.config.BarrierDataConfig;
import com.nd.ele.android.barrier.data.config.BarrierRequestInterceptor;
import com.nd.ele.android.barrier.data.service.api.BusinessCourseGateway;
import com.nd.ele.android.barrier.data.service.api.ExamApi;
import com.nd.ele.android.barrier.data.service.api.LevelGameGateway;
import com.nd.ele.android.barrier.data.service.api.TrainGateway;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.ele.common.widget.util.CommonJsonConverter;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RestAdapter.Log;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * data client 依赖
 */
@Module
public class DataClientModule {

    public DataClientModule() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a reference to
        // the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public LevelGameGateway provideLevelGameGateway(Log log, Converter converter, RequestInterceptor requestInterceptor, ErrorHandler errorHandler, Client retrofitClient) {
        // Because of @Singleton the URL is read once, when the gateway is first requested, so the
        // config must hold it by then; later changes to it do not reach an already built gateway.
        String endPoint = BarrierDataConfig.getInstance().getLevelGameGatewayUrl();
        RestAdapter adapter = createRestAdapter(endPoint, log, converter, requestInterceptor, errorHandler, retrofitClient);
        return adapter.create(LevelGameGateway.class);
    }

    @Provides
    @Singleton
    public BusinessCourseGateway provideBusinessCourseGateway(Log log, Converter converter, RequestInterceptor requestInterceptor, ErrorHandler errorHandler, Client retrofitClient) {
        String endPoint = BarrierDataConfig.getInstance().getBusinessCourseGatewayUrl();
        RestAdapter adapter = createRestAdapter(endPoint, log, converter, requestInterceptor, errorHandler, retrofitClient);
        return adapter.create(BusinessCourseGateway.class);
    }

    @Provides
    @Singleton
    public TrainGateway provideTrainGateway(Log log, Converter converter, RequestInterceptor requestInterceptor, ErrorHandler errorHandler, Client retrofitClient) {
        String endPoint = BarrierDataConfig.getInstance().getTrainGatewayUrl();
        RestAdapter adapter = createRestAdapter(endPoint, log, converter, requestInterceptor, errorHandler, retrofitClient);
        return adapter.create(TrainGateway.class);
    }

    @Provides
    @Singleton
    public ExamApi provideExamApi(Log log, Converter converter, RequestInterceptor requestInterceptor, ErrorHandler errorHandler, Client retrofitClient) {
        String endPoint = BarrierDataConfig.getInstance().getExamApiUrl();
        RestAdapter adapter = createRestAdapter(endPoint, log, converter, requestInterceptor, errorHandler, retrofitClient);
        return adapter.create(ExamApi.class);
    }

    /**
     * Builds one adapter per endpoint; every other argument is the same singleton instance across
     * gateways. Log level NONE means Retrofit writes no request or response logs through this
     * adapter.
     */
    private RestAdapter createRestAdapter(String endPoint, Log log, Converter converter, RequestInterceptor requestInterceptor, ErrorHandler errorHandler, Client retrofitClient) {
        return new RestAdapter.Builder()
                .setEndpoint(endPoint)
                .setLog(log)
                .setConverter(converter)
                .setClient(retrofitClient)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
    }

    @Provides
    @Singleton
    public Client provideClient() {
        // UcClient is the transport handed to every adapter, so each REST call of the four
        // gateways goes through it.
        return new UcClient();
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new BarrierRequestInterceptor();
    }


    @Provides
    @Singleton
    public Log providerLog() {
        return new Log() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void log(String s) {
                // 日志输出被丢弃
            }
        };
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        // Bodies are read and written with the shared mapper from ObjectMapperUtils, so that
        // mapper's JSON settings apply to every gateway.
        return new CommonJsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }
}
