/*
 * Wraps the server time sent as sys_time, turned into a Date by UcDateDeserializer; the getter is
 * @JsonIgnore, leaving the annotated field to carry the mapping.
 */
package com.nd.uc.authentication.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.uc.authentication.json.UcDateDeserializer;

import java.util.Date;

/**
 * 返回服务端的时间戳
 */
public final class GetServerTimeResult {

    @JsonProperty("sys_time")
    @JsonDeserialize(using = UcDateDeserializer.class)
    private Date serverTime;

    @JsonIgnore
    public Date getServerTime() {
        return serverTime;
    }
}
