package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Data of the live servers (LiveGiftCountEntity).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveGiftCountEntity implements Serializable {

    /** the value of the gifts the live has received so far */
    private String total_price;

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
