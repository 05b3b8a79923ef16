/*
 * Read model for one order as the server returns it: identity, creation time, status and type
 * codes, amounts, shipping fee, how the goods are collected, and the goods themselves. Jackson
 * fills it from the snake_case keys. Nested objects and lists such as total, delivery and
 * goods_list stay null when their keys are absent, while the primitive fields read as 0.
 * DeliveryDao uses it as its entity type.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单概要
 */
public class OrderSummary implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("order_id")
    private String orderId;

    /**
     * Kept as the server's raw long; an absent value reads as 0.
     */
    @JsonProperty("create_time")
    private long createTime;

    @JsonProperty("status")
    private int status;

    @JsonProperty("type")
    private int type;

    /**
     * total is a list of amount entries, while pay_info below is a single entry of the same type.
     * They come from separate keys, and neither is computed from the other here.
     */
    @JsonProperty("total")
    private ArrayList<OrderAmountInfo> total;

    @JsonProperty("ship_fee")
    private double shipFee;

    /**
     * pickupType and whether delivery or selfTake is present come from separate keys, and this
     * class does not check that they agree.
     */
    @JsonProperty("pickup_type")
    private int pickupType;

    @JsonProperty("delivery")
    private OrderDeliveryInfo delivery;

    @JsonProperty("pay_info")
    private OrderAmountInfo payInfo;

    @JsonProperty("self_take")
    private OrderSelfTakeInfo selfTake;

    @JsonProperty("goods_list")
    private ArrayList<OrderGoodsInfo> goodsList;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<OrderAmountInfo> getTotal() {
        return total;
    }

    public void setTotal(ArrayList<OrderAmountInfo> total) {
        this.total = total;
    }

    public double getShipFee() {
        return shipFee;
    }

    public void setShipFee(double shipFee) {
        this.shipFee = shipFee;
    }

    public int getPickupType() {
        return pickupType;
    }

    public void setPickupType(int pickupType) {
        this.pickupType = pickupType;
    }

    public OrderDeliveryInfo getDelivery() {
        return delivery;
    }

    public void setDelivery(OrderDeliveryInfo delivery) {
        this.delivery = delivery;
    }

    public OrderAmountInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(OrderAmountInfo payInfo) {
        this.payInfo = payInfo;
    }

    public OrderSelfTakeInfo getSelfTake() {
        return selfTake;
    }

    public void setSelfTake(OrderSelfTakeInfo selfTake) {
        this.selfTake = selfTake;
    }

    public ArrayList<OrderGoodsInfo> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<OrderGoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }
}
