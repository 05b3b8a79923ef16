/*
 * Carries a token string and a server time in public fields bound to the token and server_time
 * JSON keys. Unknown keys are ignored when reading.
 */
package com.nd.sdp.livepush.core.common.dao.bean.dao.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenEntity extends MarsNetEntity {

    @JsonProperty("token")
    public String token;

    @JsonProperty("server_time")
    public long server_time;

    public TokenEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
