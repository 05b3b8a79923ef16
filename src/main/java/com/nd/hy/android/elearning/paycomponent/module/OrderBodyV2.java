/*
 * Request body for one page of the user's orders, filtered by status type.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The filter of the user's orders (v2): status type (null: all) and page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderBodyV2 {

    /**
     * Boxed so it can be null, which asks for orders of every type.
     */
    @JsonProperty("type")
    private Integer type;

    /**
     * Offset counts orders skipped: offset 20 with limit 10 asks for the third page of ten.
     */
    @JsonProperty("offset")
    private int offset;

    @JsonProperty("limit")
    private int limit;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
