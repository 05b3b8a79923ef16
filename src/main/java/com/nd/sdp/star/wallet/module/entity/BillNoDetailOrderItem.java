/*
 * Holds one order's detail as read from JSON. It groups a uid and an order id with a general
 * section, an array of detail items and a time section, each of which is its own mapped type, and
 * it offers only accessors with no checks.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BillNoDetailOrderItem {

    @JsonProperty("uid")
    private String uid;
    @JsonProperty("order_id")
    private String order_id;
    @JsonProperty("general")
    private BillNoDetailOrderItemGeneral general;
    /**
     * The getter and setter pass this array through as it is. It stays null when the key is
     * missing, so code that loops over it needs to allow for that.
     */
    @JsonProperty("detail_items")
    private BillNoDetailOrderItemDetails[] detail_items;
    @JsonProperty("time")
    private BillNoDetailOrderItemTime time;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public BillNoDetailOrderItemGeneral getGeneral() {
        return general;
    }

    public void setGeneral(BillNoDetailOrderItemGeneral general) {
        this.general = general;
    }

    public BillNoDetailOrderItemDetails[] getDetail_items() {
        return detail_items;
    }

    public void setDetail_items(BillNoDetailOrderItemDetails[] detail_items) {
        this.detail_items = detail_items;
    }

    public BillNoDetailOrderItemTime getTime() {
        return time;
    }

    public void setTime(BillNoDetailOrderItemTime time) {
        this.time = time;
    }
}
