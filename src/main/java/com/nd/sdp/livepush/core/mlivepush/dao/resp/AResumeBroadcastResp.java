/*
 * Response model for resuming a paused broadcast; it maps the bid, anchor_type and url keys onto
 * private fields that are read through getters.
 */
package com.nd.sdp.livepush.core.mlivepush.dao.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;

/**
 * 暂停直播后，恢复直播
 */
public class AResumeBroadcastResp extends MarsNetEntity {

    // 直播id
    @JsonProperty("bid")
    private String bid;

    // 响应码
    // 0：无权限 1:rtmp上行 2:http Post 3:文住直播
    @JsonProperty("anchor_type")
    private String anchor_type;

    // push流地址
    @JsonProperty("url")
    private String url;

    public AResumeBroadcastResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBid() {
        return bid;
    }

    public String getUrl() {
        return url;
    }

    /**
     * anchor_type is held as a String here, while ABeginBroadcastResp reads the same key as a
     * long, so a value of 1 comes back as "1".
     */
    public String getAnchor_type() {
        return anchor_type;
    }
}
