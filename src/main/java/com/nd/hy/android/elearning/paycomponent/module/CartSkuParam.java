/*
 * Request body for adding one sku to the shopping cart; Jackson writes the fields under the
 * snake_case keys shown and skips unknown keys when reading.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A sku to put into the shopping cart, with how many.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CartSkuParam {

    /**
     * How many of the sku to put in; 0 if never set.
     */
    @JsonProperty("quantity")
    private int quantity;

    @JsonProperty("sku_id")
    private String skuId;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
