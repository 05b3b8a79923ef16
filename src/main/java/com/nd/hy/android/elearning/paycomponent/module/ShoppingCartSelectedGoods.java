/*
 * The cart gateway's answer to its calculate call for the chosen sku ids, read by Jackson.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What the selected goods of the cart come to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShoppingCartSelectedGoods {

    /**
     * Stays 0 when absent; the text form of the amount comes separately in the display field.
     */
    @JsonProperty("settlement_amount")
    private float settlementAmount;

    @JsonProperty("display_settlement_amount")
    private String displaySettlementAmount;

    public float getSettlementAmount() {
        return settlementAmount;
    }

    public String getDisplaySettlementAmount() {
        return displaySettlementAmount;
    }
}
