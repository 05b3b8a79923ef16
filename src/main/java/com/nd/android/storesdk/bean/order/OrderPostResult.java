/*
 * The response to placing or paying for an order: the order id, the payment charge string, and the
 * items that could not be ordered. PayDao returns it from its pay request.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.dao.bean.OrderPostFailBean;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 下单结果：订单号、支付凭证、下单失败的商品
 */
public class OrderPostResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("order_id")
    private String orderId;

    @JsonProperty("charge")
    private String charge;

    /**
     * Stays null when the response has no fail_items key, so callers should check for null as well
     * as for an empty list.
     */
    @JsonProperty("fail_items")
    private ArrayList<OrderPostFailBean> orderPostFailBeanList;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public ArrayList<OrderPostFailBean> getOrderPostFailBeanList() {
        return orderPostFailBeanList;
    }

    public void setOrderPostFailBeanList(ArrayList<OrderPostFailBean> orderPostFailBeanList) {
        this.orderPostFailBeanList = orderPostFailBeanList;
    }
}
