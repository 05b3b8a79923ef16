/*
 * Same token-carrying REST base as MarsBaseDao, but for chat room calls. The token is fetched from
 * the chat room host's /api/login, kept in a per-user SharedPreferences file ending in
 * chatroomimbroadcaststoken, and sent in the imchatroomstoken header, so it is stored and renewed
 * separately from the other token. Request methods build a fresh ClientResource through
 * getClientResource before each call, and the response class comes from the subclass's first type
 * argument. getObservable runs doNet on the io scheduler and delivers on the Android main thread.
 * getTrueLoginUrl, defined here, is also used by MarsBaseDao.
 */
package com.nd.sdp.live.host.core.alarm.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.live.host.core.alarm.bean.TokenEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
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
 *
 * 聊天室的token与版本一里面的token不一样
 * @param <Resp>
 * @param <Req>
 */
public abstract class MarsBaseDaoByChatRoom<Resp extends MarsNetEntity, Req> extends RestDao<Resp> {


    /**
     * The first call starts after interval milliseconds and a new one starts on each tick; flatMap
     * merges them, so a slow call overlaps the next.
     */
    public Observable<Resp> getObservableByPolling(int interval,final Req req) {
        return Observable.interval(interval, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<? extends Resp>>() {
                    @Override
                    public Observable<? extends Resp> call(Long aLong) {
                        return getObservable(req);
                    }
                });
    }

