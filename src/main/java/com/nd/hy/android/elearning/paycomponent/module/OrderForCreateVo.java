/*
 * Request body ordering a quantity of the goods of one unit.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The goods of a unit to make an order of.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderForCreateVo {

    @JsonProperty("unit_id")
    private String unitId;

    /**
     * 0 when never set, so callers set it before sending.
     */
    @JsonProperty("quantity")
    private int quantity;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
