/*
 * Wraps the items array of LiveTopNews records; RoomEntity uses this type for its msg_content.
 */
package com.nd.sdp.livepush.core.mlivepush.entity;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("WeakerAccess")
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class LiveTopNewsList implements Serializable{

    /**
     * This is null when the JSON has no items key, while an empty array gives an empty list.
     */
    @JsonProperty("items")
    public List<LiveTopNews> items;

    public LiveTopNewsList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
