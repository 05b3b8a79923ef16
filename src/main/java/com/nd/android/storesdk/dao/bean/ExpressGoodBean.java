/*
 * One line of a shipping-fee request, nested in ExpressCalculationBean.goods: the goods id as a
 * string, the SKU id as an int, and a count. The ints are primitives, so unset ones read as 0
 * rather than null.
 */
package com.nd.android.storesdk.dao.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 计算运费的一件商品
 */
public class ExpressGoodBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("goods_id")
    private String goodsId;

    @JsonProperty("sku_id")
    private int skuId;

    @JsonProperty("count")
    private int count;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
