/*
 * Record of one flash-sale order attempt: its own id, the flash sale it belongs to, a status code,
 * the resulting order id and response text, and the full OrderPostParam that was submitted.
 * Because order_request nests that type, the request body's keys are read back here under the same
 * names. Nested values stay null when absent, and the numeric ones read as 0.
 */
package com.nd.android.storesdk.bean.secondkill;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.order.OrderPostParam;
import java.io.Serializable;

/**
 * 秒杀下单结果（排队中/成功/错误）
 */
public class SeckillOrdersInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id and seckillId are longs, so absent keys read as 0, not null.
     */
    @JsonProperty("id")
    private long id;

    @JsonProperty("seckill_id")
    private long seckillId;

    @JsonProperty("status")
    private int status;

    @JsonProperty("order_id")
    private String orderId;

    @JsonProperty("seckill_order_return_response")
    private String seckillOrderReturnResponse;

    /**
     * Nested request body. OrderPostParam is Serializable, so this whole object can be
     * Java-serialized together with it.
     */
    @JsonProperty("order_request")
    private OrderPostParam orderRequest;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSeckillId() {
        return seckillId;
    }

    public void setSeckillId(long seckillId) {
        this.seckillId = seckillId;
    }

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

    public OrderPostParam getOrderRequest() {
        return orderRequest;
    }

    public void setOrderRequest(OrderPostParam orderRequest) {
        this.orderRequest = orderRequest;
    }
}
