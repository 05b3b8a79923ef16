/*
 * A serializable Jackson bean for one unit price of an order item, pairing a double price with its
 * currency string.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 订单商品的单价（按币种）
 */
public class OrderGoodsPriceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The price is a double, so decimal prices may not be represented exactly.
     */
    @JsonProperty("price")
    private double price;

    @JsonProperty("currency")
    private String currency;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
