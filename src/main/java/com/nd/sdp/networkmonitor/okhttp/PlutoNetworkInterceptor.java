/*
 * Network-level OkHttp interceptor that adds per-attempt timing to the NetworkRecord opened by
 * PlutoInterceptor. It finds that record through the Pinpoint-TraceID header and opens a new index
 * on it. It stamps request start, URL and DNS times, marks when the response arrives, and wraps
 * the body in ResponseBodyImp4Ni to stamp the end times. Without a matching record the request
 * passes through untouched.
 */
package com.nd.sdp.networkmonitor.okhttp;

import android.support.annotation.Nullable;

import com.nd.pluto.apm.extend.strategy.ExceptionSenderManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.collect.NetworkRecord;
import com.nd.sdp.networkmonitor.collect.NetworkRecordCollector;
import com.nd.sdp.networkmonitor.collect.NetworkRecordIndex;

import java.io.IOException;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PlutoNetworkInterceptor implements Interceptor {
    OkHttpClient client;

    public PlutoNetworkInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        // The header is set by PlutoInterceptor; OkHttp runs application interceptors before
        // network interceptors, so it is in place by this point when that interceptor is
        // installed.
        String traceID = request.header("Pinpoint-TraceID");

        NetworkRecord networkRecord = NetworkRecordCollector.get(traceID);
        if(networkRecord == null){
            String errorMsg = "PlutoNetworkInterceptor-intercept get networkRecord is null ,  stop record...";
            ExceptionSenderManager.send("apm-network", 0, errorMsg,
                    new Exception(errorMsg), 1, "");
            return chain.proceed(chain.request());
        }

        // Network interceptors run once per network request, so redirects and retries each get
        // their own index on the same record.
        networkRecord.newIndex();

        traceRequest(request, networkRecord);

        traceDns(request, networkRecord);

        Response response = null;
        try {
            // Response header start is stamped just before proceeding and first arrival right
            // after proceed returns.
            NetworkRecordIndex index = getCurrentIndex(networkRecord);
            if(index != null) {
                index.setResponseHeaderStart(System.currentTimeMillis());
            }
            /*接口请求*/
            response = chain.proceed(request);
            /*接口请求结束，获取到okhttp3的ResponseBody response*/

            if(index != null) {
                index.setFirstArrival(System.currentTimeMillis());
            }

            if(networkRecord != null) {
                ResponseBodyImp4Ni body = new ResponseBodyImp4Ni(response.body(), networkRecord);
                response = response.newBuilder().body(body).build();


            }else{
                String errorMsg = "PlutoNetworkInterceptor-intercept return networkRecord is null ,  stop record...";
                ExceptionSenderManager.send("apm-network", 0, errorMsg,
                        new Exception(errorMsg), 1, "");

            }


            return response;
        }catch(IOException e){
            throw e;
        }catch (NullPointerException e){
            String errorMsg = "PlutoNetworkInterceptor-intercept NullPointerException";
            ExceptionSenderManager.send("apm-network", 0, errorMsg, e,
                    1, "");
            if (response != null) {
                return response;
            }
            return chain.proceed(chain.request());
        }catch (IndexOutOfBoundsException e){
            String errorMsg = "PlutoNetworkInterceptor-intercept IndexOutOfBoundsException";
            ExceptionSenderManager.send("apm-network", 0, errorMsg, e,
                    1, "");
            if (response != null) {
                return response;
            }
            return chain.proceed(chain.request());
        }

    }

    @Nullable
    private NetworkRecordIndex getCurrentIndex(NetworkRecord networkRecord) {
        return networkRecord != null ? networkRecord.getLastIndex() : null;
    }

    void traceRequest(Request req, NetworkRecord networkRecord){
        NetworkRecordIndex index = getCurrentIndex(networkRecord);
        if(index != null) {
            index.setRequestStart(System.currentTimeMillis());
            index.setUrl(req.url().toString());
        }
    }

    /**
     * Runs a separate lookup of the host through a PlutoDns wrapper of the client's resolver only
     * to time it; the addresses are discarded and any failure is swallowed. PlutoDns stamps its
     * own start and end on the same index, and this method stamps both again around it, so the
     * outer times are the ones kept. With no client set, start and end are stamped back to back.
     */
    void traceDns(Request request, NetworkRecord networkRecord){
        NetworkRecordIndex index = getCurrentIndex(networkRecord);
        if(index != null) {
            index.setDnsStart(System.currentTimeMillis());
            if (client != null && client.dns() != null) {
                Dns dns = new PlutoDns(client.dns(), networkRecord);
                try{
                    dns.lookup(request.url().host());
                }catch (Throwable e){
                }
            }
            index.setDnsEnd(System.currentTimeMillis());
        }
    }


    /**
     * Set by PlutoOkHttp3Instrumentation; used only for the timed lookup in traceDns.
     */
    public void setClient(OkHttpClient client) {
        this.client = client;
    }




}
