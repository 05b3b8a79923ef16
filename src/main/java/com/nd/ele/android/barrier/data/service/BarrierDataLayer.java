/*
 * Builds the four Retrofit APIs of the barrier's servers once and hands them out from a
 * process-wide singleton. The constructor asks a DataClientModule for one log, converter,
 * interceptor, error handler and client, and passes those same five to every provide call, so all
 * four APIs share them. Callers reach the APIs through getInstance(); reset() drops the singleton
 * so the next getInstance() runs the constructor again and builds new APIs.
 */
package com.nd.ele.android.barrier.data.service;

import com.nd.ele.android.barrier.data.inject.module.DataClientModule;
import com.nd.ele.android.barrier.data.service.api.BusinessCourseGateway;
import com.nd.ele.android.barrier.data.service.api.ExamApi;
import com.nd.ele.android.barrier.data.service.api.LevelGameGateway;
import com.nd.ele.android.barrier.data.service.api.TrainGateway;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * The barrier's servers, each api built once by the DataClientModule on the shared client, converter,
 * interceptor and error handler.
 */
public class BarrierDataLayer {

    private static BarrierDataLayer sInstance;

    private final ExamApi mExamApi;
    private final LevelGameGateway mLevelGameGateway;
    private final BusinessCourseGateway mBusinessCourseGateway;
    private final TrainGateway mTrainGateway;

    /**
     * The five shared parts are made before any API because every provide call takes all of them.
     */
    private BarrierDataLayer() {
        DataClientModule module = new DataClientModule();
        RestAdapter.Log log = module.providerLog();
        Converter converter = module.provideConverter();
        RequestInterceptor interceptor = module.provideRequestInterceptor();
        ErrorHandler errorHandler = module.provideErrorHandler();
        Client client = module.provideClient();
        mExamApi = module.provideExamApi(log, converter, interceptor, errorHandler, client);
        mLevelGameGateway = module.provideLevelGameGateway(log, converter, interceptor, errorHandler, client);
        mBusinessCourseGateway = module.provideBusinessCourseGateway(log, converter, interceptor, errorHandler, client);
        mTrainGateway = module.provideTrainGateway(log, converter, interceptor, errorHandler, client);
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and build two sets of APIs.
     */
    public static synchronized BarrierDataLayer getInstance() {
        if (sInstance == null) {
            sInstance = new BarrierDataLayer();
        }
        return sInstance;
    }

    /**
     * Forgets the built apis (the component is destroyed; the next use builds them on the current urls).
     */
    public static synchronized void reset() {
        // Instances already returned keep their APIs; only later getInstance() calls get the
        // rebuilt ones.
        sInstance = null;
    }

    public ExamApi getExamApi() {
        return mExamApi;
    }

    public LevelGameGateway getLevelGameGateway() {
        return mLevelGameGateway;
    }

    public BusinessCourseGateway getBusinessCourseGateway() {
        return mBusinessCourseGateway;
    }

    public TrainGateway getTrainGateway() {
        return mTrainGateway;
    }
}
