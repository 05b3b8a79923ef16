/*
 * Read-only record of one ordered goods line, frozen at order time. It is Serializable because
 * OrderListItemVoV2 holds a list of these, and that whole order can only be serialized if each
 * element is too.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A goods line of an order as it was when ordered: name, picture, price and reductions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GoodsSnapshotVo implements Serializable {

    /**
     * Fixed id keeps serialized forms readable across builds while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("sku_id")
    private String skuId;

    @JsonProperty("name")
    private String name;

    @JsonProperty("photo_url")
    private String photoUrl;

    /**
     * Numeric amounts sit beside ready-made display strings; use the numbers for arithmetic and
     * the strings for showing.
     */
    @JsonProperty("amount")
    private double amount;

    @JsonProperty("display_amount")
    private String displayAmount;

    @JsonProperty("settlement_amount")
    private double settlementAmount;

    /**
     * The line's own reduction as a number; displaySinglePromotionAmount is its formatted form.
     */
    @JsonProperty("single_promotion")
    private double singlePromotion;

    @JsonProperty("display_single_promotion_amount")
    private String displaySinglePromotionAmount;

    public String getSkuId() {
        return skuId;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public double getAmount() {
        return amount;
    }

    public String getDisplayAmount() {
        return displayAmount;
    }

    public double getSettlementAmount() {
        return settlementAmount;
    }

    public double getSinglePromotion() {
        return singlePromotion;
    }

    public String getDisplaySinglePromotionAmount() {
        return displaySinglePromotionAmount;
    }
}
