/*
 * Request body for a shipping-fee calculation: the destination address id plus the goods list,
 * each entry an ExpressGoodBean with goods id, SKU id and count. Both fields stay null until set.
 */
package com.nd.android.storesdk.dao.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * 计算运费的请求体
 */
public class ExpressCalculationBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("address_id")
    private String addressId;

    @JsonProperty("goods")
    private List<ExpressGoodBean> goods;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public List<ExpressGoodBean> getGoods() {
        return goods;
    }

    public void setGoods(List<ExpressGoodBean> goods) {
        this.goods = goods;
    }
}
