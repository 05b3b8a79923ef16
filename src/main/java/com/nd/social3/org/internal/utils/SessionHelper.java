/*
 * Obtains a session id and key for sensitive organisation-service requests by posting a device id
 * to the sessions endpoint, and keeps the pair in static fields for the whole process.
 * getSessionId and getSessionKey fetch lazily through ensureSession.
 * addSessionInterceptorToClientResource can fetch ahead, and it installs an interceptor that
 * clears the pair when the server reports an invalid session, so the next ensureSession requests a
 * fresh one. Every public method synchronizes on the class, which guards the shared fields.
 */
package com.nd.social3.org.internal.utils;

import com.nd.smartcan.core.http.Interceptor;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * 敏感操作（改密码、改手机、改邮箱）所需的会话：向组织服务申请 session_id 与 session_key，
 * 进程内复用，服务端报会话失效时重新申请
 */
public final class SessionHelper {

    /**
     * Generated once per process, so every session request from this process sends the same device
     * id.
     */
    private static final String DEVICE_ID = UUID.randomUUID().toString();

    private static String sSessionId;
    private static String sSessionKey;

    private SessionHelper() {
    }

    public static synchronized String getSessionId() throws ResourceException {
        ensureSession();
        return sSessionId;
    }

    public static synchronized String getSessionKey() throws ResourceException {
        ensureSession();
        return sSessionKey;
    }

    /**
     * 请求前确保会话可用；服务端报会话失效时丢弃旧会话，使重发的请求带上新会话
     */
    public static synchronized void addSessionInterceptorToClientResource(ClientResource cr, boolean resendRequest) {
        // Fetches ahead only when the caller will resend and no session is held; a failed fetch is
        // dropped here and left for the request itself to report.
        if (resendRequest && sSessionId == null) {
            try {
                ensureSession();
            } catch (ResourceException e) {
                // the request itself reports the failure
            }
        }
        // The interceptor acts only on failures; successful responses pass through unchanged.
        cr.getNetworkInterceptors().add(new Interceptor() {
            @Override
            public HttpResponse intercept(Chain chain) throws ResourceException {
                try {
                    return chain.proceed(chain.getNetworkRequest());
                } catch (ResourceException e) {
                    ExtraErrorInfo info = e.getExtraErrorInfo();
                    if (info != null && "UC/INVALID_SESSION_ID".equals(info.getCode())) {
                        // clear() takes the class lock even though the interceptor runs outside
                        // it, and the exception is still rethrown so the caller sees the failure.
                        clear();
                    }
                    throw e;
                }
            }
        });
    }

    /**
     * 丢弃当前会话，下次使用时重新申请
     */
    public static synchronized void clear() {
        sSessionId = null;
        sSessionKey = null;
    }

    private static void ensureSession() throws ResourceException {
        // Only a null id triggers the POST; a held id is returned as is.
        if (sSessionId != null) {
            return;
        }
        ClientResource cr = new ClientResource("${OrgBaseUrl}/sessions");
        cr.addField("device_id", DEVICE_ID);
        String json = cr.post();
        try {
            JSONObject object = new JSONObject(json);
            sSessionId = object.getString("session_id");
            sSessionKey = object.getString("session_key");
        } catch (JSONException e) {
            // Malformed JSON or a missing field reaches the caller as a ResourceException with
            // status -1.
            throw new ResourceException(new Status(-1));
        }
    }
}
