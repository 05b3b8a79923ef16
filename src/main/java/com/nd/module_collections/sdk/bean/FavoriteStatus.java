package com.nd.module_collections.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether a source is in the user's favorites: its favorite id and how often it was collected.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavoriteStatus {
    @JsonProperty("fav_id")
    private String fav_id;
    @JsonProperty("source_id")
    private String source_id;
    @JsonProperty("count")
    private int count;

    public String getFav_id() {
        return fav_id;
    }

    public String getSource_id() {
        return source_id;
    }

    public int getCount() {
        return count;
    }
}
