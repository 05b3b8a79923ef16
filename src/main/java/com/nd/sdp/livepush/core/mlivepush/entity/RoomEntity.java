/*
 * Binds the msg_content object of a room response into a LiveTopNewsList, reachable as
 * msg_content.items. It implements Serializable, and LiveTopNewsList and LiveTopNews implement it
 * too.
 */
package com.nd.sdp.livepush.core.mlivepush.entity;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class RoomEntity extends MarsNetEntity implements Serializable{

    /**
     * Null when msg_content is absent, so check it before reading items.
     */
    @JsonProperty("msg_content")
    public LiveTopNewsList msg_content;

    public RoomEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
