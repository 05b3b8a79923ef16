/*
 * A serializable Jackson bean that pairs an id with a list of goods ids, read from the keys id and
 * goods_ids.
 */
package com.nd.android.storesdk.bean.cart;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * 购物车商品 id 列表（请求与结果）
 */
public class CartIdListInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    /**
     * The list is stored and returned as the same reference. An absent key leaves it null.
     */
    @JsonProperty("goods_ids")
    private List<String> goodsIds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(List<String> goodsIds) {
        this.goodsIds = goodsIds;
    }
}
