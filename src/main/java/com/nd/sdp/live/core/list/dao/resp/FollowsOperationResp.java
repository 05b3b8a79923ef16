/*
 * Response entity carrying the single numeric "anchor_id" returned by a follow operation. Nothing
 * here checks the value.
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
public class FollowsOperationResp extends MarsNetEntity implements Serializable {

    /**
     * 主播id
     */
    @JsonProperty("anchor_id")
    private long anchor_id;


    public FollowsOperationResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public long getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(long anchor_id) {
        this.anchor_id = anchor_id;
    }

}
