/*
 * Response entity tying a "replay_id" string and a numeric "user_id" to a "watch_time" value, with
 * each field read by Jackson from the JSON key of the same name.
 */
package com.nd.sdp.live.core.list.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class ReplayWatchLastTimeRecordResp extends MarsNetEntity implements Serializable {
    @JsonProperty("replay_id")
    public String replay_id;
    @JsonProperty("user_id")
    public long user_id;
    /**
     * Held as an int, so the JSON value must fit in 32 bits; Jackson fails the read on a larger
     * number such as 3000000000.
     */
    @JsonProperty("watch_time")
    public int watch_time;


    public ReplayWatchLastTimeRecordResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getReplay_id() {
        return replay_id;
    }

    public void setReplay_id(String replay_id) {
        this.replay_id = replay_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    /**
     * Widens the int field to long on return, so callers see a long even though setWatch_time only
     * accepts an int; for example, 90 is returned as 90L.
     */
    public long getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(int watch_time) {
        this.watch_time = watch_time;
    }
}
