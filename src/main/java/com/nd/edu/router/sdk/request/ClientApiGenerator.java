package com.nd.edu.router.sdk.request;

import com.nd.edu.router.sdk.request.common.JsonConverter;
import com.nd.edu.router.sdk.request.common.RetrofitErrorHandler;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * Builds a Retrofit API of the router's server at a base URL, through the given client and interceptor; bodies are
 * read with Jackson, failures turned into the module's exceptions.
 */
public final class ClientApiGenerator {

    private ClientApiGenerator() {
    }

    public static <T> T buildApi(Class<T> apiClass, String baseUrl, RequestInterceptor interceptor, Client client) {
        return new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setErrorHandler(new RetrofitErrorHandler())
                .build()
                .create(apiClass);
    }
}
