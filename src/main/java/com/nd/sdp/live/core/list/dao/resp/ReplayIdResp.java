/*
 * Response entity carrying one replay id, read as a string from the JSON key "replay_id".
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
public class ReplayIdResp extends MarsNetEntity implements Serializable {

    /**
     * Held as a String, so the id is not parsed or range-checked. A missing key leaves it null,
     * and a JSON number is turned into its text by Jackson, so 42 becomes "42".
     */
    @JsonProperty("replay_id")
    public String replay_id;


    public ReplayIdResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void setReplay_id(String replay_id) {
        this.replay_id = replay_id;
    }

    public String getReplay_id() {
        return replay_id;
    }

}
