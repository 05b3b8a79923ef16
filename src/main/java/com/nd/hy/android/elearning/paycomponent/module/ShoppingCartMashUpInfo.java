/*
 * The cart gateway's answer for reading the cart, adding to it or deleting from it. Jackson reads
 * it and ignores unknown keys; the goods lines and the promotion groups arrive as two separate
 * lists.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * The user's shopping cart: its id, goods lines and the combined promotions over them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShoppingCartMashUpInfo {

    @JsonProperty("cart_id")
    private String cartId;

    @JsonProperty("goods")
    private List<Goods> goods;

    /**
     * Null, not empty, when the answer lacks the key.
     */
    @JsonProperty("shopping_cart_combine_promotions")
    private List<ShoppingCartCombinePromotions> shoppingCartCombinePromotions;

    public String getCartId() {
        return cartId;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public List<ShoppingCartCombinePromotions> getShoppingCartCombinePromotions() {
        return shoppingCartCombinePromotions;
    }
}
