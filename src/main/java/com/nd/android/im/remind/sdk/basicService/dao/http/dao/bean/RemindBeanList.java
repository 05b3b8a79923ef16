/*
 * Holds the items array of a server page as RemindBean objects and skips unknown JSON fields. The
 * list starts empty, so a reply without items gives an empty list rather than null.
 */
package com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of reminders as the reminder server lists them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RemindBeanList {
    @JsonProperty("items")
    private List<RemindBean> mItems = new ArrayList<>();

    public List<RemindBean> getItems() {
        return mItems;
    }

    public void setItems(List<RemindBean> pItems) {
        mItems = pItems;
    }
}
