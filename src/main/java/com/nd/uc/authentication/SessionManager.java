/*
 * Keeps one cached UC session, obtained by POSTing the device id to the sessions resource, and
 * supplies an interceptor that renews it. getSession returns the cached session, and under a
 * class-wide lock it requests a new one when none is held or when a refresh is forced. The
 * interceptor added by addSessionInterceptorToClientResource catches a ResourceException whose
 * error code is UC/INVALID_SESSION_ID and forces a new session. When resending is allowed, it also
 * writes the new session id into the URL path or the JSON body and sends the request once more.
 * All other errors are rethrown unchanged.
 */
package com.nd.uc.authentication;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.mime.TypedJson;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.core.http.Interceptor;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.authentication.model.UcSession;
import com.nd.uc.authentication.utils.DeviceInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * 一次性UC服务器分配的随机ID管理器
 */
public class SessionManager {

    private long sessionCreatedTime;

    private UcSession mSesssion;

    /**
     * 90L * 1000 * 10 is 900,000 ms, which is fifteen minutes, measured from sessionCreatedTime in
     * isSessionExpired.
     */
    private static final long SESSION_PERIOD_OF_VALIDITY = 90L * 1000 * 10;

    private SessionManager() {
    }

    /**
     * Uses the lazy holder idiom: the instance is created when SingletonInner is first loaded, and
     * the JVM's class initialisation makes that thread-safe.
     */
    public static SessionManager getInstance() {
        return SingletonInner.INSTANCE;
    }

    @NonNull
    @WorkerThread
    public UcSession getSession() throws ResourceException {
        return getSession(false);
    }

    @NonNull
    @WorkerThread
    public UcSession getSession(boolean forceNet) throws ResourceException {
        // The check and the fetch both run under the lock, so only one thread POSTs for a missing
        // session at a time, and a caller that waited then finds the session already set.
        synchronized (SessionManager.class) {
            if (forceNet || mSesssion == null) {
                // If the request throws, the assignment never happens and the previous session, or
                // null, is kept.
                mSesssion = request();
            }
        }
        return mSesssion;
    }

    private boolean isSessionExpired() {
        return System.currentTimeMillis() > sessionCreatedTime + SESSION_PERIOD_OF_VALIDITY;
    }

    private UcSession request() throws ResourceException {
        final String urlFormat = UcUri.HTTP_CONFIG_VALUE_UC_BASE_URL +
                "sessions";

        ClientResource cr = new ClientResource(urlFormat);
        // The session is keyed only by the UC device id; no other fields are sent.
        cr.addField("device_id", DeviceInfoUtil.getUcDeviceId());

        UcSession sessionResult = cr.post(UcSession.class);

        return sessionResult;
    }

    public void addSessionInterceptorToClientResource(ClientResource cr, final boolean resendRequest) {

        // The interceptor is added to this resource's network interceptor list, so it wraps this
        // resource's send and sees its errors.
        List<Interceptor> networkInterceptors = cr.getNetworkInterceptors();
        networkInterceptors.add(new Interceptor() {
            @Override
            public HttpResponse intercept(@NonNull Chain chain) throws ResourceException {
                NetworkRequest networkRequest = chain.getNetworkRequest();
                try {
                  return chain.proceed(networkRequest);
                } catch (ResourceException e) {
                    ExtraErrorInfo extraErrorInfo = e.getExtraErrorInfo();
                    // Errors without extra error info cannot carry a UC error code, so they are
                    // rethrown as they are.
                    if(extraErrorInfo == null){
                        throw e;
                    }
                    String code = extraErrorInfo.getCode();
                    if("UC/INVALID_SESSION_ID".equals(code)){
                        // The session is renewed even when resendRequest is false, so later
                        // requests use the new id while this one still fails.
                        UcSession session = getSession(true);
                        if(resendRequest){
                            String sessionId = session.getSessionId();
                            // A URL containing "/sessions/" carries the id in its path; any other
                            // request is assumed to carry it in a JSON body.
                            if(networkRequest.getUrl().contains("/sessions/")){
                                resetSessionInUrl(networkRequest,sessionId);
                            }else {
                                resetSessionInBody(networkRequest,sessionId);
                            }

                            // This second attempt is not wrapped in the catch, so a repeat failure
                            // propagates and the request is retried at most once.
                            return chain.proceed(networkRequest);
                        }
                    }
                    throw e;
                }
            }
            
            //有时候session id在表单参数里 例如:获取验证码
            private void resetSessionInBody(NetworkRequest networkRequest, String sessionId) {
                // Serialises the current body, reads it as a UTF-8 JSON object, replaces
                // session_id and installs the result as a new TypedJson body. If an IOException
                // occurs before that, the request keeps its old body.
                TypedOutput typedOutput = networkRequest.getOutput();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                try {
                    typedOutput.writeTo(outputStream);
                    String contentBody = outputStream.toString("UTF-8");
                    Map<String, Object> map = JsonUtils.json2map(contentBody);

                    map.put("session_id",sessionId);
                    contentBody = JsonUtils.map2jsonStr(map);

                    TypedJson typedJson = new TypedJson(contentBody);

                    networkRequest.output(typedJson);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            //有时候session id在url路径上 例如:获取验证码
            private void resetSessionInUrl(NetworkRequest networkRequest, String sessionId) {
                String url = networkRequest.getUrl();
                // For example "/sessions/abc123/codes" becomes "/sessions/NEW/codes"; the old id
                // must consist of word characters and be followed by a slash for the replacement
                // to match.
                url = url.replaceAll("/sessions/\\w+/", "/sessions/"+sessionId+"/");
                networkRequest.resetUrl(url);
            }
        });
    }

    private static class SingletonInner {
        private static final SessionManager INSTANCE = new SessionManager();
    }
}
