/*
 * Holds one page of activities from the JSON reply (count and items), plus an isRecommend flag
 * that the caller sets itself. Getters and setters are not detected and that private field carries
 * no annotation, so the flag is never read from or written to JSON.
 */
package com.nd.sdp.entiprise.activity.sdk.activity.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class ActivityModuleList {
    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    @JsonDeserialize(contentAs = ActivityModule.class)
    private List<ActivityModule> list;

    private boolean isRecommend;

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public ActivityModuleList() {
    }

    /**
     * True when count is positive or the list holds at least one activity.
     */
    public boolean hasData() {
        return count > 0 || (null != list && !list.isEmpty());
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ActivityModule> getList() {
        return list;
    }

    public void setList(List<ActivityModule> list) {
        this.list = list;
    }
}
