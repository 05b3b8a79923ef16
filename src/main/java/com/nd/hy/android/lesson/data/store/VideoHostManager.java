/*
 * Holds one process-wide HostApi, built from the arguments of the first init call; later init
 * calls with a different baseUrl, client or interceptor leave it unchanged. getHostApi returns
 * null until init has run once.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.client.ClientApiGenerator;
import com.nd.hy.android.lesson.data.client.HostApi;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public class VideoHostManager {
    private static HostApi hostApi;

    public VideoHostManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(String baseUrl, Client mClient, RequestInterceptor interceptor) {
        if (hostApi == null) {
            hostApi = ClientApiGenerator.buildApi(HostApi.class, baseUrl,interceptor, mClient);
        }
    }

    public static HostApi getHostApi() {
        return hostApi;
    }
}
