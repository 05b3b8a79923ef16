/*
 * Response model for starting a broadcast. Jackson fills the private fields from the bid,
 * anchor_type, url and if_video keys, and the class exposes them only through getters, so it has
 * no setters or logic.
 */
package com.nd.sdp.livepush.core.mlivepush.dao.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;

/**
 * 开始直播
 */
public class ABeginBroadcastResp extends MarsNetEntity {

    // 直播id
    @JsonProperty("bid")
    private String bid;

    // 响应码
    // 0：无权限 1:rtmp上行 2:http Post 3:文住直播
    @JsonProperty("anchor_type")
    private long anchor_type;

    // push流地址
    @JsonProperty("url")
    private String url;
    // 直播结束时，标识是否需要回放视频，0:不需要; 1:需要
    @JsonProperty("if_video")
    private String if_video;

    public ABeginBroadcastResp() {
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

    public long getAnchor_type() {
        return anchor_type;
    }

    /**
     * Returns the flag as the raw String read from the response, not as a number like the long
     * if_video in AStopBroadcastReq.
     */
    public String getIf_video() {
        return if_video;
    }
}
