/*
 * One page of tag strings read from JSON, along with the total the server sends. Fields missing
 * from the JSON stay 0 and null, so items may be null.
 */
package com.nd.module_collections.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One page of the user's favorite tags.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FavoriteTag {
    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private List<String> items;

    public int getTotal() {
        return total;
    }

    public List<String> getItems() {
        return items;
    }
}
