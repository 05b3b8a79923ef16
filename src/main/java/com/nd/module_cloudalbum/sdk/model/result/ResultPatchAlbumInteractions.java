/*
 * Jackson-bound result carrying only a list of AlbumInteraction items; every other key is ignored.
 */
package com.nd.module_cloudalbum.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.AlbumInteraction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPatchAlbumInteractions {

    @JsonProperty("items")
    private ArrayList<AlbumInteraction> items;

    public ResultPatchAlbumInteractions() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<AlbumInteraction> getItems() {
        return items;
    }

    /**
     * Keeps the argument by reference, so no copy is made. Items is null when the response lacks
     * it.
     */
    public void setItems(ArrayList<AlbumInteraction> items) {
        this.items = items;
    }

}
