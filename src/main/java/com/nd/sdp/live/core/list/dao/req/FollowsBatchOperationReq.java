/*
 * Request body naming several anchors at once through an "anchor_id" array of ids, filled only by
 * the constructor or the setter.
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
public class FollowsBatchOperationReq implements Serializable {

    @JsonProperty("anchor_id")
    private List<Long> anchor_id;

    /**
     * 关注主播
     *
     * @param anchor_id 主播id列表
     */
    public FollowsBatchOperationReq(List anchor_id) {
        // The reference is stored directly, so getAnchor_id hands back the same list object the
        // caller passed in.
        this.anchor_id = anchor_id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<Long> getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(List<Long> anchor_id) {
        this.anchor_id = anchor_id;
    }
}
