/*
 * Network interceptor, kept as a single instance. For each request in the chain, it wraps the
 * request in a read/write adapter and lets EduRequestHandler read the host and headers and add
 * headers. It then passes the handler's request on with chain.proceed. The adapter writes straight
 * into the wrapped request, so no copy is built.
 */
package com.nd.sdp.android.uc.client;

import com.nd.android.edu.client.EduRequestHandler;
import com.nd.android.edu.client.request.RequestAdapter;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.smartcan.core.http.Interceptor;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * E101 的网络拦截器（MafDaoInterceptor 注册到 SecurityDelegate）：ClientResource 发出的每个请求都带上 E101 的
 * User-Agent、按主机定的 Accept 与 e101 标记（EduRequestHandler）
 */
public class UcClientNetInterceptor implements Interceptor {

    /**
     * The instance is created eagerly when the class loads, and the private constructor prevents
     * any other instance.
     */
    private static final UcClientNetInterceptor INSTANCE = new UcClientNetInterceptor();

    public static UcClientNetInterceptor getInstance() {
        return INSTANCE;
    }

    private UcClientNetInterceptor() {
    }

    @Override
    public HttpResponse intercept(Chain chain) throws ResourceException {
        // The application context comes from AppContextUtils rather than the chain. The adapter
        // wraps the chain's own request.
        NetworkRequest request = EduRequestHandler.INSTANCE.handleRequest(AppContextUtils.getContext(),
                new NetworkRequestAdapter(chain.getNetworkRequest()));
        // The request returned by the handler is the one sent, and the chain's response is
        // returned as is.
        return chain.proceed(request);
    }

    /**
     * NetworkRequest 的读写视图：请求头直接改在请求上
     */
    private static class NetworkRequestAdapter implements RequestAdapter<NetworkRequest> {

        private final NetworkRequest mRequest;

        NetworkRequestAdapter(NetworkRequest request) {
            mRequest = request;
        }

        @Override
        public String getHost() {
            try {
                // URI.create throws IllegalArgumentException on a malformed URL, and that becomes
                // null. A URL without a host part also gives null.
                return URI.create(mRequest.getUrl()).getHost();
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        @Override
        public String getHeader(String key) {
            // The lookup is case-insensitive and returns the first match, so with duplicate names
            // the earliest header wins. It returns null when the name is absent.
            for (Header header : mRequest.getHeaders()) {
                if (header.getName().equalsIgnoreCase(key)) {
                    return header.getValue();
                }
            }
            return null;
        }

        @Override
        public RequestAdapter<NetworkRequest> putHeader(String key, String value) {
            mRequest.addHeader(key, value);
            // Returning this lets several headers be chained in one expression.
            return this;
        }

        @Override
        public NetworkRequest buildTarget() {
            // The wrapped request itself is returned, so headers put through putHeader are already
            // on it.
            return mRequest;
        }
    }
}
