/*
 * Sends authenticated REST calls for subclasses, which only supply the URI. Each get, post, patch,
 * put or delete builds a fresh ClientResource for getResourceUri(). It attaches a per-user token
 * kept in SharedPreferences and resolves the reply type from the subclass's generic argument. The
 * cached entry holds the token, the server-minus-local clock offset and an expiry taken from the
 * token itself. A missing entry, or a token within ten minutes of expiry, triggers a login request
 * that rewrites the cache. Request failures are logged and rethrown as DaoException.
 */
package com.nd.sdp.live.core.play.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.host.core.alarm.bean.TokenEntity;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDaoByChatRoom;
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
import java.util.Map;

public abstract class BaseDao<T> extends RestDao<T> {
    public BaseDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取目标类即转化的javaBean
     */
    protected Class<T> getTargetClass() {
        // Climbs the superclass chain until a parameterized generic superclass appears. For a
        // class X extends GiftSendLiveDao, X's generic superclass is the plain class
        // GiftSendLiveDao, so it climbs once and finds BaseDao<GiftSendResp>.
        Class<?> clazz = getClass();
        Type type = clazz.getGenericSuperclass();
        do {
            if (!(type instanceof Class<?>)) {
                break;
            }
            clazz = clazz.getSuperclass();
            type = clazz.getGenericSuperclass();

        } while (clazz != Object.class);
        // Takes the first type argument, e.g. GiftSendResp, and the caller uses it to deserialize
        // the reply.
        Class<T> t = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
        AppDebugUtils.logd(getClass().getSimpleName(), "t=" + t);
        return t;
    }

    /**
     * 获取Token存放的客户端资源
     */
    private ClientResource getClientResource() {
        ClientResource resource = null;
        try {
            resource = new ClientResource(getResourceUri());
            // The preferences file name starts with the current user id, so each account keeps its
            // own token cache.
            SharedPreferences imTokenSharedPreferences = AppContextUtils.getContext().getSharedPreferences(UCManager.getInstance().getCurrentUserId() + "imbroadcaststoken", Context.MODE_PRIVATE);
            SharedPreferences.Editor imTokenEditor = imTokenSharedPreferences.edit();
            // The cached token is used only when all three keys exist; otherwise a new one is
            // requested.
            if (imTokenSharedPreferences.contains("token") && imTokenSharedPreferences.contains("timeDif") && imTokenSharedPreferences.contains("expiresTime")) {

                String token = imTokenSharedPreferences.getString("token", "");
                long timeDif = imTokenSharedPreferences.getLong("timeDif", Long.MAX_VALUE);
                long expiresTime = imTokenSharedPreferences.getLong("expiresTime", Long.MIN_VALUE);
                // Local time plus timeDif estimates server time, and 600000 ms adds a ten-minute
                // margin. Example: now 1000000, timeDif 5000, expiresTime 1500000 gives 1605000 >
                // 1500000, so the token is refreshed.
                if ((System.currentTimeMillis() + timeDif + (1000 * 60 * 10)) > expiresTime) {
                    token = RequestAndSaveToken(imTokenEditor);
                }


                // If the refresh failed, the token is "", and addTokenToResoureHeader then leaves
                // the header off.
                resource = addTokenToResoureHeader(token, resource);

            } else {
                //本地无token，请求服务器获取token
                String token = RequestAndSaveToken(imTokenEditor);
                resource = addTokenToResoureHeader(token, resource);
            }

        } catch (NumberFormatException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // The configured business type header is added to every resource when the setting is
        // non-empty.
        if (!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            resource.addHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE);
        }
        return resource;
    }

    /**
     * Logs in against the live server and returns the new token, or "" if the request or parsing
     * fails. On success the token, its expiry and the clock offset are written through the given
     * editor.
     */
    public String RequestAndSaveToken(SharedPreferences.Editor imTokenEditor) {
        String token = "";
        ClientResource resource = new ClientResource(MarsBaseDaoByChatRoom.getTrueLoginUrl(SmartLiveEnvironment.getLiveServerHost()) + "/api/login");
        if (!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
            resource.addHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE);
        }

