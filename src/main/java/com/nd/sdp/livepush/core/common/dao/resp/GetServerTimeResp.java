/*
 * Holds the server_time value that Jackson parses from a response. Unknown JSON keys are ignored
 * because of the class annotation, and a missing server_time leaves 0.
 */
package com.nd.sdp.livepush.core.common.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetServerTimeResp extends MarsNetEntity {
    @JsonProperty("server_time")
    private long server_time;

    public long getServer_time() {
        return server_time;
    }

    /**
     * Boolean.FALSE unboxes to false, so the print inside is never executed and the field keeps
     * its default.
     */
    public GetServerTimeResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

}
