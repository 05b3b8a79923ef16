/*
 * Mutable, serializable goods line that Jackson maps from goods_id and amount; unknown JSON keys
 * are ignored.
 */
package com.nd.social.trade.sdk.trade.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One goods line of a trade order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChildOrder implements Serializable {
    /**
     * A fixed serial version keeps Java serialization from deriving a new one when the class
     * changes.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("goods_id")
    private String goodsId;
    /**
     * Count of this goods line, read as an int from JSON amount.
     */
    @JsonProperty("amount")
    private int amount;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
