/*
 * Response entity that reads back a "bid" list of broadcast id strings. Fields other than "bid" in
 * the JSON are skipped when reading.
 */
package com.nd.sdp.live.core.list.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class BatchCancelAppointBroadcastResp extends MarsNetEntity implements Serializable {

    /**
     * Stays null when the JSON has no "bid" key, so check for null before iterating.
     */
    @JsonProperty("bid")
    private List<String> bid;

    public BatchCancelAppointBroadcastResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setBid(List<String> bid) {
        this.bid = bid;
    }

    public List<String> getBid() {
        return bid;
    }
}
