/*
 * Base class for REST data access that sends each request with a login token header and parses the
 * reply into the Resp type. Every get, post, patch, put or delete first builds a ClientResource
 * through getClientResource. That method reads the token from per-user SharedPreferences and calls
 * RequestAndSaveToken when no token is stored or the stored one is near expiry. Subclasses supply
 * getResourceUri and doNet. getObservable runs doNet on the io scheduler and delivers the result
 * on the Android main thread, and getObservableByPolling repeats that on a timer.
 */
package com.nd.sdp.livepush.core.base.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.common.dao.bean.dao.bean.TokenEntity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.IJsonConverter;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Resp is both the parsed reply type and the first type argument that getTargetClass reads back;
 * Req is handed to doNet unchanged.
 */
public abstract class MarsBaseDao<Resp extends MarsNetEntity, Req> extends RestDao<Resp> {

    public Observable<Resp> getObservableByPolling(int time, final Req req) {
        // The first tick comes after time milliseconds and each tick starts a new
        // getObservable(req); flatMap merges them, so a request slower than the interval can
        // overlap the next one. interval never completes, so polling lasts until unsubscription or
        // an error that passes the retry.
        return Observable.interval(time, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<Resp>>() {
                    @Override
                    public Observable<Resp> call(Long aLong) {
                        return getObservable(req);
                    }
                });
    }

