/*
 * Holds the Android context, HTTP client, optional request interceptor and platform URLs needed to
 * create the enroll Retrofit services, and offers each as a singleton provider. Each of the three
 * API providers builds one interface against a different EnrollPlatform base URL: the API URL, the
 * gateway URL and the statistic URL. All values are set once in init, called from the constructor.
 */
package com.nd.hy.android.enroll.depend;

import android.content.Context;

import com.nd.hy.android.enroll.client.EnrollApi;
import com.nd.hy.android.enroll.client.EnrollApiGenerator;
import com.nd.hy.android.enroll.client.EnrollGateway;
import com.nd.hy.android.enroll.client.EnrollPlatform;
import com.nd.hy.android.enroll.client.StatisticApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@dagger.Module
public class EnrollDataModule {

    private Context mContext;

    private Client mClient;

    /**
     * Public, unlike the other fields; the API providers read its URLs when they run.
     */
    public EnrollPlatform mEnrollPlatform;

    private RequestInterceptor mInterceptor;

    /**
     * This form passes a null interceptor, which makes provideRequestInterceptor fall back to an
     * interceptor that does nothing.
     */
    public EnrollDataModule(Context context, EnrollPlatform enrollPlatform, Client client) {
        this(context, enrollPlatform, client, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EnrollDataModule(Context context, EnrollPlatform enrollPlatform, Client client, RequestInterceptor interceptor) {
        init(context, enrollPlatform, client, interceptor);
    }

    @Provides
    @Singleton
    public Context provideGlobalContext() {
        return mContext;
    }

    @Provides
    @Singleton
    public EnrollApi provideClientApi(Context context, RequestInterceptor interceptor, Client client) {
        // Builds EnrollApi against getAPiUrl; the interceptor and client come from the component's
        // scoped providers.
        return EnrollApiGenerator.buildApi(EnrollApi.class, mEnrollPlatform.getAPiUrl(), interceptor, client);
    }

    @Provides
    @Singleton
    public EnrollGateway provideClientGateway(Context context, RequestInterceptor interceptor, Client client) {
        return EnrollApiGenerator.buildApi(EnrollGateway.class, mEnrollPlatform.getGatewayUrl(), interceptor, client);
    }

    @Provides
    @Singleton
    public StatisticApi provideStatisticGateway(Context context, RequestInterceptor interceptor, Client client) {
        return EnrollApiGenerator.buildApi(StatisticApi.class, mEnrollPlatform.getStatisticUrl(), interceptor, client);
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        // With no interceptor given, returns an anonymous one whose intercept adds nothing, so
        // requests go out unchanged while Retrofit still receives a non-null interceptor.
        return mInterceptor != null ? mInterceptor : new RequestInterceptor() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void intercept(RequestFacade request) {
            }
        };
    }

    @Provides
    @Singleton
    public Client provideOkHttpClient() {
        return mClient;
    }

    private void init(Context context, EnrollPlatform enrollPlatform, Client client, RequestInterceptor interceptor) {
        // Keeps the application context rather than the passed one, so a passed activity is not
        // retained; a null context throws NullPointerException here.
        mContext = context.getApplicationContext();
        mClient = client;
        mInterceptor = interceptor;
        mEnrollPlatform = enrollPlatform;
    }

}
