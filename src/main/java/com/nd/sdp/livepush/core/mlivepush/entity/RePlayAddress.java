/*
 * Binds one replay address entry (name, url, address_id) and exposes it read-only. There are no
 * setters, so values come only from JSON binding. Replay.getReplayPath reads the url of the first
 * entry.
 */
package com.nd.sdp.livepush.core.mlivepush.entity;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class RePlayAddress extends MarsNetEntity{

    @JsonProperty("name")
    private String name;

    @JsonProperty("url")
    private String url;

    @JsonProperty("address_id")
    private String address_id;

    public RePlayAddress() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null when the url key is absent; Replay.getReplayPath passes that null through
     * unchanged.
     */
    public String getUrl() {
        return url;
    }
}
