/*
 * Wraps the server's current timestamp, which the presenter fetches before each list page and
 * passes to the view with the rooms.
 */
package com.nd.sdp.live.core.mmyzone.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

/**
 * 类描述：获取服务器时间信息
 **/

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetServerTimeResp extends MarsNetEntity {

    /**
     * 服务器时间戳
     */
    @JsonProperty("server_time")
    private long server_time;

    /**
     * Returns 0 if the reply lacks server_time, because the field is a primitive long.
     */
    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }
}
