/*
 * Dagger module that supplies the search feature's application context, HTTP client, auth-header
 * interceptor and three Retrofit API clients. The static PLATFORM setting decides whether
 * ClientApi is a MockClientApi or a real client. It also gives the fallback base URL whenever the
 * configured host for a service is empty. Because the component wraps these methods in scoped
 * providers, PLATFORM must be set before the first ClientApi is requested; later changes do not
 * replace a client that is already built.
 */
package com.nd.hy.ele.android.search.request.depend;

import android.content.Context;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.ele.android.search.EleSearchAppHelper;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.ClientApiGenerator;
import com.nd.hy.ele.android.search.request.CounterClientApi;
import com.nd.hy.ele.android.search.request.RecommendClientApi;
import com.nd.hy.ele.android.search.request.config.EleSearchUrlPlatform;
import com.nd.hy.ele.android.search.request.mock.MockClientApi;
import com.nd.hy.ele.android.search.util.AppFactoryConfWrapper;
import com.nd.hy.ele.android.search.util.TextUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@Module
public class EleSearchDataModule {

    public static EleSearchUrlPlatform PLATFORM = EleSearchUrlPlatform.MOCK;
    private Context mContext;
    private Client mClient;


    public EleSearchDataModule(Context context, Client client) {
        // Keeps the application context rather than the one passed in, so a short-lived context is
        // not held; a null context throws NullPointerException here.
        mContext = context.getApplicationContext();
        mClient = client;
    }


    @Singleton
    @Provides
    public Context provideGlobalContext() {
        return this.mContext;
    }


    @Provides
    @Singleton
    public ClientApi provideClientApi(Context context, RequestInterceptor requestInterceptor, Client client) {
        ClientApi clientApi;
        if (!PLATFORM.isMock()){
            String appChannelName = EleSearchAppHelper.getInstance().getEvChannelName();
            String baseUrl = null;
            // The "echannel" channel looks up its host under the key "echannelgateway"; any other
            // channel name is used as the key itself, so "abc" looks up "abc".
            if ("echannel".equals(appChannelName)){
                baseUrl = "echannelgateway";
            }else{
                baseUrl = appChannelName;
            }
            String baseUrlRoot = AppFactoryConfWrapper.get().getHostByEframe(baseUrl);
            baseUrlRoot = TextUtil.isEmpty(baseUrlRoot) ? PLATFORM.getBaseUrl() : baseUrlRoot;
            clientApi = ClientApiGenerator.buildApi(ClientApi.class, baseUrlRoot, requestInterceptor, client);
        }else{
            clientApi = new MockClientApi(context);
        }
        return clientApi;
    }

    @Provides
    @Singleton
    public RecommendClientApi provideRecommendClientApi(Context context, RequestInterceptor requestInterceptor, Client client) {
        // Unlike provideClientApi, this ignores isMock, so a real client is built even in MOCK
        // mode, using PLATFORM's base URL when no host is configured.
        String baseUrlRoot = AppFactoryConfWrapper.get().getHostByEframe("erecommendkeyword");
        baseUrlRoot = TextUtil.isEmpty(baseUrlRoot) ? PLATFORM.getBaseUrl() : baseUrlRoot;
        return ClientApiGenerator.buildApi(RecommendClientApi.class, baseUrlRoot, requestInterceptor, client);
    }

    @Provides
    @Singleton
    public CounterClientApi provideCounterClientApi(Context context, RequestInterceptor requestInterceptor, Client client) {
        String baseUrlRoot = AppFactoryConfWrapper.get().getHostByEframe("ecounter");
        baseUrlRoot = TextUtil.isEmpty(baseUrlRoot) ? PLATFORM.getBaseUrl() : baseUrlRoot;
        return ClientApiGenerator.buildApi(CounterClientApi.class, baseUrlRoot, requestInterceptor, client);
    }


    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {

        RequestInterceptor interceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                //网关统一认证获得gaea签名
                String gaeaAuthorization = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";

                request.addHeader("X-Gaea-Authorization", gaeaAuthorization);

            }
        };

        return interceptor;

    }

    public static void setPLATFORM(EleSearchUrlPlatform PLATFORM) {
        EleSearchDataModule.PLATFORM = PLATFORM;
    }

    @Provides
    @Singleton
    public Client provideOkHttpClient() {
        return this.mClient;
    }


}
