/*
 * Runs NetworkRequests on OkHttp. Each instance derives its client from a shared base carrying
 * ApfServerInterceptor, optionally limited to one CA. performRequest applies the request's
 * timeouts, converts it to an OkHttp request and retries on IOException as the RetryPolicy allows.
 * It converts the reply into an Apache HttpResponse whose body is fully read into memory, and
 * throws non-2xx replies as PerformException carrying that response.
 */
package com.nd.android.smartcan.network;

import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.android.smartcan.network.retry.RetryPolicy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;
import okio.BufferedSink;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

/**
 * 基于 OkHttp 的网络请求实现，响应转成 HttpResponse（实体已读入内存）
 */
public class NetworkClientOkImpl implements NetworkClient {

    /**
     * Shared root client; deriving clients with newBuilder lets them reuse its connection pool and
     * dispatcher along with the interceptor.
     */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new ApfServerInterceptor()).build();

    private final OkHttpClient mClient;

    public NetworkClientOkImpl() {
        this(null);
    }

    /**
     * @param extendInfo 带 CA 证书时只信任该证书签发的服务端证书
     */
    public NetworkClientOkImpl(HttpExtendInfo extendInfo) {
        OkHttpClient.Builder builder = BASE_CLIENT.newBuilder();
        // Null, empty or whitespace-only CA text counts as none, so the client keeps the
        // platform's default trust.
        if (extendInfo != null && extendInfo.getCaString() != null && extendInfo.getCaString().trim().length() > 0) {
            applyCertificate(builder, extendInfo);
        }
        mClient = builder.build();
    }

    private static void applyCertificate(OkHttpClient.Builder builder, HttpExtendInfo info) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // Parses one X.509 certificate from the PEM text as UTF-8 bytes.
            Certificate ca = cf.generateCertificate(new ByteArrayInputStream(info.getCaString().getBytes("UTF-8")));
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty keystore, so the given CA becomes the only
            // trusted root.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            TrustManager[] managers = tmf.getTrustManagers();
            // A null protocol falls back to the generic TLS context.
            SSLContext context = SSLContext.getInstance(info.getProtocol() == null ? "TLS" : info.getProtocol());
            context.init(null, managers, null);
            builder.sslSocketFactory(context.getSocketFactory(), (X509TrustManager) managers[0]);
        } catch (Exception e) {
            // Any parse or setup failure leaves the constructor as IllegalArgumentException, so
            // NetworkClientManager caches nothing for that key.
            throw new IllegalArgumentException("invalid certificate", e);
        }
    }

    @Override
    public HttpResponse performRequest(NetworkRequest request) throws PerformException {
        // A per-call copy of the client carries this request's timeouts; the read timeout also
        // serves as the write timeout.
        OkHttpClient client = mClient.newBuilder()
                .connectTimeout(request.getTimeoutMs(), TimeUnit.MILLISECONDS)
                .readTimeout(request.getReadTimeoutMs(), TimeUnit.MILLISECONDS)
                .writeTimeout(request.getReadTimeoutMs(), TimeUnit.MILLISECONDS)
                .build();
        // Built once before the loop, so every retry resends the same request and runs the body's
        // writeTo again.
        Request okRequest = toOkRequest(request);
        RetryPolicy policy = request.getRetryPolicy();
        int attempt = 0;
        while (true) {
            try {
                Response response = client.newCall(okRequest).execute();
                HttpResponse httpResponse = toHttpResponse(response);
                // The body is read before the status check, so the thrown PerformException carries
                // a readable entity.
                if (response.code() < 200 || response.code() >= 300) {
                    // PerformException is not an IOException, so non-2xx replies escape the catch
                    // below and are never retried.
                    throw new PerformException(httpResponse);
                }
                return httpResponse;
            } catch (IOException e) {
                // The post-increment compares the retries made so far. With maxNumRetries 2 the
                // call runs at most three times; with the default 0 it runs once. A failure while
                // reading the body is retried too.
                if (attempt++ >= policy.getMaxNumRetries()) {
                    throw new PerformException(e);
                }
                sleep(policy.getRetryWaitTime());
            }
        }
    }

    private static void sleep(int millis) {
        if (millis > 0) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller; the loop then retries at once
                // without the remaining wait.
                Thread.currentThread().interrupt();
            }
        }
    }

    private static Request toOkRequest(NetworkRequest request) {
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        final TypedOutput output = request.getOutput();
        for (Header header : request.getHeaders()) {
            // When an output is set, Content-Type comes from its mime type, so a caller's header
            // of that name is dropped rather than sent twice.
            if (output != null && "Content-Type".equalsIgnoreCase(header.getName())) {
                continue;
            }
            builder.addHeader(header.getName(), header.getValue());
        }
        String method = request.getMethodName();
        RequestBody body = null;
        // Output is ignored for methods that cannot carry a body, such as GET and HEAD. Methods
        // that require one, such as POST, PUT and PATCH, get an empty body when there is no
        // output, since OkHttp rejects them with a null body.
        if (output != null && HttpMethod.permitsRequestBody(method)) {
            body = toBody(output);
        } else if (HttpMethod.requiresRequestBody(method)) {
            body = RequestBody.create(null, new byte[0]);
        }
        return builder.method(method, body).build();
    }

    private static RequestBody toBody(final TypedOutput output) {
        // A null or empty mime type yields no Content-Type at all.
        final MediaType type = output.mimeType() == null || output.mimeType().length() == 0
                ? null : MediaType.parse(output.mimeType());
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() {
                // Passes the output's length through; -1 means unknown, which OkHttp also reads as
                // unknown length.
                return output.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Writes straight into the sink's stream; this runs again on each retry, so the
                // output must be writable more than once.
                output.writeTo(sink.outputStream());
            }
        };
    }

    private static HttpResponse toHttpResponse(Response response) throws IOException {
        // Always reports HTTP/1.1, whatever protocol OkHttp used. Repeated headers are kept as
        // separate entries.
        BasicHttpResponse result = new BasicHttpResponse(HttpVersion.HTTP_1_1, response.code(), response.message());
        for (int i = 0; i < response.headers().size(); i++) {
            result.addHeader(response.headers().name(i), response.headers().value(i));
        }
        ResponseBody body = response.body();
        // Reading the whole body makes the entity repeatable, so callers can read it any number of
        // times after the response is closed.
        byte[] bytes = body == null ? new byte[0] : body.bytes();
        ByteArrayEntity entity = new ByteArrayEntity(bytes);
        String contentType = response.header("Content-Type");
        if (contentType != null) {
            entity.setContentType(contentType);
        }
        result.setEntity(entity);
        response.close();
        return result;
    }
}
