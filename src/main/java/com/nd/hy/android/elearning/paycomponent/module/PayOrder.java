/*
 * Response carrying an order's id and its current status code, read when the pay pages check an
 * order.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The latest status of an order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayOrder {

    @JsonProperty("order_id")
    private String orderId;

    /**
     * A missing key reads as 0.
     */
    @JsonProperty("status")
    private int status;

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }
}
