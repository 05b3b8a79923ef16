/*
 * Jackson-bound response pairing a total with a list of Catalog items. It ignores unknown fields
 * and writes total ahead of items.
 */
package com.nd.module_cloudalbum.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({ "total", "items" })
public class ResultGetCatalogs {

    // Filled straight from the JSON total and never checked against the number of items.
    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<Catalog> items;

    public ResultGetCatalogs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Catalog> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    // Keeps a private copy, so later changes to the argument do not reach this result; passing
    // null throws NullPointerException from addAll.
    public void setItems(List<Catalog> items) {
        List<Catalog> temp = new ArrayList<Catalog>();
        temp.clear();
        temp.addAll(items);
        this.items = temp;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
