package com.nd.sdp.android.mixgateway.gateway.apm;

import okhttp3.Interceptor;

/**
 * Apm监控管理类
 */
public class ApmManager {

    private static boolean isAvaliable = false;

    // APM is only usable when the annotation service loader is on the classpath
    static {
        try {
            Class.forName("com.nd.sdp.android.serviceloader.AnnotationServiceLoader");
            isAvaliable = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed once when the class loads; false whenever the service loader class is absent, and it
     * never changes after that.
     */
    public static boolean isAvaliable() {
        return isAvaliable;
    }

    public static Interceptor getOkHttp3Interceptor() {
        return ApmInterceptorHelper.getOkHttp3Interceptor();
    }
}
