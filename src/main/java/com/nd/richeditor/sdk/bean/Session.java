/*
 * Plain holder for a session response; Jackson maps the JSON keys session, path, role and
 * expire_at onto the public fields.
 */
package com.nd.richeditor.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class Session {

    @JsonProperty("session")
    public String strSession;

    @JsonProperty("path")
    public String path;

    @JsonProperty("role")
    public String role;

    @JsonProperty("expire_at")
    public long expireAt;

    public Session() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
