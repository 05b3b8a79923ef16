/*
 * Response model for creating a chat room: Jackson fills the public room field from the room key
 * and ignores any other keys. The class implements Serializable and is marked @Keep, so code
 * shrinking does not remove or rename it.
 */
package com.nd.sdp.livepush.core.mlivepush.entity;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;

import java.io.Serializable;

/**
 * 创建聊天室返回实体，包含房間號
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class ChatRoomEntity extends MarsNetEntity implements Serializable {
    @JsonProperty( "room" )
    public  RoomEntity room; // 房間號：返回当前用户房间号

    public ChatRoomEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
