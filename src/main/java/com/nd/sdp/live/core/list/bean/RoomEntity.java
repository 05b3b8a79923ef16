/*
 * The nested JSON object found under room in ChatRoomEntity. It maps only msg_content, parsed as a
 * LiveTopNewsList, and ignores other keys.
 */
package com.nd.sdp.live.core.list.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

import java.io.Serializable;

/**
 * Mars 展示类
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoomEntity extends MarsNetEntity implements Serializable {

    /**
     * Messages are reached through ChatRoomEntity.room.msg_content.items, and any link in that
     * chain may be null.
     */
    @JsonProperty("msg_content")
    public LiveTopNewsList msg_content;

    public RoomEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
