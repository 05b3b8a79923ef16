/*
 * A serializable Jackson bean for one cart line, bound by JSON key: its own id, the goods id, a
 * SKU id, a quantity and the nested goods details.
 */
package com.nd.android.storesdk.bean.cart;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import java.io.Serializable;

/**
 * 购物车中的一件商品
 */
public class CartInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("goods_id")
    private String goodsId;

    /**
     * The SKU id is an int here and in SkuInfo, but OrderGoodsInfo holds sku_id as a String.
     */
    @JsonProperty("sku_id")
    private int skuId;

    @JsonProperty("quantity")
    private int quantity;

    /**
     * The nested object is parsed as a full GoodsDetailInfo and is null when the key is absent.
     */
    @JsonProperty("goods")
    private GoodsDetailInfo goods;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public GoodsDetailInfo getGoods() {
        return goods;
    }

    public void setGoods(GoodsDetailInfo goods) {
        this.goods = goods;
    }
}
