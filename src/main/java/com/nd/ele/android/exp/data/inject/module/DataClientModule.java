/*
 * Dagger module that builds one Retrofit 1 REST client per backend API interface. Each API
 * provider reads its base URL from the ExpDataConfig singleton and passes it, with a shared log,
 * JSON converter, request interceptor, error handler and HTTP client, to createRestAdapter, then
 * asks the resulting adapter for an implementation of the interface. The shared collaborators come
 * from the provider methods in this class, and since all are @Singleton, every API in one
 * component reuses the same instances. Dagger binds by return type, so provider method names carry
 * no meaning for injection.
 */
package com.nd.ele.android.exp.data.inject.module;

import com.nd.ele.android.exp.data.common.BasicErrorHandler;
import com.nd.ele.android.exp.data.config.ExpDataConfig;
import com.nd.ele.android.exp.data.config.ExpRequestInterceptor;
import com.nd.ele.android.exp.data.service.api.AbilityApi;
import com.nd.ele.android.exp.data.service.api.AbilityGatewayApi;
import com.nd.ele.android.exp.data.service.api.AnswerApi;
import com.nd.ele.android.exp.data.service.api.ChannelApi;
import com.nd.ele.android.exp.data.service.api.ElearningGatewayApi;
import com.nd.ele.android.exp.data.service.api.ExamApi;
import com.nd.ele.android.exp.data.service.api.ExerciseCourseApi;
import com.nd.ele.android.exp.data.service.api.MarkApi;
import com.nd.ele.android.exp.data.service.api.OnlineExamGatewayApi;
import com.nd.ele.android.exp.data.service.api.PeriodApi;
import com.nd.ele.android.exp.data.service.api.PeriodGatewayApi;
import com.nd.ele.android.exp.data.service.api.PkApi;
import com.nd.ele.android.exp.data.service.api.PkGatewayApi;
import com.nd.ele.android.exp.data.service.api.QuestionnaireGatewayApi;
import com.nd.ele.android.exp.data.service.api.QuestionnaireServiceApi;
import com.nd.ele.android.exp.data.service.api.ResourceApi;
import com.nd.ele.android.exp.data.service.api.WqApi;
import com.nd.ele.android.exp.data.service.api.WqGatewayApi;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.ele.common.widget.util.CommonJsonConverter;
import com.nd.sdp.android.uc.client.UcClient;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@Module
public class DataClientModule {

    @Provides
    @Singleton
    public PkApi providePkApi(RestAdapter.Log log,
                                   Converter converter,
                                   RequestInterceptor interceptor,
                                   ErrorHandler errorHandler,
                                   Client client) {
        String endpoint = ExpDataConfig.getInstance().getPkUrl();
        // A fresh RestAdapter per API is needed because an adapter holds exactly one endpoint.
        RestAdapter adapter = createRestAdapter(endpoint, log, converter, interceptor, errorHandler, client);
        // RestAdapter.create returns a proxy implementing the interface, with every call routed
        // through this adapter's converter, interceptor, error handler and client.
        return adapter.create(PkApi.class);
    }

    /**
     * Same construction as PkApi, but pointed at the separate Pk gateway endpoint, so the two
     * interfaces can be served from different hosts.
     */
    @Provides
    @Singleton
    public PkGatewayApi providePkGatewayApi(RestAdapter.Log log,
                                                 Converter converter,
                                                 RequestInterceptor interceptor,
                                                 ErrorHandler errorHandler,
                                                 Client client) {
        String endpoint = ExpDataConfig.getInstance().getPkGatewayUrl();
        RestAdapter adapter = createRestAdapter(endpoint, log, converter, interceptor, errorHandler, client);
        return adapter.create(PkGatewayApi.class);
    }

