/*
 * The constructor sets all four values and no setters follow; Jackson writes the body from these
 * fields under the annotated keys.
 */
package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Body of the global resource search: the keyword, the resource types searched and the page.
 */
public class Resource4GlobalQueryVo {

    @JsonProperty("keyword")
    private String keyword;

    @JsonProperty("resource_types")
    private List<String> resourceTypes;

    /**
     * Offset and limit count items, not pages: the third page of 20 is offset 40, limit 20.
     */
    @JsonProperty("offset")
    private int offset;

    @JsonProperty("limit")
    private int limit;

    public Resource4GlobalQueryVo(String keyword, List<String> resourceTypes, int offset, int limit) {
        this.keyword = keyword;
        // The list is kept as passed, not copied, so later changes by the caller show in the body.
        this.resourceTypes = resourceTypes;
        this.offset = offset;
        this.limit = limit;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<String> getResourceTypes() {
        return resourceTypes;
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }
}
