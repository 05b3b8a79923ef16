/*
 * One sku offered by a sales promotion, with its usual and promotion prices.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A sku of a sales promotion: its name, picture, price and promotion price.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PromotionSKU {

    /**
     * The kind of sku id the shopping cart page and CartSkuParam take.
     */
    @JsonProperty("sku_id")
    private String skuId;

    @JsonProperty("name")
    private String name;

    @JsonProperty("photo_url")
    private String photoUrl;

    /**
     * Both prices arrive preformatted for display; neither is parsed here, so no arithmetic is
     * done on them.
     */
    @JsonProperty("display_price")
    private String displayPrice;

    @JsonProperty("display_promotion_price")
    private String displayPromotionPrice;

    public String getSkuId() {
        return skuId;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public String getDisplayPromotionPrice() {
        return displayPromotionPrice;
    }
}
