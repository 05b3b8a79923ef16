package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An order made for a unit: its id and status.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderResultVo {

    @JsonProperty("order_id")
    private String orderId;

    @JsonProperty("status")
    private int status;

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }
}
