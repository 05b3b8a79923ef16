/*
 * Jackson model of one page of activity search results: a count and the hits, with unknown keys
 * ignored.
 */
package com.nd.sdp.entiprise.activity.sdk.search.model;

import android.support.annotation.Keep;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.util.ArrayList;

/**
 * 活动搜索的一页结果
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActSearchResultList {

    /**
     * Read from the JSON count key on its own. Nothing here ties it to the size of
     * searchResultList.
     */
    @JsonProperty("count")
    private int count;

    /**
     * The JSON key is items even though the field is named searchResultList. contentAs builds each
     * element as an ActSearchResult.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ActSearchResult.class)
    private ArrayList<ActSearchResult> searchResultList;

    public ActSearchResultList() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<ActSearchResult> getSearchResultList() {
        return searchResultList;
    }

    public void setSearchResultList(ArrayList<ActSearchResult> searchResultList) {
        this.searchResultList = searchResultList;
    }

}
