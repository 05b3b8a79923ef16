/*
 * Holds the reply of the broadcast-info edit call: the base entity fields plus a bid read from
 * JSON key bid.
 */
package com.nd.sdp.livepush.core.liveinfo.dao.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;

/**
 * 修改直播信息接口返回类
 */

public class EditBroadcastInfoResp extends MarsNetEntity{
    /**
     * 全局ID
     */
    @JsonProperty("bid")
    private String bid;

    public String getBid() {
        return bid;
    }
}
