/*
 * Runs a Retrofit request on top of ClientResource and turns the reply back into a Retrofit
 * Response. request() pulls the underlying NetworkRequest out of this object by reflection, and
 * bindOutput copies the Retrofit method, body and headers onto it. handleRequest then performs the
 * call, and the HttpResponse is wrapped in a Response whose body is read lazily. A missing
 * NetworkRequest or a ResourceException is reported through ExceptionBuilderFactory under the
 * component name and then rethrown.
 */
package com.nd.sdp.android.uc.client.rest;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.commons.util.device.UserAgentUtils;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.sdp.android.uc.client.UcClientInterceptor;
import com.nd.sdp.android.uc.client.log.NetworkRequestLog;
import com.nd.sdp.android.uc.client.log.ResponseLog;
import com.nd.sdp.android.uc.client.rest.elearning.ElearningManager;
import com.nd.sdp.android.uc.client.rest.upload.ExceptionBuilderFactory;
import com.nd.sdp.android.uc.client.rest.upload.UploadContext;
import com.nd.sdp.android.uc.client.util.MethodMapper;
import com.nd.sdp.android.uc.client.util.ReflectionUtil;
import com.nd.sdp.android.uc.client.util.UrlUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.message.BasicHeader;

import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * Executes a Retrofit request through ClientResource and converts the result back to a Retrofit response.
 */
public class ClientResourceAdapter extends ClientResource {
    // 切换ele101_dns是否使用ele101的dns,默认false
    public static final String DNS_SWITCH = "ele101_dns";

    /**
     * Name of the NetworkRequest field that request() reads from this object through
     * ReflectionUtil; if no value is found under it, request() reports and throws
     * UnSupportException.
     */
    private static final String REQUEST_FIELD_NAME = "mNetworkRequest";

    public static final String BASE_COMPONENT_NAME = "mutual-framework";

    /**
     * Never null: the constructor falls back to BASE_COMPONENT_NAME, so every exception report
     * carries a component name.
     */
    @NonNull
    private final String mComponentName;

    /**
     * Optional hook that may add or replace entries in the extra header map built in bindOutput.
     */
    @Nullable
    private UcClientInterceptor mClientInterceptor;

    @NonNull
    private Request mRetrofitRequest;

