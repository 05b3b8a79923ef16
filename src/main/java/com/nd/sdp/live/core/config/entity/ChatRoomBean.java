/*
 * Holds two chat-room history settings that Jackson reads from the nested chatroom object of the
 * organization configuration, ignoring unknown keys. It implements Serializable, so instances can
 * go through Java serialization.
 */
package com.nd.sdp.live.core.config.entity;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class ChatRoomBean implements Serializable{
    /**
     * Both flags are primitive longs, so a missing key leaves 0 rather than null, and the getters
     * never return null.
     */
    @JsonProperty(value = "sync_replay_history_message")
    private long sync_replay_history_message;

    @JsonProperty(value = "view_history_message")
    private long view_history_message;

    public ChatRoomBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getSync_replay_history_message() {
        return sync_replay_history_message;
    }

    public void setSync_replay_history_message(long sync_replay_history_message) {
        this.sync_replay_history_message = sync_replay_history_message;
    }

    public long getView_history_message() {
        return view_history_message;
    }

    public void setView_history_message(long view_history_message) {
        this.view_history_message = view_history_message;
    }
}
