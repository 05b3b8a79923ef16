/*
 * Token-authenticated REST base for chat-room endpoints. The login token comes from the chat-room
 * host, is cached in its own per-user preferences file and travels in the imchatroomstoken header.
 * Each verb method builds its ClientResource through getClientResource, which reuses the cached
 * token or calls RequestAndSaveToken near expiry. The reply is then parsed into the Resp type that
 * getTargetClass finds by reflection. getObservable moves the subclass's doNet onto the io
 * scheduler with main-thread delivery, and the static getTrueLoginUrl, also called by MarsBaseDao,
 * trims a trailing /v2 from a host URL.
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
 * 用于广播的chatroom地址请求
 * @param <Resp> 返回类型
 * @param <Req>  请求参数类型
 */
public abstract class MarsBaseDaoByChatRoom<Resp extends MarsNetEntity, Req> extends RestDao<Resp> {
    public Observable<Resp> getObservableByPolling(int time, final Req req) {
        // Emits a new request every time milliseconds, after an initial delay of the same length.
        // flatMap merges the inner streams, so slow replies may arrive out of order or overlap,
        // and only unsubscription or an unretried error ends the polling.
        return Observable.interval(time, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<Resp>>() {
                    @Override
                    public Observable<Resp> call(Long aLong) {
                        return getObservable(req);
                    }
                });
    }

    public Observable<Resp> getObservable(final Req req) {
        // Deferred until subscribed. doNet then runs on an io thread and its value or exception
        // reaches the main thread; each retry allowed by Retry(3) re-executes doNet.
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
     * Blocking call for one request. An exception thrown here becomes onError for getObservable
     * subscribers.
     */
    protected abstract Resp doNet(Req req) throws DaoException;

    /**
     * 成员 T 在表达式中得到构造参数化类型实例对象,在增加子类时，需要在子类的继承声明中指定。
     * 为了方便使用，可以重写此方法进行覆盖，直接返回子类的Class对象即可。
     */
    @SuppressWarnings("unchecked")
    protected Class<Resp> getTargetClass() {
        // Climbs superclasses past any that are declared without type arguments. The first
        // parameterized superclass found supplies its first type argument as the reply class used
        // by every verb method.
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
            // The suffix differs from the broadcast DAO's, so the two token caches for one user
            // never overwrite each other.
            SharedPreferences mSharedPreferences = AppContextUtils.getContext().
                    getSharedPreferences(UCManager.getInstance().getCurrentUserId() + "chatroomimbroadcaststoken",
                            Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            // Only a complete set of token, timeDif and expiresTime counts as cached; otherwise a
            // token is always requested.
            if (mSharedPreferences.contains("token") && mSharedPreferences.contains("timeDif") && mSharedPreferences.contains("expiresTime")) {
                String token = mSharedPreferences.getString("token", "");
                long timeDif = mSharedPreferences.getLong("timeDif", Long.MAX_VALUE);
                long expiresTime = mSharedPreferences.getLong("expiresTime", Long.MIN_VALUE);

                long nowTime = System.currentTimeMillis();
                // token 在十分钟内过期时重新请求
                if (nowTime + timeDif + 10 * 60 * 1000 > expiresTime) {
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
        // Logs in against the chat-room host rather than the live server host, and returns the new
        // token or "" when nothing was parsed.
        String resultStr = "";
        ClientResource clientResource1 = new ClientResource(MarsBaseDaoByChatRoom.getTrueLoginUrl(SmartLivePushEnvironment.getChatroomUrlHost()) + "/api/login");
        if(!TextUtils.isEmpty(SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE)) {
            clientResource1.addHeader("sdp-biz-type", SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE);
        }
        TokenEntity response1 = null;
        try {
            // The anonymous converter only turns the reply into TokenEntity; a parse error prints
            // and yields null.
            response1 = (TokenEntity) clientResource1.post(new IJsonConverter() {
                @Override
                public Object toObject(String s) {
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
        // Returning here skips all editor writes, so a failed login leaves the old token cached
        // and the next request tries again.
        if (response1 == null) {
            return resultStr;
        }
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("server_time", response1.server_time);
        resultMap.put("token", response1.token);
        if (resultMap.containsKey("server_time")) {
            long serverTime = (Long) resultMap.get("server_time");
            // Clock offset between server and device, reused by getClientResource to judge expiry
            // without another request.
            long timeDif = serverTime - System.currentTimeMillis();
            editor.putLong("timeDif", timeDif);
        }

        if (resultMap.containsKey("token")) {
            String token = (String) resultMap.get("token");
            // Expiry is read from the third '-' separated part of the token, e.g. "x-y-42" gives
            // 42. A shorter token or a non-numeric part throws out of this method.
            String[] mess = token.split("-");
            long expiresTime = Long.valueOf(mess[2]);
            editor.putLong("expiresTime", expiresTime);
            editor.putString("token", token);
            resultStr = token;
        }
        // Synchronous commit, so the values are on disk before the token is returned.
        editor.commit();
        return resultStr;
    }

    public static String getTrueLoginUrl(String rootUrl) {
        // Drops a final /v2 segment: "h/api/v2" becomes "h/api", while "h/api/v3" and "h/v2/" are
        // returned unchanged. rootUrl must contain a slash, because lastIndexOf returns -1
        // otherwise and substring(-1) throws.
        String loginUrl = rootUrl;
        int apiIndexInUrl = loginUrl.lastIndexOf("/");
        String apiV2sub = loginUrl.substring(apiIndexInUrl);
        if (apiV2sub.equals("/v2")) {
            loginUrl = loginUrl.substring(0, apiIndexInUrl);
        }
        return loginUrl;
    }

    /**
     * 将token请求到请求头中
     */
    public ClientResource addTokenToResoureHeader(String newToken, ClientResource resource) {
        // Skips empty tokens, so a failed login still lets the request go out, just without the
        // imchatroomstoken header.
        if (!TextUtils.isEmpty(newToken)) {
            resource.addHeader("imchatroomstoken", newToken);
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
        // A new ClientResource per call means the token freshness check runs before every request.
        // Failures are logged and rethrown as DaoException.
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
        // The warning carries the class name and URI, identifying which chat-room endpoint failed.
        Log.w(this.getClass().getSimpleName(), this.getResourceUri());
        resourceException.printStackTrace();
        return new DaoException(resourceException);
    }

    public String getUri() {
        return getResourceUri();
    }

}
