/*
 * Turns one OkHttp exchange into a NetworkMonitorCell record and saves it through NetMonitorCache.
 * The request, response, error and timings are captured in the constructor, and doSave reads them
 * later. The record gathers device and app versions, uid, method, host, URL, the combined body
 * size, status code, request headers as JSON and, on failure, a tagged stack trace. Nothing is
 * saved when the request is null.
 */
package com.nd.sdp.networkmonitor.okhttp;

import android.content.Context;

import com.nd.apm.utils.AppUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.Utils;
import com.nd.sdp.networkmonitor.base.BaseInsertDatabaseRunnable;
import com.nd.sdp.networkmonitor.greendao.NetMonitorCache;
import com.nd.sdp.networkmonitor.greendao.NetworkMonitorCell;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : ApmOkHttp 数据入库runnable
 */
public class ApmOKHttpInsertDatabaseRunnable extends BaseInsertDatabaseRunnable {

    private Request request;
    private Response response;
    private long startMillis;
    private long elapsed;
    private Throwable throwable;
    private String mUid;

    /**
     * startMillis becomes the record's timestamp and elapsed its duration. response and throwable
     * may each be null.
     */
    public ApmOKHttpInsertDatabaseRunnable(Context context, String uid, Request request, Response response,
                                           Throwable throwable, long startMillis, long elapsed) {
        super(context);
        this.request = request;
        this.response = response;
        this.startMillis = startMillis;
        this.elapsed = elapsed;
        this.throwable = throwable;
        mUid = uid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doSave() {
        // Without a request there is no method, host or URL to record, so the whole save is
        // skipped.
        if (request != null) {
            final NetworkMonitorCell data = new NetworkMonitorCell();
            data.setSystem_version(AppUtils.getSystemVersion());
            data.setApp_version(AppUtils.getAppVersionName(context));
            data.setBuild_version(AppUtils.getAppVersion(context));
            data.setUid(mUid);
            data.setMethod(request.method());
            data.setElapsed(elapsed);
            // Any connection that isWifi does not report as Wi-Fi is recorded as "Mobile".
            data.setNetwork_type(AppUtils.isWifi(context) ? "Wifi" : "Mobile");
            data.setHostname(request.url().host());
            long requestSize = 0;
            try {
                // contentLength may throw. When it does, the size stays 0 and the record is still
                // saved.
                requestSize = request.body() != null ? request.body().contentLength() : 0;
            } catch (IOException e) {
                e.printStackTrace();
            }
            long responseSize = response != null && response.body() != null ? response.body()
                    .contentLength() : 0;
            // contentLength is -1 when unknown; an unknown size counts as 0 in the sum.
            data.setSize(Math.max(requestSize, 0) + Math.max(responseSize, 0));
            // -999 marks an exchange that produced no response, for example a connection failure
            // that only left a throwable.
            int responseCode = response != null ? response.code() : -999;
            data.setStatus_code(responseCode);
            data.setTimestamp(startMillis);
            data.setUrl(request.url().toString());
            final Headers headers = request.headers();
            int count = headers.size();
            JSONObject header = new JSONObject();
            // Headers are copied in order. JSONObject.put replaces an existing key, so with two
            // "Accept" headers only the later value is kept.
            for (int i = 0; i < count; i++) {
                String name = headers.name(i);
                String value = headers.value(i);
                try {
                    header.put(name, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            data.setHeaders(header.toString());

            if (throwable != null) {
                List<String> stack = new ArrayList<>();
                // The first stack entry tags the source as OkHttp, and the converted exception
                // frames follow it.
                stack.add("#okhttp#");
                stack.addAll(Utils.convertExceptionStack(throwable));
                data.setStack(stack);
            }
            NetMonitorCache.save(context, data);
        }
    }
}
