/*
 * Request body carrying the IDs of photos to delete, which Jackson writes as a photo_ids array;
 * under NON_NULL the field is left out while it is unset.
 */
package com.nd.module_cloudalbum.sdk.model.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RequestDeletePhotos {
    @JsonProperty("photo_ids")
    private List<String> photoIds;

    public RequestDeletePhotos() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<String> getPhotoIds() {
        return photoIds;
    }

    /**
     * Keeps a fresh copy, so later edits to the caller's list are not sent. A null argument makes
     * addAll throw NullPointerException.
     */
    public void setPhotoIds(List<String> photoIds) {
        List<String> temp = new ArrayList<String>();
        temp.clear();
        temp.addAll(photoIds);
        this.photoIds = temp;
    }
}
