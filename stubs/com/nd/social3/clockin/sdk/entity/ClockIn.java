// Stands in for the clock-in SDK's clock-in entity (absent from the sources): one clock-in as the server sends it; written from the members its callers use.
package com.nd.social3.clockin.sdk.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClockIn implements Serializable {

    @JsonProperty("clock_id")
    private String clockId;
    @JsonProperty("name")
    private String name;
    @JsonProperty("begin_time")
    private long beginTime;
    @JsonProperty("end_time")
    private long endTime;
    @JsonProperty("address")
    private String address;
    @JsonProperty("address_last")
    private String addressLast;
    @JsonProperty("latitude")
    private double latitude;
    @JsonProperty("longitude")
    private double longitude;
    @JsonProperty("range")
    private Integer range;
    @JsonProperty("limit_uids")
    private List<String> limitUids;
    @JsonProperty("restriction")
    private int restriction;
    @JsonProperty("scope_type")
    private int scopeType;
    @JsonProperty("scope_id")
    private String scopeId;
    @JsonProperty("clock_in_count")
    private int clockInCount;

    public String getClockId() {
        return clockId;
    }

    public void setClockId(String clockId) {
        this.clockId = clockId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressLast() {
        return addressLast;
    }

    public void setAddressLast(String addressLast) {
        this.addressLast = addressLast;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Integer getRange() {
        return range;
    }

    public void setRange(Integer range) {
        this.range = range;
    }

    public List<String> getLimitUids() {
        return limitUids;
    }

    public void setLimitUids(List<String> limitUids) {
        this.limitUids = limitUids;
    }

    public int getRestriction() {
        return restriction;
    }

    public void setRestriction(int restriction) {
        this.restriction = restriction;
    }

    public int getScopeType() {
        return scopeType;
    }

    public void setScopeType(int scopeType) {
        this.scopeType = scopeType;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }

    public int getClockInCount() {
        return clockInCount;
    }

    public void setClockInCount(int clockInCount) {
        this.clockInCount = clockInCount;
    }

}
