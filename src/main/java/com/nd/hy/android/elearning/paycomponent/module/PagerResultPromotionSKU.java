/*
 * One page of a sales promotion's skus; total covers every page, items only this one.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * A page of the skus of a sales promotion.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultPromotionSKU {

    /**
     * More skus remain to load while the number loaded so far is below this.
     */
    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<PromotionSKU> items;

    public int getTotal() {
        return total;
    }

    public List<PromotionSKU> getItems() {
        return items;
    }
}
