/*
 * Reads the items array of a JSON reply into a list of LiveTopNews, the same key that
 * LiveTopNewsList maps.
 */
package com.nd.sdp.live.core.list.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class MsgContent implements Serializable {

    /**
     * This field is package-private and has no accessor, so only code in this package can read the
     * list.
     */
    @JsonProperty("items")
    List<LiveTopNews> liveTopNews;

    public MsgContent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