    /**
     * Client for PeriodApi against getPeriodUrl; its gateway counterpart follows with its own
     * endpoint.
     */
    @Provides
    @Singleton
    public PeriodApi providePeriodApi(RestAdapter.Log log,
                                          Converter converter,
                                          RequestInterceptor interceptor,
                                          ErrorHandler errorHandler,
                                          Client client) {
        String endpoint = ExpDataConfig.getInstance().getPeriodUrl();
        RestAdapter adapter = createRestAdapter(endpoint, log, converter, interceptor, errorHandler, client);
        return adapter.create(PeriodApi.class);
    }

    /**
     * Period gateway client; it passes through the same interceptor and JSON converter as
     * PeriodApi, so both endpoints see identically prepared requests.
     */
    @Provides
    @Singleton
    public PeriodGatewayApi providePeriodGatewayApi(RestAdapter.Log log,
                                                        Converter converter,
                                                        RequestInterceptor interceptor,
                                                        ErrorHandler errorHandler,
                                                        Client client) {
        String endpoint = ExpDataConfig.getInstance().getPeriodGatewayUrl();
        RestAdapter adapter = createRestAdapter(endpoint, log, converter, interceptor, errorHandler, client);
        return adapter.create(PeriodGatewayApi.class);
    }

    /**
     * Despite the method name, this supplies OnlineExamGatewayApi built against
     * getOnlineExamGatewayUrl; renaming the method would not change any injection site.
     */
    @Provides
    @Singleton
    public OnlineExamGatewayApi provideOnlineExamApi(RestAdapter.Log log,
                                                    Converter converter,
                                                    RequestInterceptor interceptor,
                                                    ErrorHandler errorHandler,
                                                    Client client) {
        String endpoint = ExpDataConfig.getInstance().getOnlineExamGatewayUrl();
        RestAdapter adapter = createRestAdapter(endpoint, log, converter, interceptor, errorHandler, client);
        return adapter.create(OnlineExamGatewayApi.class);
    }

    /**
     * Exam client; like the others, its failures pass through BasicErrorHandler, which logs URL,
     * kind, message and body before the shared conversion.
     */
    @Provides
    @Singleton
    public ExamApi provideExamApi(RestAdapter.Log log,
                                  Converter converter,
                                  RequestInterceptor interceptor,
                                  ErrorHandler errorHandler,
                                  Client client) {
        String endpoint = ExpDataConfig.getInstance().getExamUrl();
        RestAdapter adapter = createRestAdapter(endpoint, log, converter, interceptor, errorHandler, client);
        return adapter.create(ExamApi.class);
    }

    /**
     * The method name mentions a gateway, but it returns ResourceApi built against getResourceUrl,
     * and only the return type matters to Dagger.
     */
    @Provides
    @Singleton
    public ResourceApi provideResourceGatewayApi(RestAdapter.Log log,
                                      Converter converter,
                                      RequestInterceptor interceptor,
                                      ErrorHandler errorHandler,
                                      Client client) {
        String endpoint = ExpDataConfig.getInstance().getResourceUrl();
        RestAdapter adapter = createRestAdapter(endpoint, log, converter, interceptor, errorHandler, client);
        return adapter.create(ResourceApi.class);
    }

    /**
     * Answer service client; bodies are read and written by CommonJsonConverter using the common
     * ObjectMapper from ObjectMapperUtils.
     */
    @Provides
    @Singleton
    public AnswerApi provideAnswerApi(RestAdapter.Log log,
                                      Converter converter,
                                      RequestInterceptor interceptor,
                                      ErrorHandler errorHandler,
                                      Client client) {
        String endpoint = ExpDataConfig.getInstance().getAnswerUrl();
        RestAdapter adapter = createRestAdapter(endpoint, log, converter, interceptor, errorHandler, client);
        return adapter.create(AnswerApi.class);
    }

