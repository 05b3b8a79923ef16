/*
 * Response model for stopping a broadcast: Jackson sets bid from the bid key, and getBid returns
 * it, or null when the key is missing.
 */
package com.nd.sdp.livepush.core.mlivepush.dao.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;

/**
 * 停止直播
 */
public class AStopBroadcastResp extends MarsNetEntity {

    // 直播id
    @JsonProperty("bid")
    private String bid;

    public AStopBroadcastResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBid() {
        return bid;
    }
}
