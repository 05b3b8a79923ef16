/*
 * A serializable Jackson bean carrying one after-sale request: the order and goods it concerns, a
 * type code, quantity, amount, reason, express and express_number strings, two SKU ids and a
 * free-text explanation. Fields mirror the snake_case JSON keys, and the getters and setters keep
 * those underscored names. The class only carries values and applies no checks.
 */
package com.nd.android.storesdk.bean.aftersale;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 售后申请
 */
public class AfterSaleRequsetInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("order_id")
    private String order_id;

    @JsonProperty("goods_id")
    private String goods_id;

    /**
     * The type code is passed through as an int. Its meaning is not defined here, and an absent
     * key leaves 0.
     */
    @JsonProperty("type")
    private int type;

    @JsonProperty("num")
    private int num;

    /**
     * The amount is a double, so decimal fractions may not be represented exactly.
     */
    @JsonProperty("amount")
    private double amount;

    @JsonProperty("reason")
    private String reason;

    @JsonProperty("express")
    private String express;

    /**
     * A boxed Long, so unlike the int fields it stays null until it is set.
     */
    @JsonProperty("sku_id")
    private Long sku_id;

    /**
     * Also a nullable Long, held alongside sku_id. The class does not compare the two.
     */
    @JsonProperty("old_sku_id")
    private Long old_sku_id;

    @JsonProperty("express_number")
    private String express_number;

    @JsonProperty("explanation")
    private String explanation;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public Long getSku_id() {
        return sku_id;
    }

    public void setSku_id(Long sku_id) {
        this.sku_id = sku_id;
    }

    public Long getOld_sku_id() {
        return old_sku_id;
    }

    public void setOld_sku_id(Long old_sku_id) {
        this.old_sku_id = old_sku_id;
    }

    public String getExpress_number() {
        return express_number;
    }

    public void setExpress_number(String express_number) {
        this.express_number = express_number;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }
}
