/*
 * A paged search reply: count and a list of LiveSearchBean items are read into public fields, and
 * unknown keys are skipped.
 */
package com.nd.sdp.live.core.list.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveSearchList {

    @JsonProperty("count")
    public long count;

    /**
     * Stays null when the reply omits the items key.
     */
    @JsonProperty("items")
    public List<LiveSearchBean> items;

    public LiveSearchList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