    /**
     * Mark service client built against getMarkUrl.
     */
    @Provides
    @Singleton
    public MarkApi provideMarkApi(RestAdapter.Log log,
                                         Converter converter,
                                         RequestInterceptor interceptor,
                                         ErrorHandler errorHandler,
                                         Client client) {
        String endpoint = ExpDataConfig.getInstance().getMarkUrl();
        RestAdapter adapter = createRestAdapter(endpoint, log, converter, interceptor, errorHandler, client);
        return adapter.create(MarkApi.class);
    }

    /**
     * WqApi client against getWqApiUrl; the gateway variant below reads getWqGatewayUrl instead.
     */
    @Provides
    @Singleton
    public WqApi provideWqApi(RestAdapter.Log log,
                                                     Converter converter,
                                                     RequestInterceptor interceptor,
                                                     ErrorHandler errorHandler,
                                                     Client client) {
        String endpoint = ExpDataConfig.getInstance().getWqApiUrl();
        RestAdapter adapter = createRestAdapter(endpoint, log, converter, interceptor, errorHandler, client);
        return adapter.create(WqApi.class);
    }

    /**
     * WqGatewayApi client; its adapter is independent of WqApi's, so a bad URL for one endpoint
     * affects only that interface.
     */
    @Provides
    @Singleton
    public WqGatewayApi provideWqGatewayApi(RestAdapter.Log log,
                                                     Converter converter,
                                                     RequestInterceptor interceptor,
                                                     ErrorHandler errorHandler,
                                                     Client client) {
        String endpoint = ExpDataConfig.getInstance().getWqGatewayUrl();
        RestAdapter adapter = createRestAdapter(endpoint, log, converter, interceptor, errorHandler, client);
        return adapter.create(WqGatewayApi.class);
    }

    /**
     * ExerciseCourseApi client against getExerciseCourseApiUrl.
     */
    @Provides
    @Singleton
    public ExerciseCourseApi provideExerciseCourseApi(RestAdapter.Log log,
                                           Converter converter,
                                           RequestInterceptor interceptor,
                                           ErrorHandler errorHandler,
                                           Client client) {
        String endpoint = ExpDataConfig.getInstance().getExerciseCourseApiUrl();
        RestAdapter adapter = createRestAdapter(endpoint, log, converter, interceptor, errorHandler, client);
        return adapter.create(ExerciseCourseApi.class);
    }

    /**
     * Ability gateway client; AbilityApi below uses a different URL getter, following the same
     * direct-and-gateway split as Pk, Period and Wq.
     */
    @Provides
    @Singleton
    public AbilityGatewayApi provideAbilityGatewayApi(RestAdapter.Log log,
                                                           Converter converter,
                                                           RequestInterceptor interceptor,
                                                           ErrorHandler errorHandler,
                                                           Client client) {
        String endpoint = ExpDataConfig.getInstance().getAbilityGatewayApiUrl();
        RestAdapter adapter = createRestAdapter(endpoint, log, converter, interceptor, errorHandler, client);
        return adapter.create(AbilityGatewayApi.class);
    }

    /**
     * AbilityApi client against getAbilityApiUrl.
     */
    @Provides
    @Singleton
    public AbilityApi provideAbilityApi(RestAdapter.Log log,
                                                 Converter converter,
                                                 RequestInterceptor interceptor,
                                                 ErrorHandler errorHandler,
                                                 Client client) {
        String endpoint = ExpDataConfig.getInstance().getAbilityApiUrl();
        RestAdapter adapter = createRestAdapter(endpoint, log, converter, interceptor, errorHandler, client);
        return adapter.create(AbilityApi.class);
    }

    /**
     * Named provideElearningApi, but it supplies ElearningGatewayApi from getElearningGatewayUrl.
     */
    @Provides
    @Singleton
    public ElearningGatewayApi provideElearningApi(RestAdapter.Log log,
                                                        Converter converter,
                                                        RequestInterceptor interceptor,
                                                        ErrorHandler errorHandler,
                                                        Client client) {
        String endpoint = ExpDataConfig.getInstance().getElearningGatewayUrl();
        RestAdapter adapter = createRestAdapter(endpoint, log, converter, interceptor, errorHandler, client);
        return adapter.create(ElearningGatewayApi.class);
    }

