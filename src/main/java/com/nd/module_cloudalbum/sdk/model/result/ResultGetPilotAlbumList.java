/*
 * Jackson-bound result holding only a list of PilotAlbumExt items; any other response keys are
 * dropped.
 */
package com.nd.module_cloudalbum.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.module_cloudalbum.sdk.bean.PilotAlbumExt;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetPilotAlbumList {

    /**
     * contentAs makes Jackson build every element as PilotAlbumExt.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs=PilotAlbumExt.class)
    private ArrayList<PilotAlbumExt> items;

    public ResultGetPilotAlbumList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<PilotAlbumExt> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list by reference, with no copy.
     */
    public void setItems(ArrayList<PilotAlbumExt> items) {
        this.items = items;
    }
}