    public Observable<Resp> getObservable(final Req req) {
        // Nothing runs until subscription. A resubscription allowed by the Retry(3) predicate runs
        // doNet again, because the OnSubscribe body is executed anew each time.
        Observable<Resp> observable = Observable
                .create(new Observable.OnSubscribe<Resp>() {
                    @Override
                    public void call(Subscriber<? super Resp> subscriber) {
                        try {
                            Resp resp = doNet(req);
                            subscriber.onNext(resp);
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                })
                .retry(new Retry(3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        return observable;
    }

    /**
     * Performs the blocking network call for req; when reached through getObservable it runs on an
     * io thread and any exception goes to the subscriber's onError.
     */
    protected abstract Resp doNet(Req req) throws DaoException;

    /**
     * 成员 T 在表达式中得到构造参数化类型实例对象,在增加子类时，需要在子类的继承声明中指定。
     * 为了方便使用，可以重写此方法进行覆盖，直接返回子类的Class对象即可。
     */
    @SuppressWarnings("unchecked")
    protected Class<Resp> getTargetClass() {
        // Walks up from the runtime class until a superclass is declared with type arguments.
        // Example: for Foo extends MarsBaseDao<FooResp, FooReq> the first generic superclass is
        // already parameterized and FooResp is returned; for Bar extends Foo, Bar's generic
        // superclass is the plain class Foo, so the loop moves up one level and finds FooResp.
        Class<?> cls = getClass();
        Type type = cls.getGenericSuperclass();
        // 判断 是否泛型
        while (type instanceof Class<?>) {
            cls = cls.getSuperclass();
            type = cls.getGenericSuperclass();
            if (cls == Object.class) {
                break;
            }
        }
        return (Class<Resp>) ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    /**
     * 获取ClientResource对象，并在请求头中加入token
     */
    private ClientResource getClientResource() {
        ClientResource clientResource = null;
        try {
            clientResource = new ClientResource(getResourceUri());
            // Tokens are kept per user: the file name is the current user id plus a fixed suffix,
            // and it holds the token, timeDif and expiresTime keys that RequestAndSaveToken
            // writes.
            SharedPreferences mSharedPreferences = AppContextUtils.getContext().
                    getSharedPreferences(UCManager.getInstance().getCurrentUserId() + "imbroadcaststoken",
                            Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            // The cache is used only when all three keys exist; a partial set is handled like no
            // token at all.
            if (mSharedPreferences.contains("token") && mSharedPreferences.contains("timeDif") && mSharedPreferences.contains("expiresTime")) {
                String token = mSharedPreferences.getString("token", "");
                long timeDif = mSharedPreferences.getLong("timeDif", Long.MAX_VALUE);
                long expiresTime = mSharedPreferences.getLong("expiresTime", Long.MIN_VALUE);

                long nowTime = System.currentTimeMillis();
                // token 在十分钟内过期时重新请求
                if (nowTime + timeDif + 10 * 60 * 1000 > expiresTime) {
                    // When renewal fails this becomes "", and addTokenToResoureHeader then adds no
                    // header.
                    token = RequestAndSaveToken(editor);
                }
                clientResource = addTokenToResoureHeader(token, clientResource);
            } else {
                String token = RequestAndSaveToken(editor);
                clientResource = addTokenToResoureHeader(token, clientResource);

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clientResource;
    }

    protected abstract String getResourceUri();

    /**
     * 请求和存储token,并返回token
     */
    public String RequestAndSaveToken(SharedPreferences.Editor editor) {
        // Posts to /api/login under the live server host, with a trailing /v2 removed by
        // getTrueLoginUrl. It parses the reply as TokenEntity and returns the token, or "" when no
        // reply could be parsed.
        String resultStr = "";
        ClientResource clientResource1 = new ClientResource(MarsBaseDaoByChatRoom.getTrueLoginUrl(SmartLivePushEnvironment.getLiveServerHost()) + "/api/login");
        // The sdp-biz-type header is sent only when the environment gives a non-empty value.
        if (!TextUtils.isEmpty(SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE)) {
            clientResource1.addHeader("sdp-biz-type", SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE);
        }
        TokenEntity response1 = null;
        try {
            response1 = (TokenEntity) clientResource1.post(new IJsonConverter() {
                @Override
                public Object toObject(String s) {
                    // The converter only parses; a JSON error is printed and yields null, which
                    // makes the method return "".
                    ObjectMapper objectMapper = new ObjectMapper();
                    try {
                        TokenEntity tokenObj = objectMapper.readValue(s, new TypeReference<TokenEntity>() {
                        });
                        return tokenObj;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public String toJson(Object o) {
                    return null;
                }
            });
        } catch (ResourceException e) {
            e.printStackTrace();
        }
        // A failed request or failed parse returns before any editor call, so the cached values
        // stay as they were.
        if (response1 == null) {
            return resultStr;
        }
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("server_time", response1.server_time);
        resultMap.put("token", response1.token);

        if (resultMap.containsKey("server_time")) {
            long serverTime = (Long) resultMap.get("server_time");
            // Stores server time minus local time at receipt, so a later call can estimate server
            // time from the local clock. Example: server_time 1000500 received at local 1000000
            // stores 500.
            long timeDif = serverTime - System.currentTimeMillis();
            editor.putLong("timeDif", timeDif);
        }

        if (resultMap.containsKey("token")) {
            String token = (String) resultMap.get("token");
            // The expiry is the third dash-separated field, e.g. "a-b-123456" gives 123456. Fewer
            // than three fields throws ArrayIndexOutOfBoundsException, and a non-numeric field
            // throws NumberFormatException; both reach the caller before commit.
            String[] mess = token.split("-");
            long expiresTime = Long.valueOf(mess[2]);
            editor.putLong("expiresTime", expiresTime);
            editor.putString("token", token);
            resultStr = token;
        }
        // commit writes synchronously, so the next getClientResource already sees the new token
        // and times.
        editor.commit();
        return resultStr;
    }

    /**
     * 将token请求到请求头中
     */
    public ClientResource addTokenToResoureHeader(String newToken, ClientResource resource) {
        // A null or empty token leaves the resource unchanged, so the request goes out without the
        // imbroadcaststoken header.
        if (!TextUtils.isEmpty(newToken)) {
            resource.addHeader("imbroadcaststoken", newToken);
        }
        return resource;
    }

    /**
     * 需要增加的头参数
     */
    public List<Header> constructHeadList() {
        return null;
    }

    public Resp get() throws DaoException {
        // Each verb method builds a fresh ClientResource, so the expiry check runs before every
        // request. The body is parsed into getTargetClass(), and a ResourceException is logged and
        // rethrown as DaoException.
        ClientResource clientResource = getClientResource();
        Resp resp = null;
        try {
            resp = clientResource.get(getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
        return resp;
    }

    public Resp post(final Object req) throws DaoException {

        ClientResource clientResource = getClientResource();
        Resp resp = null;
        try {
            resp = clientResource.post(req, getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
        return resp;
    }

    public Resp patch(Object req) throws DaoException {
        ClientResource clientResource = getClientResource();
        Resp resp = null;
        try {
            resp = clientResource.patch(req, getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
        return resp;
    }

    public Resp put(Object req) throws DaoException {
        ClientResource clientResource = getClientResource();
        Resp resp = null;
        try {
            resp = clientResource.put(req, getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
        return resp;
    }

    public Resp delete() throws DaoException {
        ClientResource clientResource = getClientResource();
        Resp resp = null;
        try {
            resp = clientResource.delete(getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
        return resp;
    }

    private DaoException processError(ResourceException resourceException) {
        // Logs the subclass name with its URI at warn level, so the failing endpoint shows up in
        // logcat.
        Log.w(this.getClass().getSimpleName(), this.getResourceUri());
        resourceException.printStackTrace();
        return new DaoException(resourceException);
    }

    public String getUri() {
        return getResourceUri();
    }

}
