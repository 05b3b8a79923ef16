/*
 * Holds the collection service's answer to a catalog listing: the reported total and the list of
 * Catalog items. Jackson fills both fields and skips any JSON fields that the class does not map.
 */
package com.nd.module_collections.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_collections.sdk.bean.Catalog;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetCatalogs {
    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<Catalog> items;

    public int getTotal() {
        return total;
    }

    public List<Catalog> getItems() {
        return items;
    }

    public void setItems(List<Catalog> items) {
        this.items = items;
    }
}
