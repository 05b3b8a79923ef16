package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether a sku can be bought now; when not, a code (1 already in the cart, 2 an order exists: its id) and why.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsSkuAvailableToBuyResult {

    @JsonProperty("available_to_buy")
    private boolean availableToBuy;

    @JsonProperty("code")
    private int code;

    @JsonProperty("order_id")
    private String orderId;

    @JsonProperty("fail_reason")
    private String failReason;

    public boolean isAvailableToBuy() {
        return availableToBuy;
    }

    public int getCode() {
        return code;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getFailReason() {
        return failReason;
    }
}
