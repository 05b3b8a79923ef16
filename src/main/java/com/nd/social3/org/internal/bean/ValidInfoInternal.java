/*
 * Holds an app id, an instance id and a user id, filled either by Jackson or by the three-argument
 * constructor, and read back through the ValidInfo getters. The class is marked deprecated.
 * toString renders it as JSON via Util and falls back to Object's default form on an IOException.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.ValidInfo;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;

/**
 * Only the three annotated fields take part in JSON, and unknown keys in the input are ignored.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated
public class ValidInfoInternal implements ValidInfo {
    @JsonProperty("app_id")
    private String mAppId;
    @JsonProperty("inst_id")
    private long mInstId;
    @JsonProperty("user_id")
    private long mUserId;

    public ValidInfoInternal() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ValidInfoInternal(String appId, long instId, long userId) {
        mAppId = appId;
        mInstId = instId;
        mUserId = userId;
    }

    @Override
    public String getAppId() {
        return mAppId;
    }

    @Override
    public long getInstId() {
        return mInstId;
    }

    @Override
    public long getUserId() {
        return mUserId;
    }

    @Override
    public String toString() {
        try {
            return Util.obj2json(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
