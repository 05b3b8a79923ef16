/*
 * One order of the v1 list, holding only display-ready strings; nothing here is parsed.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An order of the user (v1 list): number, name, amount and when it was paid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderListItemVo {

    @JsonProperty("order_no")
    private String orderNo;

    @JsonProperty("name")
    private String name;

    @JsonProperty("display_amount")
    private String displayAmount;

    /**
     * Kept as the server's string; it is not turned into a date here.
     */
    @JsonProperty("pay_time")
    private String payTime;

    public String getOrderNo() {
        return orderNo;
    }

    public String getName() {
        return name;
    }

    public String getDisplayAmount() {
        return displayAmount;
    }

    public String getPayTime() {
        return payTime;
    }
}