    public ClientResourceAdapter(@NonNull Request request) {
        this(request, BASE_COMPONENT_NAME);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ClientResourceAdapter(@NonNull Request request, String componentName) {
        this(request, componentName, null);
    }

    public ClientResourceAdapter(@NonNull Request request, String componentName, UcClientInterceptor interceptor) {
        super(request.getUrl());
        mRetrofitRequest = request;
        mComponentName = componentName == null ? BASE_COMPONENT_NAME : componentName;
        mClientInterceptor = interceptor;
    }

    public Response request() throws UnSupportException, ResourceException {
        NetworkRequest request = (NetworkRequest) ReflectionUtil.getDeclaredFieldValue(this, REQUEST_FIELD_NAME);
        if (request == null) {
            UnSupportException ue = new UnSupportException();
            uploadException(ue, null, null);
            throw ue;
        }
        // DNS optimisation is disabled on the request itself; bindOutput separately sends
        // ele101_dns as "false".
        request.optimizeDns(false);
        bindOutput(mRetrofitRequest, request);
        boolean result = false;
        Response response = null;
        try {
            // MethodMapper turns Retrofit's method string into the value the parent class expects.
            // If handleRequest gives back null, response stays null and null is returned.
            HttpResponse resp = handleRequest(MethodMapper.getMethodValue(mRetrofitRequest.getMethod()));
            if (resp != null) {
                response = convertResponse(mRetrofitRequest.getUrl(), resp);
                result = true;
            }
        } catch (ResourceException e) {
            uploadException(e, request, null);
            throw e;
        } finally {
            // Debug logging runs whether or not the call failed; the response is rendered only
            // when one was converted, so a failed or empty call logs just the request.
            if (HermesLogger.isDebugLevel()) {
                HermesLogger.D.print(new NetworkRequestLog().render(request));
            }
            if (HermesLogger.isDebugLevel() && result) {
                HermesLogger.D.print(new ResponseLog().render(response));
            }
        }
        return response;
    }

    private void uploadException(Exception ie, NetworkRequest request, Response result) {
        UploadContext context = new UploadContext.Builder().setComponentName(mComponentName)
                .setClientResource(this)
                .setException(ie)
                .build();
        ExceptionBuilderFactory.build(context, request, result).upload();
    }

    /**
     * Headers are added in a fixed order: User-Agent first, then the Retrofit request's own
     * headers, then the map entries. The map is filled before it is written, so the Elearning hook
     * and then the interceptor can overwrite Accept or ele101_dns, and the interceptor runs last.
     * Nothing is bound when src is null.
     */
    private void bindOutput(Request src, NetworkRequest dec) {
        if (src != null) {
            dec.method(MethodMapper.getMethodValue(src.getMethod()));
            if (src.getBody() != null) {
                dec.output(new OutputAdapter(src.getBody()));
                // Only a zero-length body gets an explicit application/json Content-Type here; no
                // Content-Type is added for a non-empty body.
                if (src.getBody().length() == 0) {
                    dec.addHeader("Content-Type", "application/json");
                }
            }
            modifyUserAgent(dec);
            List<Header> headers = src.getHeaders();
            if (headers != null) {
                for (Header header : headers) {
                    dec.addHeader(new BasicHeader(header.getName(), header.getValue()));
                }
            }

            Map<String, String> kv = new HashMap<String, String>();
            kv.put("Accept", getAcceptHeader(src));
            kv.put(DNS_SWITCH, "false");
            //兼容Elearning config
            ElearningManager.onRebuildHeaders(dec, kv);
            if (mClientInterceptor != null) {
                mClientInterceptor.onRebuildHeaders(dec, kv);
            }
            Set<Map.Entry<String, String>> entries = kv.entrySet();

            for (Map.Entry<String, String> entry : entries) {
                dec.addHeader(new BasicHeader(entry.getKey(), entry.getValue()));
            }
        }
    }

    /**
     * Hosts listed in UrlUtil.getBasicPlatformHosts() get application/sdp+json and all other hosts
     * get application/json. URI.create throws IllegalArgumentException for a URL that is not a
     * valid URI.
     */
    protected String getAcceptHeader(@NonNull Request request) {
        String requestUrl = request.getUrl();
        URI uri = URI.create(requestUrl);
        String host = uri.getHost();
        String modelHeader;
        if (UrlUtil.getBasicPlatformHosts().contains(host)) {
            modelHeader = "application/sdp+json";
            Log.d("UcClient", "request basic platform: " + request.getUrl());
        } else {
            modelHeader = "application/json";
        }
        return modelHeader;
    }

    /**
     * If the request already has a User-Agent A, the value becomes "A B", where B is
     * UserAgentUtils' string; otherwise B is used alone. The result is added as a further
     * User-Agent header.
     */
    private void modifyUserAgent(NetworkRequest dec) {
        String ua;
        String preUserAgent = getUserAgent(dec);
        if (preUserAgent != null) {
            ua = preUserAgent + " " + UserAgentUtils.get(AppContextUtils.getContext());
        } else {
            ua = UserAgentUtils.get(AppContextUtils.getContext());
        }
        dec.addHeader(new BasicHeader("User-Agent", ua));
    }

    /**
     * Returns the first header whose name equals "User-Agent" exactly (case-sensitive), or null
     * when there is no such header or the header list is null.
     */
    private String getUserAgent(NetworkRequest dec) {
        List<org.apache.http.Header> hs = dec.getHeaders();
        if (hs != null) {
            for (org.apache.http.Header h : hs) {
                if (h.getName().equals("User-Agent")) {
                    return h.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Only the status code, reason phrase and body are carried over; the Retrofit Response gets an
     * empty header list.
     */
    private Response convertResponse(String url, HttpResponse response) {
        TypedInput input = new InputAdapter(response.getEntity());
        return new Response(
                url,
                response.getStatusLine().getStatusCode(),
                response.getStatusLine().getReasonPhrase(),
                new ArrayList<Header>(),
                input
        );
    }

    /**
     * Wraps a Retrofit TypedOutput as the network library's TypedOutput by forwarding each method,
     * so the body is written straight from the Retrofit object.
     */
    private static class OutputAdapter implements TypedOutput {
        private retrofit.mime.TypedOutput mOutput;

        public OutputAdapter(retrofit.mime.TypedOutput output) {
            mOutput = output;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String fileName() {
            return mOutput.fileName();
        }

        @Override
        public String mimeType() {
            return mOutput.mimeType();
        }

        @Override
        public long length() {
            return mOutput.length();
        }

        @Override
        public void writeTo(OutputStream outputStream) throws IOException {
            mOutput.writeTo(outputStream);
        }
    }

    /**
     * Presents an HttpEntity as a Retrofit TypedInput; a missing entity reads as an empty mime
     * type, a length of 0 and a null stream.
     */
    private static class InputAdapter implements TypedInput {
        private HttpEntity mEntity;
        private byte[] mData;

        public InputAdapter(HttpEntity entity) {
            mEntity = entity;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String mimeType() {
            return mEntity == null || mEntity.getContentType() == null ? "" : mEntity.getContentType().getValue();
        }

        @Override
        public long length() {
            return mEntity == null ? 0 : mEntity.getContentLength();
        }

        @Override
        public InputStream in() throws IOException {
            if (mEntity == null) {
                return null;
            } else {
                // The entity content is read fully once and kept in mData, so each call to in()
                // returns a fresh stream over the same bytes rather than consuming the entity
                // again.
                if (mData == null) {
                    mData = IOUtils.readToByteArray(mEntity.getContent());
                }
                return new ByteArrayInputStream(mData);
            }
        }
    }
}
