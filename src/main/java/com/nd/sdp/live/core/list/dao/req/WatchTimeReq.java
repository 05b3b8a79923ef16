/*
 * Request body carrying a single "watch_time" number from the caller, passed through without any
 * scaling or checks.
 */
package com.nd.sdp.live.core.list.dao.req;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class WatchTimeReq implements Serializable {

    @JsonProperty("watch_time")
    public long watch_time;

    /**
     * 记录观看时间接口
     */
    public WatchTimeReq(long watch_time) {
        // Zero or negative values are not rejected and are sent exactly as given.
        this.watch_time = watch_time;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setWatch_time(long watch_time) {
        this.watch_time = watch_time;
    }

    public long getWatch_time() {
        return watch_time;
    }
}
