/*
 * Builds one Retrofit ServiceApi on top of OkHttp and exposes it through a process-wide singleton;
 * init must run before instance, which otherwise throws. Every call first passes a User-Agent
 * interceptor that reads the static sUserAgent at send time, then optional debug logging and APM
 * interceptors. agent sends a list of RequestX with extra headers and turns the raw response
 * string into a Result, reporting parse failures to the subscriber as errors.
 */
package com.nd.sdp.android.mixgateway.gateway;

import com.nd.sdp.android.mixgateway.exeception.GatewayException;
import com.nd.sdp.android.mixgateway.gateway.apm.ApmManager;
import com.nd.sdp.android.mixgateway.gateway.converter.MixConverterFactory;
import com.nd.sdp.android.mixgateway.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;

/**
 * <p><b></b>处理mix gateway网络请求相关的管理类。</p>
 * <p><b></b>主要逻辑是封装Okhttp3和Retrofit提供请求接口。</p>
 */
public class ServiceManager {
    private ServiceApi mServiceApi;

    /**
     * Created once by init; later init calls with a different host are ignored.
     */
    private static ServiceManager sInstance;

    /**
     * Read on each request, so setUserAgent also affects calls made after init; while null the
     * request's User-Agent is left unchanged.
     */
    private static String sUserAgent;

    /**
     * 初始化请求地址
     *
     * @param host 请求地址
     */
    public static void init(String host) {
        // Double-checked so only the first init builds the client even if several threads race.
        if (sInstance == null) {
            synchronized (ServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new ServiceManager(host);
                }
            }
        }
    }

    public static ServiceManager instance() {
        if (sInstance == null) {
            throw new IllegalStateException("ServiceManager has not been initialized.");
        }
        return sInstance;
    }

    /**
     * set User-Agent
     *
     * @param userAgent User-Agent请求头的值
     */
    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    private ServiceManager(String host) {
        build(host);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void build(String host) {
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder();
        // A failed connection is not retried silently; the failure reaches the subscriber of
        // agent.
        builder.retryOnConnectionFailure(false);
        // 设置User-Agent请求头
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            if (sUserAgent != null) {
                request = request.newBuilder()
                        .header("User-Agent", sUserAgent)
                        .build();
            }
            return chain
                    .proceed(request);
        });

        // debug日志拦截器
        if (DebugUtils.isLoggable()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // BODY level logs full request and response bodies, so it is only added when
            // DebugUtils allows logging.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(interceptor);
        }

        // apm拦截器
        if (ApmManager.isAvaliable()) {
            Interceptor apmOkHttp3Interceptor = ApmManager.getOkHttp3Interceptor();
            if (apmOkHttp3Interceptor != null) {
                builder.addInterceptor(apmOkHttp3Interceptor);
            }
        }

        // A host from DebugUtils, when present, overrides the host passed to init.
        String destHost = DebugUtils.getHost();
        if (destHost == null) {
            destHost = host;
        }

        // Retrofit tries converter factories in the order added, so the scalars converter handles
        // String types before MixConverterFactory is asked.
        mServiceApi = new Retrofit.Builder()
                .baseUrl(destHost)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MixConverterFactory.create())
                .client(builder.build())
                .build()
                .create(ServiceApi.class);
    }

    /**
     * agent服务请求接口
     *
     * @param attrs   请求列表
     * @param headers 自定义请求头
     * @return 请求结果
     */
    public Observable<Result> agent(final List<RequestX> attrs, final Map<String, String> headers) {
        // Each subscription issues a new gateway call; a successful response yields exactly one
        // Result followed by completion, and a GatewayException from parsing or any transport
        // error arrives as onError.
        return Observable.create((Observable.OnSubscribe<Result>) subscriber ->
                mServiceApi
                        .agent(attrs, headers)
                        .subscribe(resultJSON -> {
                                    try {
                                        subscriber.onNext(Result.loadFromString(resultJSON));
                                        subscriber.onCompleted();
                                    } catch (GatewayException error) {
                                        subscriber.onError(error);
                                    }
                                }
                                , subscriber::onError)
        );
    }
}
