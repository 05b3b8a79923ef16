/*
 * Jackson-bound result carrying a total and a list of Praise entries; unknown fields are ignored.
 */
package com.nd.module_cloudalbum.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.Praise;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPraise {

    /**
     * Taken from the response as is; nothing keeps it in step with items.
     */
    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private ArrayList<Praise> items;

    public ResultGetPraise() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<Praise> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Stores the given list directly, so it stays shared with the caller; items is null when
     * absent.
     */
    public void setItems(ArrayList<Praise> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
