/*
 * Jackson-mapped response entity on top of MarsNetEntity that holds a token string and a
 * server_time long, ignoring unknown keys.
 */
package com.nd.sdp.live.host.core.alarm.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenEntity extends MarsNetEntity{
    @JsonProperty("token")
    public String token;

    @JsonProperty("server_time")
    public long server_time;
}
