/*
 * Request body with an "anchor_id" array of numeric anchor ids. It can be built empty and filled
 * through setAnchor_id, or built directly from a list.
 */
package com.nd.sdp.live.core.list.dao.req;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class BatchCancelConcernAnchorsReq implements Serializable {
    @JsonProperty("anchor_id")
    private List<Long> anchor_id;

    /**
     * 批量取消关注主播
     */
    public BatchCancelConcernAnchorsReq() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 批量取消关注主播
     *
     * @param anchor_id 主播id
     */
    public BatchCancelConcernAnchorsReq(List<Long> anchor_id) {
        // The list reference is kept as given, so changes the caller makes to that list later show
        // up in the serialized body.
        this.anchor_id = anchor_id;
    }

    public void setAnchor_id(List<Long> anchor_id) {
        this.anchor_id = anchor_id;
    }

    public List<Long> getAnchor_id() {
        return anchor_id;
    }
}
