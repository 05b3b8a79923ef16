/*
 * Wraps one ClientResource. getResponseWithInterceptorChain runs execute, which gathers that
 * resource's interceptors into a fresh list and walks it with RealChain links. Each link holds the
 * index of the interceptor it hands the request to, and the last link sends through
 * ClientResourceUtils.performRequest.
 */
package com.nd.smartcan.core.http;

import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;

/**
 * 执行 ClientResource 的一次请求：依次经过应用拦截器、网络拦截器，最后发到服务端。
 * 失败时交给 SecurityDelegate 的错误处理，处理结果为 1（如刷新了令牌）时整条链重发一次。
 */
public class MafRealCall {

    private final ClientResource mClientResource;

    public MafRealCall(ClientResource clientResource) {
        mClientResource = clientResource;
    }

    public HttpResponse getResponseWithInterceptorChain(NetworkRequest request, NetworkClientOkImpl client,
                                                        IExtendedRequestDelegate delegate) throws ResourceException {
        try {
            return execute(request, client, delegate);
        } catch (ResourceException e) {
            // The retry sends the original request, not one an interceptor may have replaced. A
            // ResourceException from the retry is not caught, so a call makes at most two
            // attempts.
            if (SecurityDelegate.getInstance().handleError(delegate, e) == 1) {
                return execute(request, client, delegate);
            }
            throw e;
        }
    }

    private HttpResponse execute(NetworkRequest request, NetworkClientOkImpl client,
                                 IExtendedRequestDelegate delegate) throws ResourceException {
        // The list is rebuilt on every execute, so interceptors added to the ClientResource before
        // the retry take part in it. Application interceptors come first, network ones are added
        // only when isUseNetworkInterceptor is true, and null lists are skipped.
        List<Interceptor> chain = new ArrayList<Interceptor>();
        if (mClientResource.getInterceptors() != null) {
            chain.addAll(mClientResource.getInterceptors());
        }
        if (mClientResource.isUseNetworkInterceptor() && mClientResource.getNetworkInterceptors() != null) {
            chain.addAll(mClientResource.getNetworkInterceptors());
        }
        return new RealChain(chain, 0, request, client, delegate).proceed(request);
    }

    private final class RealChain implements Interceptor.Chain {
        private final List<Interceptor> mInterceptors;
        private final int mIndex;
        private final NetworkRequest mRequest;
        private final NetworkClientOkImpl mClient;
        private final IExtendedRequestDelegate mDelegate;

        RealChain(List<Interceptor> interceptors, int index, NetworkRequest request,
                  NetworkClientOkImpl client, IExtendedRequestDelegate delegate) {
            mInterceptors = interceptors;
            mIndex = index;
            mRequest = request;
            mClient = client;
            mDelegate = delegate;
        }

        @Override
        public NetworkRequest getNetworkRequest() {
            return mRequest;
        }

        @Override
        public IExtendedRequestDelegate getExtendedRequestDelegate() {
            return mDelegate;
        }

        @Override
        public HttpResponse proceed(NetworkRequest request) throws ResourceException {
            // With two interceptors, the link at index 0 hands interceptor 0 a link at index 1.
            // Its proceed hands interceptor 1 a link at index 2, whose proceed finds 2 equal to
            // the size and performs the request. An interceptor that returns without calling
            // proceed stops the request there.
            if (mIndex < mInterceptors.size()) {
                RealChain next = new RealChain(mInterceptors, mIndex + 1, request, mClient, mDelegate);
                return mInterceptors.get(mIndex).intercept(next);
            }
            // Sends the request handed to proceed, so the last interceptor's replacement is what
            // goes out.
            return ClientResourceUtils.performRequest(mClientResource, mClient, request);
        }
    }
}
