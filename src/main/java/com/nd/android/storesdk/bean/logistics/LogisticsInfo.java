/*
 * A serializable Jackson bean for an order's logistics: an int status and a list of trace records
 * read from the traces key.
 */
package com.nd.android.storesdk.bean.logistics;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单的物流信息
 */
public class LogisticsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("status")
    private int status;

    @JsonProperty("traces")
    private ArrayList<TracesInfo> tracesInfos;

    /**
     * Returns true only when the list is non-null and holds at least one record. A missing traces
     * key and an empty array both give false.
     */
    public boolean hasTraceInfo() {
        return tracesInfos != null && !tracesInfos.isEmpty();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<TracesInfo> getTracesInfos() {
        return tracesInfos;
    }

    public void setTracesInfos(ArrayList<TracesInfo> tracesInfos) {
        this.tracesInfos = tracesInfos;
    }
}
