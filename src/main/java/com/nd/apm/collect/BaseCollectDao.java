/*
 * Base for APM report calls: a subclass fixes its response and request types and may override the
 * path, then calls post or get. Both resolve the URI from the config, send through a lazily built
 * OkHttp client and turn any failure into MarsNetException. The reply is parsed by a shared
 * Jackson mapper into the subclass's Resp type, which is found by reflection.
 */
package com.nd.apm.collect;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.smartcan.network.ApfServerInterceptor;
import com.nd.apm.PlutoApmConfig;
import com.torsavio.smartbaseutils.net.MarsBaseOKDao;
import com.torsavio.smartbaseutils.net.MarsNetException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;

/**
 * APM 上报接口的基类：把请求实体以 JSON 发往 PlutoApmConfig 的上报服务器，应答解析为 Resp。
 *
 * @param <Resp> 应答实体
 * @param <Req>  请求实体
 */
public abstract class BaseCollectDao<Resp, Req> extends MarsBaseOKDao<Resp, Req> {

    /**
     * Content type of every POST body.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared by all subclasses; unknown JSON fields are skipped, so extra fields from the server
     * do not break parsing.
     */
    protected static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    protected final Context context;
    protected final PlutoApmConfig config;

    protected BaseCollectDao(Context ctx, PlutoApmConfig config) {
        this.context = ctx;
        this.config = config;
    }

    /**
     * 上报服务器上的接口路径
     */
    protected String getPath() {
        return "/v0.1/apm/collect";
    }

    @Override
    protected String getResourceUri() {
        String server = config != null ? config.getServer() : null;
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        // A server value ending in "/" loses that slash before getPath() is appended, leaving
        // exactly one slash before "v0.1"; a null config, or a null or empty server, yields null.
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + getPath();
    }

    /**
     * 订阅时在订阅线程上执行 doNet，发出唯一的应答；失败时以 onError 结束。
     */
    public Observable<Resp> getObservable(final Req request) {
        // Each subscription sends its own request; an exception from doNet or from the
        // subscriber's onNext ends in onError.
        return Observable.create(new Observable.OnSubscribe<Resp>() {
            @Override
            public void call(Subscriber<? super Resp> subscriber) {
                try {
                    Resp resp = doNet(request);
                    subscriber.onNext(resp);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    protected OkHttpClient getClient() {
        // Built once and cached in the inherited okHttpClient field, with ApfServerInterceptor
        // added to the base builder.
        if (okHttpClient == null) {
            okHttpClient = buildClient().addInterceptor(new ApfServerInterceptor()).build();
        }
        return okHttpClient;
    }

    protected Resp post(Req request) throws MarsNetException {
        try {
            String body = MAPPER.writeValueAsString(request);
            // Jackson serialization errors are IOExceptions, so they end up as MarsNetException
            // with code -1.
            return execute(new Request.Builder().url(requireUri()).post(RequestBody.create(JSON, body)));
        } catch (IOException e) {
            throw new MarsNetException(-1, String.valueOf(e.getMessage()));
        }
    }

    protected Resp get(String query) throws MarsNetException {
        String uri = requireUri();
        // An empty query sends the bare URI; otherwise the query is appended after "?" exactly as
        // given, with no encoding.
        return execute(new Request.Builder().url(TextUtils.isEmpty(query) ? uri : uri + "?" + query).get());
    }

    private String requireUri() throws MarsNetException {
        String uri = getResourceUri();
        if (TextUtils.isEmpty(uri)) {
            throw new MarsNetException(-1, "apm server is not set");
        }
        return uri;
    }

    private Resp execute(Request.Builder builder) throws MarsNetException {
        Response response = null;
        try {
            response = getClient().newCall(builder.build()).execute();
            // The body is read before the status check so that a failing response's text goes into
            // the exception along with its HTTP code.
            String text = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new MarsNetException(response.code(), text);
            }
            return parse(text);
        } catch (IOException e) {
            throw new MarsNetException(-1, String.valueOf(e.getMessage()));
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Resp parse(String text) throws IOException {
        // Walks up from the runtime class to the first parameterized superclass. For FooDao
        // extends BaseCollectDao<FooResp, FooReq> that is FooDao's own superclass, and argument 0
        // is FooResp.
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType) && type instanceof Class) {
            type = ((Class) type).getGenericSuperclass();
        }
        Type respType = ((ParameterizedType) type).getActualTypeArguments()[0];
        // An empty body is parsed as "{}", which gives an empty Resp instead of a Jackson
        // end-of-input error.
        if (TextUtils.isEmpty(text)) {
            text = "{}";
        }
        return (Resp) MAPPER.readValue(text, MAPPER.getTypeFactory().constructType(respType));
    }
}
