/*
 * Times each call through the OkHttp chain. Once the call returns or throws an IOException, it
 * queues an ApmOKHttpInsertDatabaseRunnable on the executor from RxSchedulers. That runnable gets
 * the request, the response or the exception, the start time and the elapsed milliseconds.
 */
package com.nd.sdp.networkmonitor.okhttp;

import com.nd.apm.PlutoApmConfig;
import com.nd.apm.utils.RxSchedulers;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.networkmonitor.ApmHttpNetworkMonitorPlugin;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 供应用自己的 OkHttp 客户端加入的监控拦截器：每次调用结束（应答或失败）后，把请求、应答与耗时交给
 * ApmOKHttpInsertDatabaseRunnable 入库；网络监控关闭时只放行。
 */
@Service(Interceptor.class)
public class ApmOkHttp3Interceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The context is checked together with the switch because save passes it on to the
        // runnable.
        if (!ApmHttpNetworkMonitorPlugin.isOkHttpEnable() || ApmHttpNetworkMonitorPlugin.getContext() == null) {
            return chain.proceed(request);
        }
        long start = System.currentTimeMillis();
        try {
            Response response = chain.proceed(request);
            // The response is returned unchanged; only IOException is recorded, and other
            // exceptions pass through unsaved.
            save(request, response, null, start);
            return response;
        } catch (IOException e) {
            save(request, null, e, start);
            throw e;
        }
    }

    private static void save(Request request, Response response, Throwable throwable, long start) {
        PlutoApmConfig config = ApmHttpNetworkMonitorPlugin.getConfig();
        // With no config, the record gets the uid "-1".
        String uid = config != null ? config.getUid() : "-1";
        // Elapsed is taken when proceed returns, so time spent reading the body afterwards is not
        // included.
        RxSchedulers.getMultiExecutorService().execute(new ApmOKHttpInsertDatabaseRunnable(
                ApmHttpNetworkMonitorPlugin.getContext(), uid, request, response, throwable, start,
                System.currentTimeMillis() - start));
    }
}
