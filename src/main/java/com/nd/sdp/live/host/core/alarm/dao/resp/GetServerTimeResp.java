/*
 * Jackson-mapped response that reads the server_time JSON field into a long, which stays 0 when
 * the field is absent; unknown fields are ignored, and @Keep protects the class from shrinking.
 */
package com.nd.sdp.live.host.core.alarm.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class GetServerTimeResp extends MarsNetEntity{

    @JsonProperty("server_time")
    private long server_time;

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }
}
