/*
 * Finds the APM OkHttp interceptor among the loaded Interceptor services by simple class name, so
 * no APM class is referenced here.
 */
package com.nd.sdp.android.mixgateway.gateway.apm;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import okhttp3.Interceptor;

/**
 * 取 APM 提供的 OkHttp 拦截器（类名为 ApmOkHttp3Interceptor 的 Interceptor 服务），没有时为 null。
 */
final class ApmInterceptorHelper {

    private ApmInterceptorHelper() {
    }

    static Interceptor getOkHttp3Interceptor() {
        for (Interceptor interceptor : AnnotationServiceLoader.load(Interceptor.class)) {
            // Null entries are skipped, and the first match wins.
            if (interceptor != null && "ApmOkHttp3Interceptor".equals(interceptor.getClass().getSimpleName())) {
                return interceptor;
            }
        }
        return null;
    }
}
