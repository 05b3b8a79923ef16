/*
 * Describes one line item that failed when an order was placed, as listed in OrderPostResult's
 * fail_items. The goods id and SKU id identify the item, and code and message carry the server's
 * reason.
 */
package com.nd.android.storesdk.dao.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 下单失败的一件商品及原因
 */
public class OrderPostFailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("goods_id")
    private String goodsId;

    @JsonProperty("sku_id")
    private int skuId;

    /**
     * code is a string, not a number, so compare it with equals rather than as an int.
     */
    @JsonProperty("code")
    private String code;

    @JsonProperty("message")
    private String message;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
