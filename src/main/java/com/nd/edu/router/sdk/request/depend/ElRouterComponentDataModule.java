/*
 * Supplies the objects the request layer needs. It hands back the Context and Client given to its
 * constructor, makes a RequestInterceptor, and builds a ClientApi from those three. The ClientApi
 * host is read from AppFactoryConfWrapper each time provideClientApi runs, with a fixed default
 * used when the configured host is missing.
 */
package com.nd.edu.router.sdk.request.depend;

import android.content.Context;
import android.text.TextUtils;

import com.nd.edu.router.sdk.request.ClientApi;
import com.nd.edu.router.sdk.request.ClientApiGenerator;
import com.nd.edu.router.sdk.utils.AppFactoryConfWrapper;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@dagger.Module
public class ElRouterComponentDataModule {

    /**
     * Fallback host, used only when the configured host is null or empty.
     */
    private static final String DEFAULT_HOST_URL = "https://sg-service-access-limit.example";

    private Context mContext;

    private Client mClient;

    /**
     * Neither argument is checked for null here.
     */
    public ElRouterComponentDataModule(Context context, Client client) {
        this.mContext = context;
        this.mClient = client;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    public Context provideGlobalContext() {
        return mContext;
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptor() {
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
    public ClientApi provideClientApi(Context context, RequestInterceptor requestInterceptor,
                                      Client client) {
        String url = AppFactoryConfWrapper.get().getHostByEFrame();

        // TextUtils.isEmpty treats both null and "" as empty, so either case falls back to
        // DEFAULT_HOST_URL.
        if (TextUtils.isEmpty(url)) {
            url = DEFAULT_HOST_URL;
        }

        return ClientApiGenerator.buildApi(ClientApi.class, url, requestInterceptor, client);
    }

    @Provides
    @Singleton
    public Client provideOkHttpClient() {
        return mClient;
    }
}
