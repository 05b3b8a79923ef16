/*
 * One page of voucher rows from a paged search, bound from JSON with unknown keys ignored.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * A page of vouchers and their total count.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultUserEnrollVoucherVo implements Serializable {

    @JsonProperty("items")
    private List<UcUserEnrollVoucherVo> items;
    /**
     * The total across all pages, so items.size() can be smaller than count on any page but the
     * last.
     */
    @JsonProperty("count")
    private int count;

    public List<UcUserEnrollVoucherVo> getItems() {
        return items;
    }

    public void setItems(List<UcUserEnrollVoucherVo> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
