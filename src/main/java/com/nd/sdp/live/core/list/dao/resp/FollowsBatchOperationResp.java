/*
 * Response entity that reads the "anchor_id" array returned after a batch follow operation on
 * anchors.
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
public class FollowsBatchOperationResp extends MarsNetEntity implements Serializable {
    /**
     * As a raw List, this is filled by Jackson with its default types for the JSON values: ids
     * that fit in an int become Integer and larger ones become Long, so the elements need not
     * share one type.
     */
    @JsonProperty("anchor_id")
    private List anchor_id;

    public FollowsBatchOperationResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(List anchor_id) {
        this.anchor_id = anchor_id;
    }
}
