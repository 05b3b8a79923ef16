/*
 * Holds one combined promotion from the cart gateway's JSON. Jackson maps the snake_case keys onto
 * the fields and skips unknown keys. Only invalidGoodsCount can be changed after reading; every
 * other value stays as the server sent it.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * A combined promotion of the cart: its group, kind, id, the skus it joins, its grades and how many of its goods are no longer valid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShoppingCartCombinePromotions {

    @JsonProperty("sales_promotion_group_id")
    private String salesPromotionGroupId;

    @JsonProperty("sales_sub_type")
    private int salesSubType;

    @JsonProperty("combine_promotion_id")
    private String combinePromotionId;

    /**
     * Null when the key is absent, because Jackson leaves unset fields at their default.
     */
    @JsonProperty("sku_ids")
    private List<String> skuIds;

    @JsonProperty("sales_config")
    private SalesConfig salesConfig;

    /**
     * Defaults to 0 when the JSON omits it, as salesSubType does.
     */
    @JsonProperty("invalid_goods_count")
    private int invalidGoodsCount;

    public String getSalesPromotionGroupId() {
        return salesPromotionGroupId;
    }

    public int getSalesSubType() {
        return salesSubType;
    }

    public String getCombinePromotionId() {
        return combinePromotionId;
    }

    public List<String> getSkuIds() {
        return skuIds;
    }

    public SalesConfig getSalesConfig() {
        return salesConfig;
    }

    public int getInvalidGoodsCount() {
        return invalidGoodsCount;
    }

    /**
     * Lets the client replace the count the server sent.
     */
    public void setInvalidGoodsCount(int invalidGoodsCount) {
        this.invalidGoodsCount = invalidGoodsCount;
    }
}
