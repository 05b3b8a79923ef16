/*
 * Result of polling a queued flash-sale order: a status code, the order id once one exists, and
 * the server's response text. It mirrors three fields of SeckillOrdersInfo under the same JSON
 * keys.
 */
package com.nd.android.storesdk.bean.secondkill;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 秒杀排队订单的查询结果
 */
public class SeckillOrderReturn implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("status")
    private int status;

    /**
     * Null when the response carries no order_id key.
     */
    @JsonProperty("order_id")
    private String orderId;

    @JsonProperty("seckill_order_return_response")
    private String seckillOrderReturnResponse;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSeckillOrderReturnResponse() {
        return seckillOrderReturnResponse;
    }

    public void setSeckillOrderReturnResponse(String seckillOrderReturnResponse) {
        this.seckillOrderReturnResponse = seckillOrderReturnResponse;
    }
}
