package com.nd.hy.ele.android.search.request;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.ele.android.search.request.common.RetrofitErrorHandler;
import com.nd.hy.ele.common.widget.util.CommonJsonConverter;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * Builds a Retrofit API of a search server at a base URL, through the given client and interceptor;
 * bodies are read with Jackson, failures turned into the module's exceptions.
 */
public final class ClientApiGenerator {

    private ClientApiGenerator() {
    }

    public static <T> T buildApi(Class<T> apiClass, String baseUrl, RequestInterceptor interceptor, Client client) {
        return new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setConverter(new CommonJsonConverter(ObjectMapperUtils.getInstance().copy()))
                .setErrorHandler(new RetrofitErrorHandler())
                .build()
                .create(apiClass);
    }
}
