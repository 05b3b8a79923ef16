/*
 * Receives the reply to an archive-state change, whose bid echoes the room id that was sent.
 */
package com.nd.sdp.live.core.mmyzone.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

import java.io.Serializable;

/**
 * <p>
 * 题目：修改归档状态，返回输入的bid
 * </p>
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArchiveLiveResp extends MarsNetEntity implements Serializable {

    /**
     * bid 直播间id
     */
    @JsonProperty("bid")
    private String bid;


    /**
     * There is no setter, so bid is filled only by deserialization and is null if the reply lacks
     * the key.
     */
    public String getBid() {
        return bid;
    }
}
