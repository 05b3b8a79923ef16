/*
 * Jackson-bound response holding a total count and a list of Album items. Unknown JSON fields are
 * ignored, and when the object is written, total comes before items.
 */
package com.nd.module_cloudalbum.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({ "total", "items" })
public class ResultGetAlbums {

    // Set separately from items; nothing here keeps it equal to the list size.
    @JsonProperty("total")
    private int total;

    @JsonProperty("items")
    private List<Album> items;

    public ResultGetAlbums() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Album> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    // Copies the incoming list into a new ArrayList so this result owns its elements; a null
    // argument makes addAll throw NullPointerException.
    public void setItems(List<Album> items) {
        List<Album> temp = new ArrayList<Album>();
        temp.clear();
        temp.addAll(items);
        this.items = temp;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