        TokenEntity tokenEntity = null;
        try {
            // The converter's toObject parses the login reply into TokenEntity with Jackson.
            tokenEntity = (TokenEntity) resource.post(new IJsonConverter() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public String toJson(Object object) {
                    return null;
                }

                @Override
                public Object toObject(String json) {
                    ObjectMapper objectMapper = new ObjectMapper();
                    try {
                        return objectMapper.readValue(json, new TypeReference<TokenEntity>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }
                        });
                    } catch (IOException e) {
                        // A parse failure is printed and toObject returns null, which leads to the
                        // "" return below.
                        ThrowableExtension.printStackTrace(e);
                    }
                    return null;
                }
            });
        } catch (ResourceException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // On failure the cache is left untouched, so the next request tries to log in again.
        if (tokenEntity == null) {
            return token;
        }


        Map<String, Object> resultMap = new HashMap<String, Object>();

        resultMap.put("server_time", tokenEntity.server_time);
        resultMap.put("token", tokenEntity.token);

        if (resultMap.containsKey("server_time")) {
            long serverTime = (Long) resultMap.get("server_time");
            // Positive when the server clock is ahead. Example: server_time 1000500 against local
            // 1000000 stores 500.
            long timeDif = serverTime - System.currentTimeMillis();
            imTokenEditor.putLong("timeDif", timeDif);
        }
        if (resultMap.containsKey("token")) {
            token = (String) resultMap.get("token");
            // Expiry is the third "-"-separated field of the token, e.g. "x-y-123" gives 123. A
            // token with fewer than three fields throws here, before commit, so nothing is saved.
            imTokenEditor.putLong("expiresTime", Long.valueOf(Long.valueOf(token.split("-")[2])));
            imTokenEditor.putString("token", token);
        }

        // commit writes all three values at once, so readers never see a half-updated set.
        imTokenEditor.commit();
        return token;
    }

    /**
     * Adds the token header only when the token is non-empty, and returns the same resource it was
     * given.
     */
    public ClientResource addTokenToResoureHeader(String token, ClientResource resource) {
        if (!TextUtils.isEmpty(token)) {
            resource.addHeader("imbroadcaststoken", token);
        }
        return resource;
    }

    /**
     * Each call rechecks the token cache, so a request may first make a blocking login call.
     */
    public T get() throws DaoException {
        ClientResource resource = this.getClientResource();
        //礼物接口请求头添加业务bizType字段
        if (getResourceUri().contains(SmartLiveEnvironment.getLiveGiftProfitServerHost()) || getResourceUri().contains(SmartLiveEnvironment.getLiveGiftOrderServerHost())) {
            // Gift profit and gift order hosts also get "im-broadcasts" as the business type, on
            // top of any value added in getClientResource.
            resource.addHeader("sdp-biz-type", "im-broadcasts");
        }
        try {
            return resource.get(this.getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
    }

    public T post(Object param) throws DaoException {
        ClientResource resource = this.getClientResource();
        try {
            // Sends param as the body and converts the reply into the subclass's target type.
            return resource.post(param, this.getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
    }

    public T patch(Object param) throws DaoException {
        ClientResource resource = this.getClientResource();
        try {
            return resource.patch(param, this.getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
    }

    public T put(Object param) throws DaoException {
        ClientResource resource = this.getClientResource();
        try {
            return resource.put(param, this.getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
    }

    public T delete() throws DaoException {
        ClientResource resource = this.getClientResource();
        try {
            return resource.delete(this.getTargetClass());
        } catch (ResourceException e) {
            throw processError(e);
        }
    }

    /**
     * 处理错误的方法
     * @param e 错误信息
     * @return 自定义错误信息
     */
    private DaoException processError(ResourceException e) {
        // 打印更多详细信息，便于调试
        Log.w(getClass().getSimpleName(), getResourceUri());
        ThrowableExtension.printStackTrace(e);
        // The original ResourceException is kept as the cause, so callers can still inspect it.
        return new DaoException(e);
    }

    /**
     * Called several times per request, so subclasses build it from fields set before the request
     * runs.
     */
    @Override
    protected abstract String getResourceUri();

    public String getUri() {
        return getResourceUri();
    }

}
