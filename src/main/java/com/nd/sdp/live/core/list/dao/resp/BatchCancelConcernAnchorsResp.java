/*
 * Response entity that reads an "anchor_id" array of numeric ids. It has a no-argument constructor
 * for Jackson to use and another that takes the list directly.
 */
package com.nd.sdp.live.core.list.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class BatchCancelConcernAnchorsResp extends MarsNetEntity {
    /**
     * The annotation applies to the field below despite the blank line, mapping the JSON key
     * "anchor_id" to it.
     */
    @JsonProperty("anchor_id")

    private List<Long> anchor_id;

    public BatchCancelConcernAnchorsResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds an instance without Jackson and holds the given list by reference.
     */
    public BatchCancelConcernAnchorsResp(List<Long> anchor_id) {
        this.anchor_id = anchor_id;
    }

    public void setAnchor_id(List<Long> anchor_id) {
        this.anchor_id = anchor_id;
    }

    public List<Long> getAnchor_id() {
        return anchor_id;
    }

}
