// Stand-in for a class of the e-learning share module (com.nd.hy.android.share) absent from the sources, written
// from its callers.
package com.nd.hy.android.share.request;

import com.nd.hy.android.share.request.common.RetrofitErrorHandler;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * Builds a Retrofit API of the share server at a base URL, through the given client and header interceptor.
 */
public final class ClientApiGenerator {

    private ClientApiGenerator() {
    }

    public static <T> T buildApi(Class<T> apiClass, String baseUrl, RequestInterceptor interceptor, Client client) {
        return new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setErrorHandler(new RetrofitErrorHandler())
                .build()
                .create(apiClass);
    }
}
