/*
 * Binds a product record from JSON straight into public fields with no accessors; unknown keys are
 * ignored.
 */
package com.nd.sdp.livepush.core.mlivepush.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Product {
    @JsonProperty("pid")
    public long pid;
    @JsonProperty("desc")
    public String desc;
    @JsonProperty("height")
    public  long height;
    @JsonProperty("width")
    public long width;
    @JsonProperty("status")
    public long status;
    /**
     * update_time stays the raw string; no date parsing happens here.
     */
    @JsonProperty("update_time")
    public String update_time;
    @JsonProperty("name")
    public String name;
    @JsonProperty("type")
    public long type;

    /**
     * Unlike the long amounts in the gift entities, price is a float, so it can hold fractions,
     * but only to float precision.
     */
    @JsonProperty("price")
    public float price;

    public Product() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
