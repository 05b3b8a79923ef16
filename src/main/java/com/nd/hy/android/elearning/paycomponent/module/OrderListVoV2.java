/*
 * One page of v2 orders: total counts all matching orders, items only the current page.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * A page of the user's orders (v2).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderListVoV2 {

    @JsonProperty("total")
    private int total;

    /**
     * Null when the key is absent, so check before iterating.
     */
    @JsonProperty("items")
    private List<OrderListItemVoV2> items;

    public int getTotal() {
        return total;
    }

    public List<OrderListItemVoV2> getItems() {
        return items;
    }
}
