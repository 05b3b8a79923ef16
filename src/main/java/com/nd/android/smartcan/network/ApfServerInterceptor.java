/*
 * OkHttp interceptor that reroutes requests for hosts ending in .example when the apf.server
 * system property is set. The original host becomes the first path segment on that server. rewrite
 * can also be called on its own to compute the target address.
 */
package com.nd.android.smartcan.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 服务地址重定向：设置了系统属性 apf.server 时，把发往 *.example 主机的请求
 * scheme://HOST[:port]/path?q 改发到 ${apf.server}/HOST/path?q（配置里的地址保持不变）。
 * 项目自建的 OkHttp 客户端都加上此拦截器。
 */
public class ApfServerInterceptor implements Interceptor {

    public static final String PROPERTY = "apf.server";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl target = rewrite(request.url());
        // Reference comparison is enough because rewrite returns the very same object whenever
        // nothing changes.
        if (target != request.url()) {
            request = request.newBuilder().url(target).build();
        }
        return chain.proceed(request);
    }

    /**
     * @return 改写后的地址；不需改写时原样返回
     */
    public static HttpUrl rewrite(HttpUrl url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || !url.host().endsWith(".example")) {
            return url;
        }
        HttpUrl base = HttpUrl.parse(server.endsWith("/") ? server : server + "/");
        // An unparsable property value leaves the request unchanged instead of failing it.
        if (base == null) {
            return url;
        }
        String query = url.encodedQuery();
        HttpUrl.Builder builder = base.newBuilder()
                .addPathSegment(url.host())
                .addEncodedPathSegments(url.encodedPath().substring(1));
        // A null query stays null, so a request without a query gains none.
        builder.encodedQuery(query);
        return builder.build();
    }
}
