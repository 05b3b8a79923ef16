/*
 * One list of replay segments from the live servers. items holds ReplaySegment objects and stays
 * null when the JSON has no items key.
 */
package com.nd.sdp.live.core.list.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the live servers (ReplaySegmentList).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplaySegmentList implements Serializable {

    /**
     * The field is public as well as behind accessors, so direct writes and setItems change the
     * same list.
     */
    public List<com.nd.sdp.live.core.play.entity.ReplaySegment> items;

    public List<com.nd.sdp.live.core.play.entity.ReplaySegment> getItems() {
        return items;
    }

    public void setItems(List<com.nd.sdp.live.core.play.entity.ReplaySegment> items) {
        this.items = items;
    }
}
