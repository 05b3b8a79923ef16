/*
 * Dagger module that supplies the application context, the Retrofit Client given at construction,
 * a request interceptor that adds an app-key authorization header, and a ClientApi built on a base
 * URL. The platform and the base URL live in static fields shared by all instances. Because of
 * that, setPlatformUrl must run before the first ClientApi is provided; under the component's
 * scoped caching, later changes do not reach an API that was already built.
 */
package com.nd.hy.android.share.request.depend;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.request.ClientApi;
import com.nd.hy.android.share.request.ClientApiGenerator;
import com.nd.hy.android.share.request.config.EleUrlSharePlatform;
import com.nd.hy.android.share.request.exception.BizException;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@dagger.Module
public class EleShareDataModule {
    private static final String TAG = EleShareDataModule.class.getSimpleName();

    private Context mContext;
    private Client mClient;

    //--------------------region 基础服务URL --------------
    static EleUrlSharePlatform PLATFORM = EleUrlSharePlatform.MOCK ;

    public static EleUrlSharePlatform getPLATFORM() {
        return PLATFORM;
    }

    public static void setPLATFORM(EleUrlSharePlatform PLATFORM) {
        EleShareDataModule.PLATFORM = PLATFORM;
    }

    /**
     * Starts empty and is read only when provideClientApi runs, so it must be set before that
     * first call.
     */
    private static  String mPlatformUrl = "";
    //--------------------------------------------------------
    public static String getPlatformUrl() {

        return mPlatformUrl;
    }

    public static void setPlatformUrl(String platformUrl) {
        EleShareDataModule.mPlatformUrl = platformUrl;
    }


    public EleShareDataModule(Context context,Client client) {
        // Keeping the application context rather than the caller's avoids holding on to an
        // Activity. The context passed in must not be null.
        mContext = context.getApplicationContext();
        this.mClient = client;
    }

    @Singleton
    @Provides
    public Context provideGlobalContext() {
        return mContext;
    }


    @Singleton
    @Provides
    public ClientApi provideClientApi(RequestInterceptor interceptor,Client client){
        // Reads the static URL at call time, not a value captured when the module was created.
        return ClientApiGenerator.buildApi(ClientApi.class,mPlatformUrl,interceptor,client);
    }

    @Singleton
    @Provides
    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptor() {
            @Override public void intercept(RequestFacade request) {
                // Runs on every request and reads the app key each time. An empty or null key
                // aborts the request with a BizException carrying the localized failure message.
                // Otherwise the header takes the form GAEA id="key", so key abc gives GAEA
                // id="abc". Only the key's presence is logged.
                String appkey = ElearningConfigs.getSyncAppKey();
                if(TextUtils.isEmpty(appkey)) {
                    throw new BizException(AppContextUtil.getString(R.string.ele_share_operation_fail));
                } else {
                    Log.d(TAG, "appkey present");
                }
                request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + appkey + "\"");
            }
        };
    }


    @Singleton
    @Provides
    public Client provideOkHttpClient() {
        return mClient;
    }
}
