/*
 * Holds the body of a place-order request. Jackson maps each field to the snake_case key in its
 * @JsonProperty, so those keys, not the Java names, are the wire contract. Callers fill it through
 * setters. The self-take details come either as a ready map through setSelfTake or are built by
 * setSelfTakeParam. SeckillOrdersInfo nests the same type under order_request, so the request can
 * be read back with these keys.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.dao.bean.OrderPostBean;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下单参数
 */
public class OrderPostParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Line items to order; null until setItems is called.
     */
    @JsonProperty("items")
    private List<OrderPostBean> items;

    @JsonProperty("payment_channel")
    private String payChannel;

    @JsonProperty("address_id")
    private String addressId;

    /**
     * goods_amount, ship_fee and amount are separate doubles, and nothing here derives one from
     * the others, so the caller must set each one.
     */
    @JsonProperty("goods_amount")
    private double goodsAmount;

    @JsonProperty("ship_fee")
    private double shipfee;

    @JsonProperty("amount")
    private double amount;

    @JsonProperty("remark")
    private String remark;

    /**
     * This flag and the int fields below are primitives, so they are never null: if never set they
     * read as false or 0.
     */
    @JsonProperty("is_from_cart")
    private boolean isFromCart;

    @JsonProperty("pickup_type")
    private int pickupType;

    @JsonProperty("delivery_type")
    private int deliveryType;

    /**
     * Self-take contact data as a flat string map. OrderSelfTakeInfo reads the same name, phone
     * and draw_time keys back, but with draw_time as a long.
     */
    @JsonProperty("self_take")
    private Map<String,String> selfTake;

    @JsonProperty("ip")
    private String ip;

    @JsonProperty("ticket_deduction")
    private int ticketDeduction;

    @JsonProperty("shop_id")
    private int shopId;

    /**
     * Replaces any existing selfTake map with a fresh one holding exactly the keys name, phone and
     * draw_time. The time is stored as the given string, so it must be text the server accepts for
     * draw_time. Null arguments are stored as null values, since HashMap accepts them.
     */
    public void setSelfTakeParam(String name, String phone, String time) {
        selfTake = new HashMap<String, String>();
        selfTake.put("name", name);
        selfTake.put("phone", phone);
        selfTake.put("draw_time", time);
    }

    public List<OrderPostBean> getItems() {
        return items;
    }

    public void setItems(List<OrderPostBean> items) {
        this.items = items;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public double getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(double goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public double getShipfee() {
        return shipfee;
    }

    public void setShipfee(double shipfee) {
        this.shipfee = shipfee;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isIsFromCart() {
        return isFromCart;
    }

    public void setIsFromCart(boolean isFromCart) {
        this.isFromCart = isFromCart;
    }

    public int getPickupType() {
        return pickupType;
    }

    public void setPickupType(int pickupType) {
        this.pickupType = pickupType;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public Map<String,String> getSelfTake() {
        return selfTake;
    }

    public void setSelfTake(Map<String,String> selfTake) {
        this.selfTake = selfTake;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getTicketDeduction() {
        return ticketDeduction;
    }

    public void setTicketDeduction(int ticketDeduction) {
        this.ticketDeduction = ticketDeduction;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }
}
