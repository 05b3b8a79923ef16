/*
 * A paged JSON reply of ReplayEntity items with a count, held in public fields; unknown keys are
 * skipped, so extra server fields do not break parsing.
 */
package com.nd.sdp.live.core.list.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.play.entity.ReplayEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述 : 收听直播历史列表
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReplayHistroyList implements Serializable {

    @JsonProperty("count")
    public long count;

    /**
     * Null, not an empty list, when the reply has no items key.
     */
    @JsonProperty("items")
    public List<ReplayEntity> items;

    public ReplayHistroyList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
