/*
 * Request body with one numeric "status" field, derived as the inverse of the caller's current
 * subscription state.
 */
package com.nd.sdp.live.core.list.dao.req;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class AppointBroadcastReq implements Serializable {

    @JsonProperty("status")
    private long status;

    /**
     * 预约开播接口
     */
    public AppointBroadcastReq(boolean currentSubscribeState) {
        // The flag is inverted: true stores 0 and false stores 1, so new
        // AppointBroadcastReq(false) serializes as {"status":1}.
        if (currentSubscribeState) {
            status = 0;
        } else {
            status = 1;
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }
}
