/*
 * Adapts Retrofit 1 calls to OkHttp 3. execute copies the url, headers, method and body into an
 * OkHttp request and runs it synchronously on one client with a 15 s connect timeout, a 20 s read
 * timeout and the ApfServerInterceptor. It then copies the status, message, headers and body back
 * into a Retrofit Response. Bodies are wrapped rather than copied: toRequestBody streams the
 * TypedOutput when OkHttp writes it, and toTypedInput hands out the OkHttp body's own stream.
 */
package com.nd.sdp.android.uc.client;

import com.nd.android.smartcan.network.ApfServerInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;
import okio.BufferedSink;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * 旧流程的客户端：ClientResource 不能承接的请求直接经 OkHttp 发出
 */
public class UcSupportClient implements Client {

    /**
     * Built once per instance and used by every execute call, so all requests share its timeouts
     * and interceptor.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(20L, TimeUnit.SECONDS)
            .addInterceptor(new ApfServerInterceptor())
            .build();

    @Override
    public Response execute(Request request) throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        // addHeader keeps duplicates, so a header name repeated in the Retrofit request is sent
        // repeated.
        for (Header header : request.getHeaders()) {
            builder.addHeader(header.getName(), header.getValue());
        }
        RequestBody body = toRequestBody(request.getBody());
        // OkHttp refuses a null body for methods such as POST or PUT, so an empty body is used
        // when the Retrofit request has none.
        if (body == null && HttpMethod.requiresRequestBody(request.getMethod())) {
            body = RequestBody.create(null, new byte[0]);
        }
        builder.method(request.getMethod(), body);
        // Blocks the calling thread; an IOException from the call goes straight to Retrofit.
        okhttp3.Response response = mClient.newCall(builder.build()).execute();

        List<Header> headers = new ArrayList<Header>();
        // Copies by index, so a header name that occurs twice becomes two Header entries in the
        // same order.
        for (int i = 0; i < response.headers().size(); i++) {
            headers.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        // The reported url is the one requested, not any url the call was redirected to.
        return new Response(request.getUrl(), response.code(), response.message(), headers,
                toTypedInput(response.body()));
    }

    private static RequestBody toRequestBody(final TypedOutput output) {
        if (output == null) {
            return null;
        }
        // A request body without a mime type is sent with no content type.
        final MediaType type = output.mimeType() == null ? null : MediaType.parse(output.mimeType());
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() {
                return output.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Runs each time OkHttp writes the body, writing the TypedOutput into the sink's
                // stream.
                output.writeTo(sink.outputStream());
            }
        };
    }

    private static TypedInput toTypedInput(final ResponseBody body) {
        if (body == null) {
            return null;
        }
        return new TypedInput() {
            @Override
            public String mimeType() {
                MediaType type = body.contentType();
                // The full media type text is returned, with any charset parameter.
                return type == null ? null : type.toString();
            }

            @Override
            public long length() {
                return body.contentLength();
            }

            @Override
            public InputStream in() throws IOException {
                // The stream is not buffered into memory; the caller reads it from the live
                // response.
                return body.byteStream();
            }
        };
    }
}
