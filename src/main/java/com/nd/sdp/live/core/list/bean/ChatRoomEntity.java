/*
 * A top-level JSON reply whose only mapped key, room, is parsed into a nested RoomEntity; every
 * other key is ignored.
 */
package com.nd.sdp.live.core.list.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

import java.io.Serializable;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatRoomEntity extends MarsNetEntity implements Serializable {

    /**
     * Null when the reply carries no room key, so readers must check it before going deeper.
     */
    @JsonProperty("room")
    public RoomEntity room;

    public ChatRoomEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
