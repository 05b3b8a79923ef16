package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The order made of cart lines: its number.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MultiOrderResultVo {

    @JsonProperty("order_id")
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
