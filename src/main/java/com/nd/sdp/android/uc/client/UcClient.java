/*
 * Adapts Retrofit's Client interface so every request goes through EduClientCompat.INSTANCE,
 * carrying a component name and an optional interceptor that are fixed at construction.
 */
package com.nd.sdp.android.uc.client;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;

/**
 * 发起网络请求时客户端实现
 */
public class UcClient implements Client {
    /**
     * 客户端所属组件名称
     */
    private String componentName;

    private UcClientInterceptor interceptor;

    public UcClient() {
        this("mutual-framework");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UcClient(@NonNull String componentName) {
        this(componentName, null);
    }

    public UcClient(String componentName, UcClientInterceptor interceptor) {
        this.componentName = componentName;
        this.interceptor = interceptor;
    }

    @Override
    public Response execute(Request request) throws IOException {
        // The component name and interceptor are passed on unchanged; the no-argument constructor
        // uses "mutual-framework" and the one-argument constructor passes a null interceptor.
        return EduClientCompat.INSTANCE.execute(request, componentName, interceptor);
    }
}
