/*
 * Describes the sign-in setup of an activity, which ActivityEntity carries under the key sign.
 * Jackson fills it from snake_case keys. It is Serializable, as a non-transient field of the
 * Serializable ActivityEntity must be for Java serialization to succeed. The primitive fields fall
 * back to 0 or false when a key is absent. scope, beginTime, endTime and mode are wrapper types
 * that stay null, so readers must tell unset apart from zero for those four.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 活动签到设置
 */

public class ActSign implements Serializable {

    /**
     * 打卡ID
     */
    @JsonProperty("clock_id")
    private long clockId;
    /**
     * 是否启用签到
     */
    @JsonProperty("enable_sign_in")
    private boolean enableSignIn;
    /**
     * 是否启用签退
     */
    @JsonProperty("enable_sign_out")
    private boolean enableSignOut;
    /**
     * The annotation sits above the Javadoc but still applies to aheadSignIn, which is read from
     * ahead_sign_in.
     */
    @JsonProperty("ahead_sign_in")
    /**
     * 提前签到时长
     */
    private long aheadSignIn;
    /**
     * 延迟签退时长
     */
    @JsonProperty("delay_sign_out")
    private long delaySginOut;
    /**
     * 经度
     */
    @JsonProperty("lng")
    private String lng;
    /**
     * 纬度
     */
    @JsonProperty("lat")
    private String lat;
    /**
     * 签到范围
     */
    @JsonProperty("scope")
    private Integer scope;
    /**
     * 签到地点
     */
    @JsonProperty("address")
    private String address;
    /**
     * 签到起止时间的设置方式
     */
    @JsonProperty("scope_type")
    private int scopeType;
    /**
     * 自定义的签到开始时间
     */
    @JsonProperty("begin_time")
    private Long beginTime;
    /**
     * 自定义的签到结束时间
     */
    @JsonProperty("end_time")
    private Long endTime;
    /**
     * 用户自定义签到地址
     */
    @JsonProperty("custom_address")
    private String addressLast;
    /**
     * 签到模式
     */
    @JsonProperty
    private Integer mode;

    public ActSign() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getClockId() {
        return clockId;
    }

    public void setClockId(long clockId) {
        this.clockId = clockId;
    }

    public boolean isEnableSignIn() {
        return enableSignIn;
    }

    public void setEnableSignIn(boolean enableSignIn) {
        this.enableSignIn = enableSignIn;
    }

    public boolean isEnableSignOut() {
        return enableSignOut;
    }

    public void setEnableSignOut(boolean enableSignOut) {
        this.enableSignOut = enableSignOut;
    }

    public long getAheadSignIn() {
        return aheadSignIn;
    }

    public void setAheadSignIn(long aheadSignIn) {
        this.aheadSignIn = aheadSignIn;
    }

    /**
     * The value comes from the key delay_sign_out, whatever the spelling of this accessor.
     */
    public long getDelaySginOut() {
        return delaySginOut;
    }

    public void setDelaySginOut(long delaySginOut) {
        this.delaySginOut = delaySginOut;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public Integer getScope() {
        return scope;
    }

    public void setScope(Integer scope) {
        this.scope = scope;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * addressLast is mapped to the key custom_address, kept apart from address, which is filled
     * from the key address.
     */
    public String getAddressLast() {
        return addressLast;
    }

    public void setAddressLast(String addressLast) {
        this.addressLast = addressLast;
    }

    /**
     * Boxes the int field, so it never returns null even though its type is Integer. An absent
     * scope_type reads as 0.
     */
    public Integer getScopeType() {
        return scopeType;
    }

    public void setScopeType(int scopeType) {
        this.scopeType = scopeType;
    }

    /**
     * beginTime and endTime are nullable Long values, so callers must null-check them before
     * unboxing or a NullPointerException follows.
     */
    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }


}