    /**
     * Questionnaire gateway client; QuestionnaireServiceApi at the end of the class is a separate
     * interface with its own URL.
     */
    @Provides
    @Singleton
    public QuestionnaireGatewayApi provideQuestionnaireGatewayApi(RestAdapter.Log log,
                                                                      Converter converter,
                                                                      RequestInterceptor interceptor,
                                                                      ErrorHandler errorHandler,
                                                                      Client client) {
        String endpoint = ExpDataConfig.getInstance().getQuestionnaireGatewayApiUrl();
        RestAdapter adapter = createRestAdapter(endpoint, log, converter, interceptor, errorHandler, client);
        return adapter.create(QuestionnaireGatewayApi.class);
    }

    /**
     * One UcClient instance carries the HTTP calls for every API built in this module, in place of
     * the client Retrofit would otherwise pick.
     */
    @Provides
    @Singleton
    public Client provideClient() {
        return new UcClient();
    }

    /**
     * A single ExpRequestInterceptor runs before every request of every API here, so whatever it
     * adds applies to all endpoints at once.
     */
    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new ExpRequestInterceptor();
    }

    /**
     * The log discards every message; with LogLevel NONE set in createRestAdapter Retrofit emits
     * nothing anyway, so raising the level alone still prints nothing until this log is replaced
     * as well.
     */
    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            @Override
            public void log(String message) {
            }
        };
    }

    /**
     * Converter shared by all adapters, wrapping the common ObjectMapper from ObjectMapperUtils
     * for both request and response bodies, so mapper settings changed there affect every API.
     */
    @Provides
    @Singleton
    public Converter provideConverter() {
        return new CommonJsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    /**
     * Being a singleton, BasicErrorHandler is constructed once per component, so its RxJava
     * registration attempt normally happens once.
     */
    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }

    /**
     * Assembles a Retrofit 1 adapter for one endpoint from the shared pieces; every API provider
     * in this class goes through here, so a change to the builder chain applies to all of them.
     */
    private RestAdapter createRestAdapter(String endpoint,
                                          RestAdapter.Log log,
                                          Converter converter,
                                          RequestInterceptor interceptor,
                                          ErrorHandler errorHandler,
                                          Client client) {
        // Retrofit's builder rejects a null or blank endpoint, so a missing URL in ExpDataConfig
        // fails when that API is first injected rather than when a request is made.
        return new RestAdapter.Builder().setEndpoint(endpoint)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
    }

    /**
     * ChannelApi client against getChannelApiUrl; its position after the helper has no effect,
     * since Dagger does not depend on method order.
     */
    @Provides
    @Singleton
    public ChannelApi provideChannelApi(RestAdapter.Log log,
                                        Converter converter,
                                        RequestInterceptor interceptor,
                                        ErrorHandler errorHandler,
                                        Client client) {
        String endpoint = ExpDataConfig.getInstance().getChannelApiUrl();
        RestAdapter adapter = createRestAdapter(endpoint, log, converter, interceptor, errorHandler, client);
        return adapter.create(ChannelApi.class);
    }

    /**
     * QuestionnaireServiceApi client against getQuestionnaireServiceApiUrl, distinct from the
     * questionnaire gateway client above.
     */
    @Provides
    @Singleton
    public QuestionnaireServiceApi provideQuestionnaireServiceApi(RestAdapter.Log log,
                                                                  Converter converter,
                                                                  RequestInterceptor interceptor,
                                                                  ErrorHandler errorHandler,
                                                                  Client client) {
        String endpoint = ExpDataConfig.getInstance().getQuestionnaireServiceApiUrl();
        RestAdapter adapter = createRestAdapter(endpoint, log, converter, interceptor, errorHandler, client);
        return adapter.create(QuestionnaireServiceApi.class);
    }
}
