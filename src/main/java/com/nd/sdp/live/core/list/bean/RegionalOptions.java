/*
 * Pairs a numeric scope_type level with a name. It is filled either by Jackson through the
 * no-argument constructor or directly through the two-argument one.
 */
package com.nd.sdp.live.core.list.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 文件描述 : 行政区域选择
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegionalOptions implements Serializable{

    public RegionalOptions() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a value in code with both fields set; since the fields are public, they can still be
     * changed afterwards.
     */
    public RegionalOptions(long scope_type, String name) {
        this.scope_type = scope_type;
        this.name = name;
    }

    /**
     * 行政区域等级
     */
    @JsonProperty("scope_type")
    public long scope_type;
    /**
     * 行政区域名称
     */
    @JsonProperty("name")
    public String name;
}
