/*
 * One page of v1 orders: total counts every order of the query, items holds only this page.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * A page of the user's orders.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderListVo {

    /**
     * With 45 orders and pages of 20, total stays 45 while items holds at most 20, so more remain
     * while the loaded count is below total.
     */
    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<OrderListItemVo> items;

    public int getTotal() {
        return total;
    }

    public List<OrderListItemVo> getItems() {
        return items;
    }
}
