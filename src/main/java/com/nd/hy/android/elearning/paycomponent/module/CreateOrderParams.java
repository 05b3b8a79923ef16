/*
 * Request body that turns chosen lines of one cart into an order.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * The cart lines to make an order of.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateOrderParams {

    @JsonProperty("cart_id")
    private String cartId;

    /**
     * Ids of the chosen lines within the cart named by cartId, as long values; lines of that cart
     * left out of this list are not ordered.
     */
    @JsonProperty("cart_goods_id_list")
    private List<Long> cartGoodsIdList;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public List<Long> getCartGoodsIdList() {
        return cartGoodsIdList;
    }

    public void setCartGoodsIdList(List<Long> cartGoodsIdList) {
        this.cartGoodsIdList = cartGoodsIdList;
    }
}
