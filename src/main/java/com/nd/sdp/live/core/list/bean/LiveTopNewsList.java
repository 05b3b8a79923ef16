/*
 * Wraps the items array of a JSON reply as a public list of LiveTopNews, and RoomEntity reads its
 * msg_content key into this type. It maps no count key, unlike the paged list beans.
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
public class LiveTopNewsList implements Serializable {

    @JsonProperty("items")
    public List<LiveTopNews> items;

    public LiveTopNewsList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
