package com.nd.hy.android.lesson.data.client;

import com.nd.hy.android.commons.data.ObjectMapperUtils;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.JacksonConverter;

/**
 * Builds a Retrofit API of a course server at a base URL, through the given client and interceptor; bodies are
 * read and written with Jackson.
 */
public final class ClientApiGenerator {

    private ClientApiGenerator() {
    }

    public static <T> T buildApi(Class<T> apiClass, String baseUrl, RequestInterceptor interceptor, Client client) {
        return new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setConverter(new JacksonConverter(ObjectMapperUtils.getMapperInstance()))
                .build()
                .create(apiClass);
    }
}
