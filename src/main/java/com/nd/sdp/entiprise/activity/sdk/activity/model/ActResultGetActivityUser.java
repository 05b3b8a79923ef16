/*
 * Wraps one page of activity members: the count and the items list from the JSON reply, with each
 * item built as an ActActivityUserModule.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.entiprise.activity.sdk.base.ActAbsCollectionResult;

import java.util.List;

public class ActResultGetActivityUser extends ActAbsCollectionResult {

    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ActActivityUserModule.class)
    private List<ActActivityUserModule> list;

    public ActResultGetActivityUser() {
    }

    @JsonProperty("count")
    public int getCount() {
        return count;
    }

    @JsonProperty("count")
    public void setCount(int count) {
        this.count = count;
    }

    public List<ActActivityUserModule> getList() {
        return list;
    }

    public void setList(List<ActActivityUserModule> list) {
        this.list = list;
    }

    /**
     * True when count is positive or the list holds items. For example, count 0 with a two-item
     * list still yields true.
     */
    @Override
    public boolean hasData() {
        return count > 0 || (list != null && !list.isEmpty());
    }
}
