/*
 * Jackson-bound result of a photo listing, a total plus a list of Photo items. It ignores unknown
 * fields and writes total first.
 */
package com.nd.module_cloudalbum.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({ "total", "items" })
public class ResultGetPhotos {

    // Comes straight from the response and is not recomputed from items.
    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private ArrayList<Photo> items;

    public ResultGetPhotos() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<Photo> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    // Shares the caller's list rather than copying it. Items stays null if the response lacks the
    // key.
    public void setItems(ArrayList<Photo> items) {
        this.items = items;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
