/*
 * A plain JSON bean for a product record, with public fields for name, desc, update_time, pid,
 * status, price, type, height and width; unknown keys are dropped.
 */
package com.nd.sdp.live.core.list.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 文件描述 : 商品
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class Product implements Serializable{

    @JsonProperty("name")
    public String name;

    @JsonProperty("desc")
    public String desc;

    /**
     * Kept as the raw string from the reply and not parsed into a time type.
     */
    @JsonProperty("update_time")
    public String update_time;

    /**
     * The numeric fields are primitives and read as 0 when their key is missing.
     */
    @JsonProperty("pid")
    public long pid;

    @JsonProperty("status")
    public long status;

    @JsonProperty("price")
    public float price;

    @JsonProperty("type")
    public long type;

    @JsonProperty("height")
    public long height;

    @JsonProperty("width")
    public long width;

    public Product() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
