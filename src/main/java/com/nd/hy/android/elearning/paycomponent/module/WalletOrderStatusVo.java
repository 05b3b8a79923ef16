/*
 * The pay service's answer to the v2 latest-status query for a multi order, read by Jackson with
 * unknown keys ignored.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The latest status of an order and whether it is paid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WalletOrderStatusVo {

    @JsonProperty("order_no")
    private String orderNo;

    @JsonProperty("status")
    private int status;

    /**
     * False when the key is missing, so an absent flag reads as unpaid.
     */
    @JsonProperty("paid")
    private boolean paid;

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatus() {
        return status;
    }

    public boolean isPaid() {
        return paid;
    }
}
