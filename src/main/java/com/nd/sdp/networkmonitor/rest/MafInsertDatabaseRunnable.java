/*
 * Turns one request made through NetworkRequest into a NetworkMonitorCell record and saves it
 * through NetMonitorCache. The request, Apache HttpResponse, ResourceException and timings are
 * captured in the constructor and read in doSave. Unlike the OkHttp variant, it also records
 * params, taken from the query string or the request output depending on the method code. The
 * status code comes from the exception before the response. On failure the stack gets a trailing
 * summary line built from the exception's Status and ExtraErrorInfo.
 */
package com.nd.sdp.networkmonitor.rest;

import android.content.Context;
import android.text.TextUtils;

import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.apm.utils.AppUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.Utils;
import com.nd.sdp.networkmonitor.base.BaseInsertDatabaseRunnable;
import com.nd.sdp.networkmonitor.greendao.NetMonitorCache;
import com.nd.sdp.networkmonitor.greendao.NetworkMonitorCell;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : Maf 数据入库runnable
 */
public class MafInsertDatabaseRunnable extends BaseInsertDatabaseRunnable {
    private NetworkRequest request;//请求
    private HttpResponse response;//返回response
    private ResourceException exception;//错误
    private long startMillis;//开始时间
    private long elapsed;//用时
    private String mUid;           //用户id


    public MafInsertDatabaseRunnable(Context context, String uid, NetworkRequest request,
                                     HttpResponse response, ResourceException exception,
                                     long startMillis, long elapsed) {
        super(context);
        this.request = request;
        this.response = response;
        this.exception = exception;
        this.startMillis = startMillis;
        this.elapsed = elapsed;
        mUid = uid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void doSave() {
        // A null request means nothing is recorded at all.
        if (request != null) {
            final NetworkMonitorCell data = new NetworkMonitorCell();
            data.setSystem_version(AppUtils.getSystemVersion());
            data.setApp_version(AppUtils.getAppVersionName(context));
            data.setBuild_version(AppUtils.getAppVersion(context));
            data.setUid(mUid);
            data.setMethod(MafMethod.getString(request.getMethod()));
            data.setElapsed(elapsed);
            data.setNetwork_type(AppUtils.isWifi(context) ? "Wifi" : "Mobile");
            final String[] urls = request.getUrl().split("[?]");
            data.setHostname(Utils.getHost(request.getUrl()));
            // Method code 0 takes params from the query part, or "" when there is none. Code 1
            // takes the output's text. Any other code leaves params unset.
            if (request.getMethod() == 0) {//兼容带？和不带？的情况
                data.setParams(urls != null && urls.length > 1 ? urls[1] : "");
            } else if (request.getMethod() == 1) {
                String params = "";
                if (request.getOutput() != null) {
                    params = request.getOutput().toString();
                }
                data.setParams(params);
            }
            long requestSize = 0;
            // The request size is the length() of the output object, or 0 when there is no output.
            if (request.getOutput() != null) {
                requestSize = request.getOutput().length();
            }
            long responseSize = 0;
            if (response != null && response.getEntity() != null) {
                responseSize = response.getEntity().getContentLength();
            }
            // An unknown response length of -1 counts as 0 in the sum.
            data.setSize(requestSize + Math.max(responseSize, 0));

            // An exception takes precedence. If it has no Status, the code stays -999 even when a
            // response is present. The response's status line is only used when there is no
            // exception.
            int cdoe = -999;
            if (exception != null) {
                if (exception.getStatus() != null) {
                    cdoe = exception.getStatus().getCode();
                }
            } else if (response != null && response.getStatusLine() != null) {
                cdoe = response.getStatusLine().getStatusCode();
            }
            data.setStatus_code(cdoe);
            data.setTimestamp(startMillis);
            data.setUrl(request.getUrl());
            final List<Header> headers = request.getHeaders();
            // Headers are stored only when the list is non-empty, so a request without headers
            // leaves the field unset. Duplicate names keep the last value.
            if (!ListUtils.isEmpty(headers)) {
                JSONObject header = new JSONObject();
                for (Header h : headers) {
                    try {
                        header.put(h.getName(), h.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                data.setHeaders(header.toString());
            }

            // The stack is laid out as the "#rest#" tag, then the exception frames, then one
            // summary line, e.g. "extra :  code is 500 description is Not Found".
            if (exception != null) {
                List<String> stack = new ArrayList<>();
                stack.add("#rest#");
                stack.addAll(Utils.convertExceptionStack(exception));
                StringBuilder builder = new StringBuilder();
                builder.append("extra : ");
                Status status = exception.getStatus();
                if (status != null) {
                    builder.append(" code is ").append(status.getCode());
                    String description = status.getDescription();
                    if (!TextUtils.isEmpty(description)) {
                        builder.append(" description is ").append(description);
                    }
                }
                ExtraErrorInfo extraErrorInfo = exception.getExtraErrorInfo();
                if (extraErrorInfo != null) {
                    // When both are present, the Status code and the ExtraErrorInfo code are
                    // appended one after the other under the same "code is" label.
                    builder.append(" code is ").append(extraErrorInfo.getCode());
                    builder.append(" message is ").append(extraErrorInfo.getMessage());
                    builder.append(" server time  is ").append(extraErrorInfo.getServerTime());
                }

                stack.add(builder.toString());
                data.setStack(stack);
            }
            // The record is saved whether the request succeeded or failed.
            NetMonitorCache.save(context, data);
        }
    }
}
