/*
 * A serializable Jackson bean for one goods line inside an order: goods id and name, thumbnail,
 * SKU id, quantity, a list of per-currency prices, a gift receiver, and after-sale and comment
 * flags. Each field binds to its snake_case key and has a getter and setter.
 */
package com.nd.android.storesdk.bean.order;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单中的一件商品
 */
public class OrderGoodsInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("goods_id")
    private String goodsId;

    @JsonProperty("goods_name")
    private String goodsName;

    @JsonProperty("thumbnail")
    private String thumbnail;

    /**
     * The SKU id is a String here, unlike the int SKU ids in CartInfo and SkuInfo, so matching
     * across them needs a conversion.
     */
    @JsonProperty("sku_id")
    private String skuId;

    @JsonProperty("quantity")
    private int quantity;

    /**
     * Each OrderGoodsPriceInfo carries its own currency. The list is null when the key is absent.
     */
    @JsonProperty("price")
    private ArrayList<OrderGoodsPriceInfo> price;

    @JsonProperty("gift_receiver")
    private String giftReceiver;

    /**
     * A raw int. ServiceConstants.getAftersaleFlag maps 0, 1 and 2 to NONE, APPLYING and FINISHED,
     * and any other value to NONE.
     */
    @JsonProperty("after_sale_flag")
    private int afterSaleFlag;

    /**
     * The comment flag is an int, and this class defines none of its values.
     */
    @JsonProperty("comment_flag")
    private int commentFlag;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public ArrayList<OrderGoodsPriceInfo> getPrice() {
        return price;
    }

    public void setPrice(ArrayList<OrderGoodsPriceInfo> price) {
        this.price = price;
    }

    public String getGiftReceiver() {
        return giftReceiver;
    }

    public void setGiftReceiver(String giftReceiver) {
        this.giftReceiver = giftReceiver;
    }

    public int getAfterSaleFlag() {
        return afterSaleFlag;
    }

    public void setAfterSaleFlag(int afterSaleFlag) {
        this.afterSaleFlag = afterSaleFlag;
    }

    public int getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(int commentFlag) {
        this.commentFlag = commentFlag;
    }
}
