/*
 * One line of the shopping cart as read from the server. Prices arrive already formatted as
 * strings for display, while the per-line reduction stays numeric. Only the promotion link and the
 * checked flag have setters, so those are the two values a page can change after loading.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A goods line of the shopping cart: its cart line id, sku, name, picture, price, status (1 valid), price
 * reductions and whether it is checked.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Goods {

    /**
     * Numeric id of the line within the cart, the kind of value CreateOrderParams lists to order
     * chosen lines.
     */
    @JsonProperty("cart_goods_id")
    private long cartGoodsId;

    @JsonProperty("sku_id")
    private String skuId;

    /**
     * 1 marks a valid line; a missing key reads as 0.
     */
    @JsonProperty("status")
    private int status;

    /**
     * Same JSON key as the id in ShoppingCartCombinePromotionInfo, which is how a line is tied to
     * its combined-promotion header.
     */
    @JsonProperty("combine_promotion_id")
    private String combinePromotionId;

    @JsonProperty("single_promotion_amount")
    private float singlePromotionAmount;

    @JsonProperty("name")
    private String name;

    @JsonProperty("photo_url")
    private String photoUrl;

    @JsonProperty("display_price")
    private String displayPrice;

    /**
     * Read from the server but also settable, so the page's selection can be kept on the line
     * itself.
     */
    @JsonProperty("checked")
    private boolean checked;

    public long getCartGoodsId() {
        return cartGoodsId;
    }

    public String getSkuId() {
        return skuId;
    }

    public int getStatus() {
        return status;
    }

    public String getCombinePromotionId() {
        return combinePromotionId;
    }

    public void setCombinePromotionId(String combinePromotionId) {
        this.combinePromotionId = combinePromotionId;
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

    public float getSinglePromotionAmount() {
        return singlePromotionAmount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
