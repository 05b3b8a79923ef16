/*
 * Keeps one server session per SessionManager, reused for 15 minutes, and fetches a new one when
 * it is absent, expired or refresh is forced. The verification-code operations read the session id
 * through getSession(), so they trigger that fetch as needed.
 * addSessionInterceptorToClientResource attaches a network interceptor to a ClientResource. When
 * the server replies UC/INVALID_SESSION_ID, it fetches a fresh session and, if allowed, rewrites
 * the session id into the request URL or JSON body and sends the request once more.
 */
package com.nd.uc.account.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.mime.TypedJson;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.core.http.Interceptor;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.ISession;
import com.nd.uc.account.interfaces.ISessionManager;
import com.nd.uc.account.internal.bean.response.auth.Session;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.net.SessionApiRepository;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;

public class SessionManager implements ISessionManager {

    /**
     * 15 * 60 * 1000 = 900000 ms, i.e. 15 minutes from the moment the session was stored.
     */
    private static final long SESSION_PERIOD_OF_VALIDITY = 15 * 60 * 1000;

    private SessionApiRepository mSessionApiRepository = NdUcDagger.instance.getApiRepositoryCmp().getSessionApiRepository();
    /**
     * Cached session; null until the first getSession call succeeds and replaced only by a
     * successful fetch.
     */
    private Session mSesssion;
    /**
     * Wall-clock time in milliseconds at which mSesssion was stored; isSessionExpired measures
     * from it.
     */
    private long sessionCreatedTime;

    public SessionManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public Session getSession() throws NdUcSdkException {
        return getSession(false);
    }

    @Override
    public String getIdentifyCodeUri() throws NdUcSdkException {
        return mSessionApiRepository.getIdentifyCodeUri(getSession().getSessionId());
    }

    @Override
    public ISession refreshSession() throws NdUcSdkException {
        return getSession(true);
    }

    @NonNull
    public Session getSession(boolean forceNet) throws NdUcSdkException {
        // Locks on the class object, so fetches are serialized across all SessionManager instances
        // even though each keeps its own cache.
        synchronized (SessionManager.class) {
            // Any one condition triggers a network fetch: forced refresh, nothing cached, or more
            // than 15 minutes since the last store.
            if (forceNet || mSesssion == null || isSessionExpired()) {
                Session session = mSessionApiRepository.getSession();
                // A null response is turned into an exception, and the previous session and
                // timestamp stay unchanged.
                if (session == null) {
                    throw new NdUcSdkException("Response is null!!!");
                }
                mSesssion = session;
                sessionCreatedTime = System.currentTimeMillis();
            }
        }
        return mSesssion;
    }

    private boolean isSessionExpired() {
        long now = System.currentTimeMillis();
        // Strictly greater-than: stored at t = 1000000, the session is still valid at now =
        // 1900000 and expires from 1900001.
        return now > sessionCreatedTime + SESSION_PERIOD_OF_VALIDITY;
    }

    /**
     * Callers decide via resendRequest whether a request rejected for an invalid session is
     * retried; with false, the session is still refreshed but the original error is rethrown.
     */
    public void addSessionInterceptorToClientResource(ClientResource cr, boolean resendRequest) {
        List<Interceptor> networkInterceptors = cr.getNetworkInterceptors();
        networkInterceptors.add(new Interceptor() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public HttpResponse intercept(@NonNull Chain chain) throws ResourceException {
                NetworkRequest networkRequest = chain.getNetworkRequest();
                try {
                    return chain.proceed(networkRequest);
                } catch (ResourceException e) {
                    // Only errors carrying extra info with code "UC/INVALID_SESSION_ID" are
                    // handled; every other ResourceException is rethrown unchanged.
                    ExtraErrorInfo extraErrorInfo = e.getExtraErrorInfo();
                    if (extraErrorInfo == null) {
                        throw e;
                    }
                    String code = extraErrorInfo.getCode();
                    if (!"UC/INVALID_SESSION_ID".equals(code)) {
                        throw e;
                    }
                    Session session;
                    // If the forced refresh fails, the caller sees the original server error, not
                    // the refresh failure.
                    try {
                        session = getSession(true);
                    } catch (NdUcSdkException ex) {
                        throw e;
                    }
                    if (!resendRequest) {
                        throw e;
                    }
                    // 重发请求
                    String sessionId = session.getSessionId();
                    // The session id sits in the path when the URL contains "/sessions/";
                    // otherwise it is assumed to be the "session_id" field of a JSON body.
                    if (networkRequest.getUrl().contains("/sessions/")) {
                        resetSessionInUrl(networkRequest, sessionId);
                    } else {
                        resetSessionInBody(networkRequest, sessionId);
                    }
                    // Retries exactly once; a failure of this second attempt propagates without
                    // another refresh.
                    return chain.proceed(networkRequest);
                }
            }
        });
    }

    private void resetSessionInBody(NetworkRequest networkRequest, String session) {
        TypedOutput output = networkRequest.getOutput();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            // The body is serialized to bytes and decoded as UTF-8 so it can be parsed as a JSON
            // map, updated and replaced with a new TypedJson.
            output.writeTo(os);
            String body = os.toString("UTF-8");
            Map<String, Object> params = JsonUtils.json2map(body);
            params.put("session_id", session);
            body = JsonUtils.map2jsonStr(params);
            TypedJson typedJson = new TypedJson(body);
            networkRequest.output(typedJson);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void resetSessionInUrl(NetworkRequest networkRequest, String session) {
        String url = networkRequest.getUrl();
        // \w+ matches letters, digits and underscore only, and a trailing slash is required:
        // "/sessions/old1/x" becomes "/sessions/NEW/x", but a URL ending in "/sessions/old1" is
        // left as is. All matches are replaced.
        url = url.replaceAll("/sessions/\\w+/", "/sessions/" + session + "/");
        networkRequest.resetUrl(url);
    }

    @Override
    public void sendEmailCode(int operType, @NonNull String email, @Nullable String identifyCode) throws NdUcSdkException {
        // getSession() may perform a network fetch before the code is sent, so this can fail on
        // session retrieval alone.
        mSessionApiRepository.sendEmailCode(operType, email, identifyCode, getSession().getSessionId());
    }

    @Override
    public void sendSmsCode(int operType, @NonNull String mobile, @Nullable String identifyCode,
                            Map<String, Object> otherParams) throws NdUcSdkException {
        mSessionApiRepository.sendSmsCode(operType, mobile, identifyCode, getSession().getSessionId(), otherParams);
    }

    @Override
    public void validIdentifyCode(@NonNull String identidyCode) throws NdUcSdkException {
        mSessionApiRepository.validIdentifyCode(identidyCode, getSession().getSessionId());
    }

    @Override
    public void checkSmsCode(@NonNull String mobile, @NonNull String smsCode, int operType
            , Map<String, Object> otherParams) throws NdUcSdkException {
        // Unlike the send methods, the two check methods pass no session id and never touch the
        // cached session.
        mSessionApiRepository.checkSmsCode(mobile, smsCode, operType, otherParams);
    }

    @Override
    public void checkEmailCode(@NonNull String email, @NonNull String emailCode, int operType
            , Map<String, Object> otherParams) throws NdUcSdkException {
        mSessionApiRepository.checkEmailCode(email, emailCode, operType, otherParams);
    }
}
