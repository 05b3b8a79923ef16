/*
 * Application-level OkHttp interceptor that starts one NetworkRecord per call and finishes it when
 * the response body is fully read or the call fails. intercept tags the request with Pinpoint
 * trace headers, creates the record under the trace ID and fills it from the request. It then
 * proceeds and swaps in a ResponseBodyImp that saves the record once its stream ends.
 * PlutoNetworkInterceptor later finds this record through the trace ID header. Failures of the
 * call itself go through callFail, which closes and saves the record at once.
 */
package com.nd.sdp.networkmonitor.okhttp;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.apm.MafLog;
import com.nd.apm.utils.AppUtils;
import com.nd.pluto.apm.extend.strategy.ExceptionSenderManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.ApmHttpNetworkMonitorPlugin;
import com.nd.sdp.networkmonitor.NetworkCommon;
import com.nd.sdp.networkmonitor.Utils;
import com.nd.sdp.networkmonitor.bus.StreamCompleteEvent;
import com.nd.sdp.networkmonitor.bus.StreamCompleteListener;
import com.nd.sdp.networkmonitor.collect.NetworkRecord;
import com.nd.sdp.networkmonitor.collect.NetworkRecordCollector;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PlutoInterceptor implements Interceptor {
    OkHttpClient client;

    Context context;

    public PlutoInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Context context = ApmHttpNetworkMonitorPlugin.getContext();
        Request request = chain.request();
        // One trace ID links the injected header, the collector entry and the body wrapper for
        // this call.
        final String traceID = Utils.getPinpoint_TraceID();

        request = injectPinPointHeader(context,request,traceID);

        final NetworkRecord networkRecord = NetworkRecordCollector.newEntity(traceID);
        // Without a record the call still goes out, tagged with headers but not measured.
        if(networkRecord == null){
            String errorMsg = "PlutoInterceptor-intercept get networkRecord is null ,  stop record...";
            ExceptionSenderManager.send("apm-network", 0, errorMsg,
                    new Exception(errorMsg), 1, "");
            return chain.proceed(request);
        }

        inspectRequest(context,request,networkRecord);

        Response response = null;
        try {
            response = chain.proceed(request);

            final int respCode = response.code();

            // The record is not saved here; ResponseBodyImp saves it when the body stream reaches
            // its end or fails.
            ResponseBodyImp impl = new ResponseBodyImp(response.body(),networkRecord,traceID);

            // Both callbacks store the HTTP code captured above, so it lands on the record only
            // when the stream finishes, just before ResponseBodyImp saves it.
            impl.addStreamCompleteListener(new StreamCompleteListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void streamComplete(StreamCompleteEvent event) {
                    try {
                        networkRecord.setStatus_code(respCode);
                    }catch (Throwable e){
                    }
                }

                @Override
                public void streamError(StreamCompleteEvent event) {
                    try {
                        networkRecord.setStatus_code(respCode);
                    }catch (Exception e){
                    }
                }
            });

            response = response.newBuilder().body(impl).build();

            return response;
        }catch (IOException e){
            // A failed call is closed out and saved here, then rethrown so OkHttp callers still
            // see the exception.
            callFail(e, networkRecord, traceID);
            throw e;
        }catch (NullPointerException e){
            String errorMsg = "PlutoInterceptor-intercept NullPointerException";
            ExceptionSenderManager.send("apm-network", 0, errorMsg, e, 1, "");
            if (response != null) {
                return response;
            }
            return chain.proceed(chain.request());
        }catch (IndexOutOfBoundsException e){
            String errorMsg = "PlutoNetworkInterceptor-intercept IndexOutOfBoundsException";
            ExceptionSenderManager.send("apm-network", 0, errorMsg, e, 1, "");
            if (response != null) {
                return response;
            }
            return chain.proceed(chain.request());
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }


    /**
     * Adds the three Pinpoint headers only when the request has no Pinpoint-TraceID header yet.
     * Any exception while building returns the request unchanged.
     */
    static Request injectPinPointHeader(Context context,Request request,String traceID){
        try {
            Request.Builder builder = request.newBuilder();
            Headers headers = request.headers();
            int headerSize = 0;
            if(headers != null){
                headerSize = headers.size();
            }
            boolean isPointHeadAdd = false;
            for (int i = 0; i < headerSize; i++) {
                if("Pinpoint-TraceID".equals(headers.name(i))){
                    isPointHeadAdd = true;
                    break;
                }
            }

            if(!isPointHeadAdd) {

                // The app name is URI-encoded before becoming the ProxyApp value; if it cannot be
                // read, "unknown" is used.
                String app_name;
                try{
                    app_name = AppUtils.getAppName(context);
                }catch (Exception e){
                    app_name = "unknown";
                    e.printStackTrace();
                }
                builder
                        .addHeader("Pinpoint-ProxyApp", Utils.getPinpoint_ProxyApp(Uri.encode(app_name)))
                        .addHeader("Pinpoint-TraceID", traceID)
                        .addHeader("Pinpoint-SpanID", Utils.getPinpoint_SpanID());
            }
            return builder.build();
        }catch (Exception e){

        }

        return request;
    }

    /**
     * Stamps call start and timestamp with the same millisecond value, then copies the method,
     * each header as a JSON name-value pair, the host and the full URL into the record.
     */
    public void inspectRequest(Context context, Request request,NetworkRecord record){
        long start = System.currentTimeMillis();
        record.setCallStart(start);
        record.setTimestamp(start);

        record.addStack("OKHttp");
        record.setNetwork_type(NetworkCommon.getNetworkType(context));

        if(request != null){
            record.setMethod(request.method());
            Headers headers = request.headers();
            int headerSize = headers.size();
            JSONObject jsonHeader = new JSONObject();
            for (int i = 0; i < headerSize; i++) {
                try {
                    // JSONObject.put replaces an earlier value, so for a repeated header name only
                    // its last value is kept.
                    jsonHeader.put(headers.name(i),headers.value(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            record.setHeaders(jsonHeader);

            if(request.url() != null && !TextUtils.isEmpty(request.url().toString())){
                record.setHostname(request.url().host());

                record.setUrl(request.url().toString());

            }
        }
    }

    /**
     * Drops the collector's entry for this trace ID and records the failure time and stack. It
     * then derives a status code from the exception and the current code, and saves the record.
     */
    void callFail(Throwable throwable,NetworkRecord record,String traceID){
        if(record == null){
            MafLog.error("CollectUtils callFail record is null");
            return;
        }

        NetworkRecordCollector.clearCurrentMap(traceID);

        record.setCallFail(System.currentTimeMillis());
        if(throwable != null) {
            record.addStack(Utils.convertExceptionStack(throwable));
        }
        record.setStatus_code(NetworkCommon.calStatusCode(throwable,record.getStatus_code()));


        MafLog.log("OkHttp save");
        NetworkCommon.save(record);
    }




}
