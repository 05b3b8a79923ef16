package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The sku a unit (a course, a resource) is sold as: its id, price, VIP price and how many are left.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UnitSkuVo {

    @JsonProperty("sku_id")
    private String skuId;

    @JsonProperty("display_price")
    private String displayPrice;

    @JsonProperty("display_vip_price")
    private String displayVipPrice;

    @JsonProperty("remain_count")
    private int remainCount;

    public String getSkuId() {
        return skuId;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public String getDisplayVipPrice() {
        return displayVipPrice;
    }

    public int getRemainCount() {
        return remainCount;
    }
}
