/*
 * Holds the replay_id and hid values returned when replay watching starts, mapped by Jackson from
 * the matching JSON keys, with unknown keys ignored.
 */
package com.nd.sdp.live.core.play.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class LiveReplayStartWatchResp extends MarsNetEntity implements Serializable {
    @JsonProperty("replay_id")
    String replay_id;
    @JsonProperty("hid")
    String hid;

    public LiveReplayStartWatchResp(){

    }

    /**
     * Lets a caller build the response directly from both ids without going through JSON, while
     * the no-argument constructor remains for Jackson.
     */
    public LiveReplayStartWatchResp(String replay_id, String hid) {
        this.replay_id = replay_id;
        this.hid = hid;
    }

    public String getReplay_id() {
        return replay_id;
    }

    public void setReplay_id(String replay_id) {
        this.replay_id = replay_id;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }


}
