/*
 * Pairs an order id with its pay_state code as the server returns it. The code is kept as a raw
 * int, an absent value reads as 0, and nothing in this type defines what the codes mean.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 订单的支付状态
 */
public class OrderStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("order_id")
    private String orderId;

    @JsonProperty("pay_state")
    private int payState;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }
}
