/*
 * A JSON-mapped page of replay messages holding only their item list, which stays null when the
 * response has no items key.
 */
package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the live servers (ReplayMessageEntity).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplayMessageEntity implements Serializable {

    private List<ReplayMessageItems> items;

    public List<ReplayMessageItems> getItems() {
        return items;
    }

    public void setItems(List<ReplayMessageItems> items) {
        this.items = items;
    }
}
