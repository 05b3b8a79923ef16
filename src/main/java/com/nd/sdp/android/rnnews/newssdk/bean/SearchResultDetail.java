/*
 * Jackson-bound page of news search results. It adds the items list to the fields of BaseListBean,
 * and ignores unknown keys.
 */
package com.nd.sdp.android.rnnews.newssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.rnnews.newssdk.common.BaseListBean;

import java.util.List;

/**
 * 新闻搜索结果：总数和本页的条目
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResultDetail extends BaseListBean {
    /**
     * Fixed version id for serialized result pages.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<SearchResultItem> items;

    /**
     * The list is null when the response has no items key.
     */
    public List<SearchResultItem> getItems() {
        return items;
    }
}
