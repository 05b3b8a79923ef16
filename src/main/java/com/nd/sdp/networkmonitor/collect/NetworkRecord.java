/*
 * Accumulates what is measured about one HTTP call: request details, sizes, a call-stack list and
 * timing. Phase timings live in a list of NetworkRecordIndex objects that starts with one entry
 * and is never shrunk here. newIndex() appends an entry only once the last one has started, and
 * getElapsed() sums their costs. The call-level start, end and fail times act as a fallback for
 * elapsed time and decide isFinish(), which in turn freezes the received size. toString() renders
 * the call cost and the per-index details as JSON.
 */
package com.nd.sdp.networkmonitor.collect;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.ApmHttpNetworkMonitorPlugin;

import java.util.ArrayList;
import java.util.List;

import okhttp3.internal.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求信息搜集
 */
public final class NetworkRecord {

    private long timestamp;
    private String network_type;
    private String hostname;
    private String openIP;
    private String params;
    private String method;
    private JSONObject headers;
    private int status_code;
    private long sendSize;
    private long rcvSize;
    private String url;
    private List<String> stack;
    private List<NetworkRecordIndex> indexList;
    private long createTime;
    // 以下3个变量，单位为毫秒
    private long callStart = -1L;
    private long callEnd = -1L;
    private long callFail = -1L;

    public NetworkRecord() {
        // 1000 is the starting status, and isError() counts it as an error, so a record whose
        // status is never set reports as failed.
        this.status_code = 1000;
        this.stack = new ArrayList<>();
        this.createTime = System.currentTimeMillis();
        // The open IP is captured when the record is created, not when it is saved.
        this.openIP = ApmHttpNetworkMonitorPlugin.getOpenIP();
        this.indexList = new ArrayList<>();
        // Seeded with one index so that getFirstIndex() and getLastIndex() can read it without a
        // size check.
        this.indexList.add(new NetworkRecordIndex());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isFinish() {
        return this.callEnd > 0L || this.callFail > 0L;
    }

    public void setCallStart(long callStart) {
        this.callStart = callStart;
    }

    public void setCallEnd(long callEnd) {
        this.callEnd = callEnd;
    }

    public void setCallFail(long callFail) {
        this.callFail = callFail;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    /**
     * Only the first non-empty URL is kept; later calls are ignored once a URL is stored.
     */
    public void setUrl(String url) {
        if (TextUtils.isEmpty(this.url)) {
            this.url = url;
        }
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setHeaders(JSONObject headers) {
        this.headers = headers;
    }

    /**
     * Creates the header object on first use; if put throws a JSONException, the stack trace is
     * printed and that header is dropped.
     */
    public void addHeader(String key, String value) {
        if (this.headers == null) {
            this.headers = new JSONObject();
        }
        try {
            this.headers.put(key, value);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public List<NetworkRecordIndex> getIndexList() {
        // Callers get a read-only list, so indexes can only be added through newIndex().
        return Util.immutableList(this.indexList);
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getNetwork_type() {
        return this.network_type;
    }

    public String getHostname() {
        return this.hostname;
    }

    public String getUrl() {
        return this.url;
    }

    public String getMethod() {
        return this.method;
    }

    /**
     * Returns an empty string when no header was ever added or set.
     */
    public String getHeaders() {
        return this.headers != null ? this.headers.toString() : "";
    }

    public int getStatus_code() {
        return this.status_code;
    }

    public long getSendSize() {
        return this.sendSize;
    }

    /**
     * A zero size is stored as 1 so that isSent() still reports a request with an empty body as
     * sent; negative sizes are kept as given.
     */
    public void setSendSize(long size) {
        if (size == 0) {
            this.sendSize = 1;
        } else {
            this.sendSize = size;
        }
    }

    public long getRcvSize() {
        return this.rcvSize;
    }

    /**
     * Ignored once the call has ended or failed, so the received size captured at completion is
     * not overwritten by later updates.
     */
    public void setRcvSize(long rcvSize) {
        if (!isFinish()) {
            this.rcvSize = rcvSize;
        }
    }

    public List<String> getStack() {
        return this.stack;
    }

    /***
     * 耗时计算，有可能包括DNS解析、TCP连接、发送到接收的所有响应时间
     */
    public long getElapsed() {
        // Sums getAllElapsed() over every index; for example, two indexes costing 120 and 80 give
        // 200.
        long elapsed = 0;
        if (!ListUtils.isEmpty(this.indexList)) {
            List<NetworkRecordIndex> _indexList = Util.immutableList(this.indexList);
            for (NetworkRecordIndex record : _indexList) {
                if (record != null) {
                    elapsed += record.getAllElapsed();
                }
            }
        } else {
            // The end time wins when it is set, otherwise the fail time is used; for example,
            // start 1000 and fail 1300 give 300.
            elapsed = callEnd > 0 ? callEnd - callStart : callFail - callStart;
        }
        return elapsed;
    }

    public void addStack(List<String> stack) {
        if (this.stack == null) {
            this.stack = new ArrayList<>();
        }
        if (stack != null) {
            this.stack.addAll(stack);
        }
    }

    public void addStack(String type) {
        if (this.stack == null) {
            this.stack = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(type)) {
            this.stack.add(type);
        }
    }

    public NetworkRecordIndex getFirstIndex() {
        return this.indexList.get(0);
    }

    /**
     * Reuses the last index while its request has not started, so repeated calls do not pile up
     * unused entries.
     */
    public void newIndex() {
        if (!getLastIndex().isEmpty()) {
            this.indexList.add(new NetworkRecordIndex());
        }
    }

    /**
     * Safe without a bounds check because the constructor seeds one entry and nothing here removes
     * entries.
     */
    public NetworkRecordIndex getLastIndex() {
        int size = this.indexList.size();
        return indexList.get(size - 1);
    }

    public boolean isSent() {
        return this.sendSize > 0L;
    }

    /**
     * Statuses of 400 and above, and the 1000 default, count as errors.
     */
    public boolean isError() {
        return this.status_code >= 400 || this.status_code == 1000;
    }

    public String getOpenIP() {
        return this.openIP;
    }

    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // Makes the same end-or-fail choice as the fallback in getElapsed(), but always from
            // the call times, even when indexes exist.
            json.put("cost", callEnd > 0 ? callEnd - callStart : callFail - callStart);
            JSONArray jsonArray = new JSONArray();
            for (NetworkRecordIndex record : this.indexList) {
                jsonArray.put(record.toJson());
                // Put inside the loop, so the child key appears only after at least one index has
                // been written, and each pass replaces it with the same growing array.
                json.put("child", jsonArray);
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json.toString();
    }

    public void setOpenIP(String openIP) {
        this.openIP = openIP;
    }
}
