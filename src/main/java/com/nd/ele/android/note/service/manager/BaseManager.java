/*
 * Builds, once per process, the two Retrofit clients that the service managers reach through
 * getNoteApi and getGateWayApi. Each getter reads its host from the component settings and passes
 * it to build, which sets the endpoint, MacClient as transport, a Jackson converter for bodies and
 * BasicErrorHandler for failures. MacClient then signs every outgoing request, passes its address
 * through ApfServerInterceptor and sends it over HttpURLConnection.
 */
package com.nd.ele.android.note.service.manager;

import android.text.TextUtils;

import com.nd.android.smartcan.network.ApfServerInterceptor;
import com.nd.ele.android.note.common.BasicErrorHandler;
import com.nd.ele.android.note.service.api.GateWayApi;
import com.nd.ele.android.note.service.api.NoteApi;
import com.nd.ele.android.note.util.AppFacCfgUtil;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.smartcan.core.security.SecurityDelegate;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.JacksonConverter;

/**
 * Builds the Retrofit clients of the note api and the note gateway from the component's service properties.
 * Each request is signed with the signed-in user's MAC token (Authorization) and, when apf.server is set, a
 * placeholder host is sent to the stand-in server.
 */
public class BaseManager {

    /**
     * Built on first use and then kept; read and written only inside the synchronized getters, so
     * one client of each kind exists.
     */
    private static NoteApi sNoteApi;
    private static GateWayApi sGateWayApi;

    protected static synchronized NoteApi getNoteApi() {
        if (sNoteApi == null) {
            // the hosts are read with the component's settings (AppFacCfgUtil), once
            AppFacCfgUtil.getInstance();
            sNoteApi = build(AppFacCfgUtil.getEleNoteApi(), NoteApi.class);
        }
        return sNoteApi;
    }

    protected static synchronized GateWayApi getGateWayApi() {
        if (sGateWayApi == null) {
            AppFacCfgUtil.getInstance();
            sGateWayApi = build(AppFacCfgUtil.getEleNoteGateWay(), GateWayApi.class);
        }
        return sGateWayApi;
    }

    private static <T> T build(String host, Class<T> api) {
        String endpoint = host == null ? "" : host.trim();
        if (endpoint.endsWith("/")) {
            endpoint = endpoint.substring(0, endpoint.length() - 1);
        }
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(new MacClient())
                .setConverter(new JacksonConverter(ObjectMapperUtils.getMapperInstance()))
                .setErrorHandler(new BasicErrorHandler())
                .build()
                .create(api);
    }

    /**
     * Adds the MAC Authorization of the request's host and path, then sends it over HttpURLConnection.
     */
    private static class MacClient implements Client {

        private final Client mClient = new UrlConnectionClient();

        @Override
        public Response execute(Request request) throws IOException {
            String url = request.getUrl();
            List<Header> headers = new ArrayList<>(request.getHeaders());
            // The MAC is computed from the address Retrofit built, before any rewrite below, so
            // the signature covers the configured host and path.
            String authorization = authorization(request.getMethod(), url);
            // When no signature can be made, the request is still sent, only without an
            // Authorization header.
            if (!TextUtils.isEmpty(authorization)) {
                headers.add(new Header("Authorization", authorization));
            }
            // HttpUrl.parse returns null for an address it cannot read; the request then goes to
            // the url as Retrofit built it.
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl != null) {
                url = ApfServerInterceptor.rewrite(httpUrl).toString();
            }
            // A new Request carries the added header and the possibly rewritten url; method and
            // body are passed on as they were.
            return mClient.execute(new Request(request.getMethod(), url, headers, request.getBody()));
        }

        private static String authorization(String method, String url) {
            try {
                URI uri = URI.create(url);
                // Path and query are signed together, e.g. "/v1/notes/mine?page=0&size=20"; a url
                // with no query signs only its path.
                String path = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
                String content = SecurityDelegate.getInstance().calculateMACContent(methodCode(method),
                        uri.getAuthority(), path, false);
                if (TextUtils.isEmpty(content)) {
                    return null;
                }
                // The delegate's result is used as the header when it is already in MAC form;
                // otherwise it is read as JSON whose access_token, nonce and mac fields are put
                // into the header, and JSON with no access_token gives no header.
                if (content.startsWith("MAC ")) {
                    return content;
                }
                JSONObject obj = new JSONObject(content);
                if (TextUtils.isEmpty(obj.optString("access_token"))) {
                    return null;
                }
                return "MAC id=\"" + obj.optString("access_token") + "\",nonce=\"" + obj.optString("nonce")
                        + "\",mac=\"" + obj.optString("mac") + "\"";
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Maps the method name to the number calculateMACContent takes; GET and any other method
         * give 0.
         */
        private static int methodCode(String method) {
            if ("POST".equals(method)) {
                return 1;
            } else if ("PUT".equals(method)) {
                return 2;
            } else if ("DELETE".equals(method)) {
                return 3;
            }
            return 0;
        }
    }
}
