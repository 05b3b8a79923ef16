// 活动类型的一页与总数
package com.nd.sdp.entiprise.activity.sdk.type.model;

import android.support.annotation.Keep;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.util.ArrayList;

/**
 * Jackson model of one page of activity types together with the count key.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetActivityTypeResult {

    /**
     * Read from the JSON count key on its own, not computed from items.
     */
    @JsonProperty("count")
    private int count;

    /**
     * contentAs builds each element as an ActivityType. The field stays null when the response has
     * no items key.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ActivityType.class)
    private ArrayList<ActivityType> items;

    public GetActivityTypeResult() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<ActivityType> getItems() {
        return items;
    }

    public void setItems(ArrayList<ActivityType> items) {
        this.items = items;
    }

}
