package com.nd.android.backpacksystem.sdk.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.backpacksystem.sdk.bean.Item;

import java.util.List;

/**
 * The backpack server's answer of a list of items (a page of them, or the items a gift bag held)
 * with a count (of the page, or of one item type).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemList {
    @JsonProperty("items")
    private List<Item> items;
    @JsonProperty("count")
    private int count;

    public List<Item> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
