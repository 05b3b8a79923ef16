/*
 * Sends form-encoded POSTs through one shared OkHttp client that has an ApfServerInterceptor
 * added, and reports each outcome to a RequestCallback. postAsync turns every map entry into a
 * form field and enqueues the call. The OkHttp callback then routes network errors and non-2xx
 * replies to onFailed, and routes a 2xx body to onSuccess.
 */
package com.nd.paysdk.utils;

import android.content.Context;

import com.nd.android.smartcan.network.ApfServerInterceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form posts of the pay SDK (its log uploads), answered on OkHttp's thread.
 */
public final class HttpRequest {

    public interface RequestCallback {
        void onSuccess(byte[] result);

        void onFailed(String error);
    }

    /**
     * One client is built when the class loads and serves every call, so all requests share its
     * connections and interceptor.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new ApfServerInterceptor()).build();

    private HttpRequest() {
    }

    public static void postAsync(Context context, String url, Map<String, String> params,
                                 final RequestCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty field rather than dropped, e.g. {a=null} posts a= .
            body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // Success means a 2xx status; the whole body is read into memory before
                        // the callback gets it.
                        callback.onSuccess(response.body().bytes());
                    } else {
                        // A non-2xx reply has no body delivered, e.g. a 404 reaches onFailed as
                        // "HTTP 404".
                        callback.onFailed("HTTP " + response.code());
                    }
                } finally {
                    // Closing in finally releases the response even when a callback throws.
                    response.close();
                }
            }
        });
    }
}
