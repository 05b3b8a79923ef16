/*
 * Retrofit converter factory that writes any request body as UTF-8 JSON with the shared Jackson
 * mapper. It adds no response converter, so reply bodies are left to other factories.
 */
package com.nd.sdp.android.mixgateway.gateway.converter;

import com.nd.sdp.android.mixgateway.utils.ObjectMapperUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 请求体转换：把请求列表等对象用 Jackson 写成 JSON。
 */
public final class MixConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private MixConverterFactory() {
    }

    public static MixConverterFactory create() {
        return new MixConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) throws java.io.IOException {
                // A serialization failure surfaces as Jackson's JsonProcessingException, which is
                // an IOException.
                return RequestBody.create(JSON, ObjectMapperUtils.getMapperInstance().writeValueAsBytes(value));
            }
        };
    }
}
