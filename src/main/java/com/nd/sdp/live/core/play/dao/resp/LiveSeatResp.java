/*
 * Response of a seat request: the MarsNetEntity fields plus a hid, with any other JSON keys
 * ignored.
 */
package com.nd.sdp.live.core.play.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

/**
 * Data of the live servers (LiveSeatResp).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveSeatResp extends MarsNetEntity {

    private String hid;

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }
}
