/*
 * Reply listing, as plain strings in items, the broadcasts the user has appointed. items is null
 * rather than empty when the key is absent.
 */
package com.nd.sdp.live.core.list.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;
import java.util.List;

/**
 * Data of the live servers (MyAppointBroadcastResp).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyAppointBroadcastResp extends MarsNetEntity {

    private List<String> items;

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
