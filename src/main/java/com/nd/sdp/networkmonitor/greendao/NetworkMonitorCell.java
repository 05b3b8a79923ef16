/*
 * Holds one monitored request as a plain bean. Jackson reads and writes each field under the
 * snake_case key named on its annotation, leaves _id out of JSON entirely, and skips unknown keys
 * when reading. Nested data goes in three places: network_info is a list of OperatorInfo objects,
 * cost_total is a single CostTotal object, and cost_detail is a list of CostDetail objects.
 */
package com.nd.sdp.networkmonitor.greendao;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 一次网络请求的监控记录，存入 NetMonitorCache，上报时以 JSON 发出。
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class NetworkMonitorCell {

    /**
     * _id is the local record key; JsonIgnore keeps it out of JSON in both directions, and as a
     * boxed Long it stays null until setId is called.
     */
    @JsonIgnore
    private Long _id;

    @JsonProperty("system_version")
    private String system_version;

    @JsonProperty("app_version")
    private String app_version;

    @JsonProperty("build_version")
    private String build_version;

    @JsonProperty("open_ip")
    private String open_ip;

    @JsonProperty("uid")
    private String uid;

    @JsonProperty("method")
    private String method;

    @JsonProperty("headers")
    private String headers;

    @JsonProperty("params")
    private String params;

    /**
     * size, timestamp, elapsed and status_code are primitives, so a cell whose setters were never
     * called carries 0 for them rather than null.
     */
    @JsonProperty("size")
    private long size;

    @JsonProperty("hostname")
    private String hostname;

    @JsonProperty("network_type")
    private String network_type;

    @JsonProperty("timestamp")
    private long timestamp;

    @JsonProperty("elapsed")
    private long elapsed;

    @JsonProperty("status_code")
    private int status_code;

    @JsonProperty("url")
    private String url;

    /**
     * stack holds one string per entry; it stays null, not empty, until setStack is called.
     */
    @JsonProperty("stack")
    private List<String> stack;

    @JsonProperty("network_info")
    private List<OperatorInfo> network_info;

    /**
     * cost_total is written as a single nested object, unlike the list fields around it.
     */
    @JsonProperty("cost_total")
    private CostTotal cost_total;

    @JsonProperty("cost_detail")
    private List<CostDetail> cost_detail;

    /**
     * getId carries JsonIgnore as well, so the key cannot reach JSON through the getter either.
     */
    @JsonIgnore
    public Long getId() {
        return _id;
    }

    public void setId(Long id) {
        this._id = id;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getBuild_version() {
        return build_version;
    }

    public void setBuild_version(String build_version) {
        this.build_version = build_version;
    }

    public String getOpen_ip() {
        return open_ip;
    }

    public void setOpen_ip(String open_ip) {
        this.open_ip = open_ip;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getHeaders() {
        return headers;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getElapsed() {
        return elapsed;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getStack() {
        return stack;
    }

    /**
     * Each list setter stores the caller's list itself, not a copy, so later changes to that list
     * show up in this cell and in its JSON.
     */
    public void setStack(List<String> stack) {
        this.stack = stack;
    }

    public List<OperatorInfo> getNetwork_info() {
        return network_info;
    }

    public void setNetwork_info(List<OperatorInfo> network_info) {
        this.network_info = network_info;
    }

    public CostTotal getCost_total() {
        return cost_total;
    }

    public void setCost_total(CostTotal cost_total) {
        this.cost_total = cost_total;
    }

    public List<CostDetail> getCost_detail() {
        return cost_detail;
    }

    public void setCost_detail(List<CostDetail> cost_detail) {
        this.cost_detail = cost_detail;
    }

}
