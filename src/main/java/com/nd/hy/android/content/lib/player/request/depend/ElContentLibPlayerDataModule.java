/*
 * Supplies the player's networking dependencies to the Dagger component. The context and HTTP
 * client passed to the constructor are returned as given, and the request interceptor it creates
 * adds nothing to requests. These three values feed provideClientApi, which builds the ClientApi
 * against the content library base URL. Every method is marked singleton, so the component reuses
 * each value once it has been created.
 */
package com.nd.hy.android.content.lib.player.request.depend;

import android.content.Context;

import com.nd.hy.android.content.lib.player.ContentLibUrl;
import com.nd.hy.android.content.lib.player.request.ClientApi;
import com.nd.hy.android.content.lib.player.request.ClientApiGenerator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@dagger.Module
public class ElContentLibPlayerDataModule {

    private Context mContext;

    private Client mClient;

    public ElContentLibPlayerDataModule(Context context, Client client) {
        mClient = client;
        mContext = context;
        if ( Boolean.FALSE ) { System.out.println(Hack.class); }
    }

    @Singleton
    @Provides
    public Context provideGlobalContext() {
        return mContext;
    }

    @Singleton
    @Provides
    public ClientApi provideClientApi(Context context, RequestInterceptor requestInterceptor, Client client) {
        // ContentLibUrl must be initialized before the first ClientApi is requested, because this
        // check runs before the URL is read.
        ContentLibUrl.INSTANCE.checkHasInit();
        return ClientApiGenerator.buildApi(ClientApi.class, ContentLibUrl.INSTANCE.getContentLibUrl(), requestInterceptor, client);
    }

    @Singleton
    @Provides
    public RequestInterceptor provideRequestInterceptor() {
        // intercept is empty, so requests go out without added headers or query parameters.
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            {
                if ( Boolean.FALSE ) { System.out.println(Hack.class); }
            }

            @Override
            public void intercept(RequestFacade request) {
            }
        };
        return requestInterceptor;
    }

    @Singleton
    @Provides
    public Client provideOkHttpClient() {
        return mClient;
    }
}
