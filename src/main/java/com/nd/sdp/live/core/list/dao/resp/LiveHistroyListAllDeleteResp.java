/*
 * Response entity reporting a "user_id" after a delete-all on a history list. Jackson can only
 * build it through the annotated constructor, because there is no no-argument constructor.
 */
package com.nd.sdp.live.core.list.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class LiveHistroyListAllDeleteResp extends MarsNetEntity implements Serializable {
    @JsonProperty("user_id")
    long user_id;

    @JsonCreator
    public LiveHistroyListAllDeleteResp(@JsonProperty("user_id") long user_id) {
        this.user_id = user_id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getUser_id() {
        return user_id;
    }
}
