/*
 * Binds an items array into a list of LiveTopNews, the same shape as LiveTopNewsList but with a
 * package-private field and no accessors.
 */
package com.nd.sdp.livepush.core.mlivepush.entity;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class MsgContent implements Serializable{

    /**
     * Only code in this package can read this field, and it is null if items is absent.
     */
    @JsonProperty("items")
    List<LiveTopNews> liveTopNews;

    public MsgContent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
