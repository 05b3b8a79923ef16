/*
 * Jackson-bound result holding just a list of PhotoInteraction items; unknown keys are skipped.
 */
package com.nd.module_cloudalbum.sdk.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.module_cloudalbum.sdk.bean.PhotoInteraction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultPatchPhotoInteractions {

    @JsonProperty("items")
    private ArrayList<PhotoInteraction> items;

    public ResultPatchPhotoInteractions() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<PhotoInteraction> getItems() {
        return items;
    }

    /**
     * Stores the caller's list itself rather than a copy. Items stays null if the response omits
     * it.
     */
    public void setItems(ArrayList<PhotoInteraction> items) {
        this.items = items;
    }

}
