/*
 * A serializable Jackson bean for an order's delivery data: the delivery_trace and
 * delivery_trace_new strings, plus consignee, mobile and address. Consignee, mobile and address
 * have no setters. Jackson fills them through the annotated fields, and code can only read them
 * afterwards.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 订单的物流信息：收货人、电话与收货地址，物流跟踪地址
 */
public class OrderDeliveryInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("delivery_trace")
    private String deliveryTrace;

    @JsonProperty("consignee")
    private String consignee;

    @JsonProperty("mobile")
    private String mobile;

    @JsonProperty("address")
    private String address;

    /**
     * A second trace string kept beside delivery_trace. The class does not prefer one over the
     * other.
     */
    @JsonProperty("delivery_trace_new")
    private String deliveryTraceNew;

    public String getDeliveryTrace() {
        return deliveryTrace;
    }

    public void setDeliveryTrace(String deliveryTrace) {
        this.deliveryTrace = deliveryTrace;
    }

    public String getDeliveryTraceNew() {
        return deliveryTraceNew;
    }

    public void setDeliveryTraceNew(String deliveryTraceNew) {
        this.deliveryTraceNew = deliveryTraceNew;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }
}
