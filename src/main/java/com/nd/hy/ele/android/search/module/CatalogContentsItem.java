package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A catalogue entry of a found resource.
 */
public class CatalogContentsItem {

    @JsonProperty("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
