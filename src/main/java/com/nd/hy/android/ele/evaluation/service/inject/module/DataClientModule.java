/*
 * Supplies, as Dagger singletons, the parts of a Retrofit 1 client for the evaluation API and puts
 * them together into one ClientApi. The base URL is read from the evaluation config once, when the
 * ClientApi is built. Every request gets an authorization header built from the sync app key,
 * bodies go through a JSON converter, log lines go to the debug log, and failures are mapped by
 * BasicErrorHandler.
 */
package com.nd.hy.android.ele.evaluation.service.inject.module;

import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.service.common.BasicErrorHandler;
import com.nd.hy.android.ele.evaluation.service.common.JsonConverter;
import com.nd.hy.android.ele.evaluation.service.exception.BizException;
import com.nd.hy.android.ele.evaluation.service.protocol.ClientApi;
import com.nd.hy.android.ele.evaluation.service.protocol.IClientConfig;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@Module
public class DataClientModule
{
    private static final String TAG = DataClientModule.class.getSimpleName();

    public DataClientModule()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * One ClientApi per component, built from the providers below; BASIC log level writes only
     * request lines and status through the debug log.
     */
    @Provides
    @Singleton
    public ClientApi provideClientApi(IClientConfig config,
            RestAdapter.Log restAdapterLog,
            Converter overrideConverter,
            RequestInterceptor requestInterceptor,
            ErrorHandler errorHandler,
            Client client)
    {

        // getBaseUrl is evaluated once, here, and because this provider is a singleton, a host URL
        // changed in the config later does not reach the ClientApi already built.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(config.getBaseUrl())
                .setLog(restAdapterLog)
                .setConverter(overrideConverter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
        return restAdapter.create(ClientApi.class);
    }

    @Provides
    @Singleton
    public Client provideClient()
    {
        return new UcClient();
    }

    @Provides
    @Singleton
    public IClientConfig provideConfig()
    {
        return new IClientConfig()
        {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public String getBaseUrl()
            {
                // Reads the host from the config singleton at call time, so the value used is
                // whatever is set when provideClientApi runs.
                return EleEvaluationConfig.getInstance().getHostUrl();
            }
        };
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor()
    {
        return new RequestInterceptor()
        {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void intercept(RequestFacade request)
            {
                // Runs before each request. A null or empty key stops the request by throwing the
                // operation-failed BizException, so no call goes out without the header.
                String appKey = ElearningConfigs.getSyncAppKey();
                if (TextUtils.isEmpty(appKey))
                {
                    throw new BizException(AppContextUtil.getString(R.string.ele_evaluation_operation_fail));
                }
                // The key is wrapped in double quotes: key abc gives the header value GAEA
                // id="abc".
                request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + appKey + "\"");
            }
        };
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog()
    {
        return new RestAdapter.Log()
        {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void log(String s)
            {
                // Each line Retrofit logs at BASIC level goes to Log.d under the tag data log.
                Log.d("data log", s);
            }
        };
    }

    @Provides
    @Singleton
    public Converter provideConverter()
    {
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler()
    {
        // Each RetrofitError from ClientApi calls passes through this handler and reaches callers
        // as a BizException.
        return new BasicErrorHandler();
    }
}
