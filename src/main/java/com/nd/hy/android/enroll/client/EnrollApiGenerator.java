package com.nd.hy.android.enroll.client;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.ele.common.widget.util.CommonJsonConverter;
import com.nd.hy.ele.common.widget.util.CommonRetrofitErrorHandler;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * Builds a Retrofit service of the enroll servers at a base URL, through the given client and interceptor; bodies are
 * read with Jackson (a String answer is the body's text), failures become the e-learning exceptions.
 */
public final class EnrollApiGenerator {

    private EnrollApiGenerator() {
    }

    public static <T> T buildApi(Class<T> apiClass, String baseUrl, RequestInterceptor interceptor, Client client) {
        return new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setConverter(new CommonJsonConverter(ObjectMapperUtils.getMapperInstance().copy()))
                .setErrorHandler(new CommonRetrofitErrorHandler())
                .build()
                .create(apiClass);
    }
}
