/*
 * Reply to deleting one history entry. It holds the id the server sends back, alongside whatever
 * MarsNetEntity carries.
 */
package com.nd.sdp.live.core.list.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

/**
 * Data of the live servers (LiveHistroyListSingleDeleteResp).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveHistroyListSingleDeleteResp extends MarsNetEntity {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
