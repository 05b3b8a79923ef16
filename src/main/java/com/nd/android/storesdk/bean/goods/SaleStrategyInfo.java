/*
 * A serializable Jackson bean for a purchase-limit setting, holding three ints: a pattern code, a
 * quantity and the value read from my_quantity.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 商品的限购策略
 */
public class SaleStrategyInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The pattern code is not interpreted in this class. Like the other ints, it stays 0 when its
     * key is absent.
     */
    @JsonProperty("pattern")
    private int pattern;

    @JsonProperty("quantity")
    private int quantity;

    @JsonProperty("my_quantity")
    private int myQuantity;

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getMyQuantity() {
        return myQuantity;
    }

    public void setMyQuantity(int myQuantity) {
        this.myQuantity = myQuantity;
    }
}
