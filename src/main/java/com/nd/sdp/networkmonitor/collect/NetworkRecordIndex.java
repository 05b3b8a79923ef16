/*
 * Holds the timestamps of one network attempt's phases and turns them into per-phase costs.
 * Setters record each phase as it happens, and the cost methods treat 0 as not recorded and mostly
 * return 0 for negative spans. getAllElapsed() sums the client block, DNS, secure connect,
 * first-arrival and end costs, and toJson() exports all of them except the client block. isEmpty()
 * reports whether the request start is still unset.
 */
package com.nd.sdp.networkmonitor.collect;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.apm.MafLog;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求信息搜集索引
 */
public class NetworkRecordIndex implements Serializable {

    private String url;

    /**
     * 0 means not recorded; isEmpty() and every cost method rely on that value.
     */
    private long requestStart = 0L;
    private long requestEnd = 0L;
    private long requestFail = 0L;

    private long dnsStart = 0L;
    private long dnsEnd = 0L;
    private long secureConnectStart = 0L;
    private long secureConnectEnd = 0L;
    private long responseHeaderStart = 0L;

    public NetworkRecordIndex() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setRequestStart(long requestStart) {
        this.requestStart = requestStart;
    }

    public void setRequestEnd(long requestEnd) {
        this.requestEnd = requestEnd;
    }

    public void setRequestFail(long requestFail) {
        this.requestFail = requestFail;
    }

    public void setDnsStart(long dnsStart) {
        this.dnsStart = dnsStart;
    }

    public void setDnsEnd(long dnsEnd) {
        this.dnsEnd = dnsEnd;
    }

    public void setSecureConnectStart(long secureConnectStart) {
        this.secureConnectStart = secureConnectStart;
    }

    public void setSecureConnectEnd(long secureConnectEnd) {
        this.secureConnectEnd = secureConnectEnd;
    }

    public void setResponseHeaderStart(long responseHeaderStart) {
        this.responseHeaderStart = responseHeaderStart;
    }

    public void setFirstArrival(long firstArrival) {
        this.firstArrival = firstArrival;
    }

    public void setResponseHeaderEnd(long responseHeaderEnd) {
        this.responseHeaderEnd = responseHeaderEnd;
    }

    private long firstArrival = 0L;
    private long responseHeaderEnd = 0L;

    public long getAllElapsed() {
        // Example: request 100, DNS 110 to 130, secure connect 140 to 170, header start 200, first
        // arrival 230 and header end 260 give 10 + 20 + 30 + 30 + 30 = 120.
        return clientBlock() + dnsCost() + tsslCost() + firstCost() + endCost();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("dnsCost", dnsCost());
            json.put("tsslCost", tsslCost());
            json.put("firstCost", firstCost());
            json.put("endCost", endCost());
            json.put("url", this.url);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }

    public int dnsCost() {
        long cost = 0L;
        // Both ends must be set; for example, 130 - 110 gives 20, while a negative span gives 0.
        if (this.dnsEnd > 0L && this.dnsStart > 0L) {
            cost = this.dnsEnd - this.dnsStart;
        }
        return cost <= 0L ? 0 : (int) cost;
    }

    public int tsslCost() {
        long cost = 0L;
        if ((this.secureConnectEnd > 0L) && (this.secureConnectStart > 0L)) {
            cost = this.secureConnectEnd - this.secureConnectStart;
        }
        return cost <= 0L ? 0 : (int) cost;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int firstCost() {
        int result = 0;
        // Needs the header start, otherwise the values are logged and 0 is returned; with it, the
        // result is first arrival minus header start, for example 230 - 200 = 30.
        if (this.responseHeaderStart <= 0L) {
            MafLog.log("firstCost responseHeaderEnd = " + this.responseHeaderEnd + " , responseHeaderStart = " + this.responseHeaderStart);
        } else if (this.firstArrival > 0L) {
            long cost = this.firstArrival - this.responseHeaderStart;
            if (cost > 0L) {
                result = (int) cost;
            }
        }
        return result;
    }

    public int endCost() {
        int result = 0;
        if (this.responseHeaderEnd <= 0L) {
            MafLog.log("endCost requestEnd = " + this.requestEnd + " , responseHeaderEnd = " + this.responseHeaderEnd);
        } else if (this.firstArrival == 0L) {
            result = (int) (this.responseHeaderEnd - this.responseHeaderStart);
        } else {
            long cost = this.responseHeaderEnd - this.firstArrival;
            if (cost > 0L) {
                result = (int) cost;
            }
        }
        return result;
    }

    public int clientBlock() {
        int result = 0;
        // Counts the time from request start to DNS start; when dnsStart is 0 the difference is
        // negative, so the block is logged and counted as 0.
        long cost = this.dnsStart - this.requestStart;
        if (cost > 0L) {
            result = (int) cost;
        } else {
            MafLog.log("clientBlock dnsStart = " + this.dnsStart + " , requestStart = " + this.requestStart);
        }
        return result;
    }

    public boolean isEmpty() {
        return (this.requestStart <= 0L);
    }
}
