/*
 * Lazily builds and caches one Retrofit proxy per backend for subclasses, each on the base URL
 * that ExpDataConfig gives for that service. Every getter is static synchronized on the class, so
 * concurrent first calls still create a single instance. Once built, a proxy keeps the URL read at
 * that moment, so later config changes do not reach it. All proxies share the converter, UC
 * client, request interceptor, error handler and disabled logging set up in buildApi.
 */
package com.nd.ele.android.exp.data.service.manager;

import com.nd.ele.android.exp.data.common.BasicErrorHandler;
import com.nd.ele.android.exp.data.config.ExpDataConfig;
import com.nd.ele.android.exp.data.config.ExpRequestInterceptor;
import com.nd.ele.android.exp.data.service.api.AnswerApi;
import com.nd.ele.android.exp.data.service.api.ChannelApi;
import com.nd.ele.android.exp.data.service.api.ElearningGatewayApi;
import com.nd.ele.android.exp.data.service.api.ExamApi;
import com.nd.ele.android.exp.data.service.api.MarkApi;
import com.nd.ele.android.exp.data.service.api.OnlineExamGatewayApi;
import com.nd.ele.android.exp.data.service.api.QuestionnaireGatewayApi;
import com.nd.ele.android.exp.data.service.api.QuestionnaireServiceApi;
import com.nd.ele.android.exp.data.service.api.ResourceApi;
import com.nd.ele.android.exp.data.service.api.WqApi;
import com.nd.ele.android.exp.data.service.api.WqGatewayApi;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.ele.common.widget.util.CommonJsonConverter;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RestAdapter;

/**
 * The managers' Retrofit apis, each built once on its ExpDataConfig url (signed by the UC client).
 */
public class BaseManager {

    /**
     * Cached proxies, null until first requested and guarded by the class lock that every getter
     * takes.
     */
    private static AnswerApi sAnswerApi;
    private static MarkApi sMarkApi;
    private static ExamApi sExamApi;
    private static WqGatewayApi sWqGatewayApi;
    private static OnlineExamGatewayApi sOnlineExamGatewayApi;
    private static ChannelApi sChannelApi;
    private static QuestionnaireServiceApi sQuestionnaireServiceApi;
    private static ResourceApi sResourceApi;
    private static WqApi sWqApi;
    private static QuestionnaireGatewayApi sQuestionnaireGatewayApi;
    private static ElearningGatewayApi sElearningGatewayApi;

    /**
     * protected static, so subclasses and package code share one cache. The null check and the
     * build happen under the lock; without it, two threads could each build an adapter and one
     * would overwrite the other.
     */
    protected static synchronized AnswerApi getAnswerApi() {
        if (sAnswerApi == null) {
            // ExpDataConfig is read only on this first call, so its answer URL must be set before
            // any code asks for this api.
            sAnswerApi = buildApi(AnswerApi.class, ExpDataConfig.getInstance().getAnswerUrl());
        }
        return sAnswerApi;
    }

    protected static synchronized MarkApi getMarkApi() {
        if (sMarkApi == null) {
            sMarkApi = buildApi(MarkApi.class, ExpDataConfig.getInstance().getMarkUrl());
        }
        return sMarkApi;
    }

    protected static synchronized ExamApi getExamApi() {
        if (sExamApi == null) {
            sExamApi = buildApi(ExamApi.class, ExpDataConfig.getInstance().getExamUrl());
        }
        return sExamApi;
    }

    protected static synchronized WqGatewayApi getWqGatewayApi() {
        if (sWqGatewayApi == null) {
            // Uses the wrong question gateway URL, which is separate from the wrong question api
            // URL that getWqApi uses.
            sWqGatewayApi = buildApi(WqGatewayApi.class, ExpDataConfig.getInstance().getWqGatewayUrl());
        }
        return sWqGatewayApi;
    }

    protected static synchronized OnlineExamGatewayApi getOnlineExamGatewayApi() {
        if (sOnlineExamGatewayApi == null) {
            // Same pattern as the getters above; a null URL from config fails only here, on first
            // use, inside buildApi.
            sOnlineExamGatewayApi = buildApi(OnlineExamGatewayApi.class,
                    ExpDataConfig.getInstance().getOnlineExamGatewayUrl());
        }
        return sOnlineExamGatewayApi;
    }

    protected static synchronized ChannelApi getChannelApi() {
        if (sChannelApi == null) {
            sChannelApi = buildApi(ChannelApi.class, ExpDataConfig.getInstance().getChannelApiUrl());
        }
        return sChannelApi;
    }

    protected static synchronized QuestionnaireServiceApi getQuestionnaireServiceApi() {
        if (sQuestionnaireServiceApi == null) {
            sQuestionnaireServiceApi = buildApi(QuestionnaireServiceApi.class,
                    ExpDataConfig.getInstance().getQuestionnaireServiceApiUrl());
        }
        return sQuestionnaireServiceApi;
    }

    protected static synchronized ResourceApi getResourceApi() {
        if (sResourceApi == null) {
            sResourceApi = buildApi(ResourceApi.class, ExpDataConfig.getInstance().getResourceUrl());
        }
        return sResourceApi;
    }

    protected static synchronized ElearningGatewayApi getElearningGatewayApi() {
        if (sElearningGatewayApi == null) {
            sElearningGatewayApi = buildApi(ElearningGatewayApi.class,
                    ExpDataConfig.getInstance().getElearningGatewayUrl());
        }
        return sElearningGatewayApi;
    }

    protected static synchronized WqApi getWqApi() {
        if (sWqApi == null) {
            // Built on its own URL, so WqApi calls and WqGatewayApi calls can reach different
            // hosts.
            sWqApi = buildApi(WqApi.class, ExpDataConfig.getInstance().getWqApiUrl());
        }
        return sWqApi;
    }

    protected static synchronized QuestionnaireGatewayApi getQuestionnaireGatewayApi() {
        if (sQuestionnaireGatewayApi == null) {
            sQuestionnaireGatewayApi = buildApi(QuestionnaireGatewayApi.class,
                    ExpDataConfig.getInstance().getQuestionnaireGatewayApiUrl());
        }
        return sQuestionnaireGatewayApi;
    }

    /**
     * Creates a fresh RestAdapter on every call; callers reach it only through the cached getters,
     * so each service gets one adapter.
     */
    private static <T> T buildApi(Class<T> service, String url) {
        // JSON goes through CommonJsonConverter wrapping the shared mapper, requests through
        // UcClient and ExpRequestInterceptor, and failures through BasicErrorHandler.
        // LogLevel.NONE keeps requests and responses out of the log.
        return new RestAdapter.Builder()
                .setEndpoint(url)
                .setConverter(new CommonJsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setClient(new UcClient())
                .setRequestInterceptor(new ExpRequestInterceptor())
                .setErrorHandler(new BasicErrorHandler())
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build()
                .create(service);
    }
}