    public Observable<Resp> getObservable(final Req req){
        return Observable.create(new Observable.OnSubscribe<Resp>() {
            @Override
            public void call(Subscriber<? super Resp> subscriber) {
                // doNet runs on an io thread because of subscribeOn; results and errors are
                // delivered on the main thread.
                try {
                    Resp resp = doNet(req);
                    subscriber.onNext(resp);
                }catch (Exception e){
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).retry(new Retry(3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected abstract Resp doNet(Req req) throws DaoException;

    @Override
    protected abstract String getResourceUri();

    /**
     * 自己写一个，Resp的class获取出来。
     *
     * @return Resp的class
     */
    @SuppressWarnings("unchecked")
    protected Class<Resp> getTargetClass() {
        // Walks up past non-generic subclasses to the first superclass declared with type
        // arguments and returns its first argument. A direct subclass such as Foo extends
        // MarsBaseDaoByChatRoom<FooResp, X> skips the loop and yields FooResp. Without any
        // parameterized ancestor, the cast below fails.
        Class clz = getClass();
        Type clzType = clz.getGenericSuperclass();
        while (clzType instanceof Class) {
            clz = clz.getSuperclass();
            clzType = clz.getGenericSuperclass();
            if (clz== Object.class){
                break;
            }
        }


        Type genType = clzType;
        Class<Resp> c = (Class<Resp>) ((ParameterizedType) genType).getActualTypeArguments()[0];

        return c;
    }

    private ClientResource getClientResource() {
        ClientResource clientResource = null;
        try {
            clientResource = new ClientResource(getResourceUri());


            // This name differs from the one in MarsBaseDao, so the chat room token, offset and
            // expiry for each user are kept apart.
            String spFileName =  UCManager.getInstance().getCurrentUserId()+"chatroomimbroadcaststoken";
            SharedPreferences spf = AppContextUtils.getContext().getSharedPreferences( spFileName , Context.MODE_PRIVATE);
            SharedPreferences.Editor spfEditor = spf.edit();


            String tokenString = "";

            // All three keys are required; if any is missing, a fresh login is done.
            if(spf.contains("token"
                    ) && spf.contains("timeDif") && spf.contains("expiresTime" )){

                tokenString = (spf.getString("token"
                        , ""));

                long timeDif = spf.getLong("timeDif",
                        Long.MAX_VALUE);

                long expiresTime = spf.getLong("expiresTime", Long.MIN_VALUE);

                long currentTime = System.currentTimeMillis(); // 当前时间+timeDif = 服务器时间
                // Renews once the estimated server time plus ten minutes passes expiresTime. For
                // example, now 2,000,000 plus timeDif -3,000 gives 1,997,000; adding 600,000 gives
                // 2,597,000, which exceeds an expiresTime of 2,500,000, so a login follows.
                if((currentTime + timeDif + 10 * 60 * 1000) > (expiresTime)){
                    tokenString = RequestAndSaveToken(spfEditor);
                }

                // An empty tokenString leaves the request without the chat room token header.
                clientResource = addTokenToResoureHeader(tokenString, clientResource);

            }else{

                tokenString = RequestAndSaveToken(spfEditor );

                clientResource = addTokenToResoureHeader(tokenString,
                        clientResource);



            }

        } catch (NumberFormatException e) {
            // Errors are printed and swallowed; the caller gets null if the ClientResource
            // constructor threw, or a resource without the token header otherwise.
            e.printStackTrace();


        } catch (Exception e) {
            e.printStackTrace();


        }

        return clientResource;
    }



    /**
     * Logs in with a POST to the chat room host's /api/login, with a trailing /v2 removed. It
     * stores the clock offset, expiry and token through the editor and returns the token, or an
     * empty string with nothing committed if the call or parse fails.
     */
    public String RequestAndSaveToken(SharedPreferences.Editor spfEditor) {

        String tokenValue = "";

        ClientResource tokenClientResource = new ClientResource(
                getTrueLoginUrl(SmartLiveEnvironment.getChatroomUrlHost()) + "/api/login");
        if (!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            tokenClientResource.addHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE);
        }
        TokenEntity tokenEntity = null;
        try {
            // The converter only parses the reply into TokenEntity with Jackson and returns null
            // if parsing throws.
            tokenEntity = (TokenEntity) tokenClientResource.post(new IJsonConverter() {
                @Override
                public String toJson(Object o) {
                    return null;
                }

                @Override
                public Object toObject(String s) {
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        return mapper.readValue(s, new TypeReference<TokenEntity>() {
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

            });

        } catch (ResourceException e) {
            e.printStackTrace();
        }

        if (tokenEntity == null) {
            return tokenValue;
        }

        // Both keys were just put, so the containsKey checks below always succeed.
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("server_time", tokenEntity.server_time); // 毫秒
        resultMap.put("token", tokenEntity.token);

        if (resultMap.containsKey("server_time")) {
            // This is server minus device time in milliseconds; server_time 995,000 read at
            // 1,000,000 gives -5,000.
            long timeDif = (long) (resultMap.get("server_time"))
                    - System.currentTimeMillis();
            spfEditor.putLong("timeDif", timeDif);
        }

        if (resultMap.containsKey("token")) {
            tokenValue = (String) resultMap.get("token");

            // The third '-'-separated part of the token must parse as a long; it becomes
            // expiresTime and is compared with millisecond times. For example, x-y-2500000 gives
            // 2,500,000.
            String[] tokenValues = tokenValue.split("-");

            spfEditor.putLong("expiresTime",
                    Long.valueOf(tokenValues[2]));
            spfEditor.putString(
                    "token"
                    , tokenValue);
        }

        // commit is synchronous, so the next request reads the new values.
        spfEditor.commit();

        return tokenValue;
    }

    public ClientResource addTokenToResoureHeader(String token, ClientResource clientResource) {

        if(!TextUtils.isEmpty(token)){
            // Only a non-empty token is sent, under imchatroomstoken.
            clientResource.addHeader("imchatroomstoken", token);
        }

        return clientResource;
    }


    /**
     * The token is read or renewed before each request; a ResourceException is logged and wrapped
     * in DaoException.
     */
    public Resp get() throws DaoException {
        ClientResource clientResource = getClientResource();
        try {
            return clientResource.get(getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
    }

    /**
     * Returns null in this base class.
     */
    public List<Header> constructHeadList() {
        return null;
    }

    /**
     * 如发送post请求
     *
     * @param object 参数
     * @return 响应实体
     * @throws DaoException
     */
    public Resp post(Object object) throws DaoException {
        ClientResource clientResource = getClientResource();
        try {

            Resp s = clientResource.post(object, getTargetClass());
            return s;
        } catch (ResourceException e) {
            throw processError(e);
        }
    }

    public Resp patch(Object object) throws DaoException {
        ClientResource clientResource = getClientResource();
        try {
            return clientResource.patch(object, getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
    }

    public Resp put(Object object) throws DaoException {
        ClientResource clientResource = getClientResource();
        try {
            return clientResource.put(object, getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
    }

    public Resp delete() throws DaoException {
        ClientResource clientResource = getClientResource();
        try {
            return clientResource.delete(getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
    }

    /**
     * Logs the subclass's simple name with the request URI, then wraps the exception.
     */
    private DaoException processError(ResourceException e){
        Log.w(getClass().getSimpleName(), getResourceUri());
        e.printStackTrace();
        return new DaoException(e);
    }

    public String getUri() {
        return getResourceUri();
    }



    /**
     * Drops a trailing /v2 from the host so that login goes to the unversioned path: host/v2
     * becomes host, while host/v1 is returned unchanged.
     */
    public static String getTrueLoginUrl(String initHost) {
        // initHost must contain a slash, since lastIndexOf returns -1 otherwise and substring(-1)
        // throws.
        if(initHost.substring(initHost.lastIndexOf("/")).equals("/v2")){
            return initHost.substring(0, initHost.lastIndexOf("/"));
        }
        else{
            return initHost;
        }
    }
}
