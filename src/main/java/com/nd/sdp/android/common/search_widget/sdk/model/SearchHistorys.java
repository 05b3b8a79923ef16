/*
 * Wraps search history for JSON: the "items" array maps to the list of entries, and other fields
 * are ignored.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 一个搜索入口的搜索历史
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchHistorys {

    @JsonProperty("items")
    public List<SearchHistory> searchHistories;
}
