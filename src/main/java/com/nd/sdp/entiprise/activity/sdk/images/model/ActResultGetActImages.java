/*
 * Deserialization target for the image-list response: the "count" field and the "items" array,
 * whose elements become ActActivityImageModule objects. hasData reports whether any items arrived.
 */
package com.nd.sdp.entiprise.activity.sdk.images.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.entiprise.activity.sdk.base.ActAbsCollectionResult;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ActResultGetActImages extends ActAbsCollectionResult {

    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    @JsonDeserialize(contentAs = ActActivityImageModule.class)
    private List<ActActivityImageModule> list;

    public ActResultGetActImages() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("count")
    public int getCount() {
        return count;
    }

    @JsonProperty("count")
    public void setCount(int total) {
        this.count = total;
    }

    @JsonProperty("items")
    public List<ActActivityImageModule> getList() {
        return list;
    }

    @JsonProperty("items")
    public void setList(List<ActActivityImageModule> list) {
        this.list = list;
    }

    @Override
    public boolean hasData() {
        // False both when items was absent and when it was empty; for example
        // {"count":5,"items":[]} still yields false.
        return null != list && !list.isEmpty();
    }
}
