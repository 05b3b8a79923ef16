/*
 * One line item of an order request, listed in OrderPostParam.items: which goods and SKU, how
 * many, an optional note, a user id and an is_gift flag. The goods id is a string while the SKU id
 * is an int, the same as in ExpressGoodBean and OrderPostFailBean. Unset strings stay null, and
 * unset ints read as 0.
 */
package com.nd.android.storesdk.dao.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 下单的一件商品
 */
public class OrderPostBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("goods_id")
    private String goodsId;

    @JsonProperty("sku_id")
    private int skuId;

    @JsonProperty("quantity")
    private int quantity;

    @JsonProperty("note")
    private String note;

    @JsonProperty("user_id")
    private String userId;

    /**
     * is_gift is an int, not a boolean, so the caller must set whatever numeric value the server
     * expects; unset, it reads as 0.
     */
    @JsonProperty("is_gift")
    private int isGift;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsGift() {
        return isGift;
    }

    public void setIsGift(int isGift) {
        this.isGift = isGift;
    }
}
