/*
 * Holds a session id, the time it expires and the path it may access, mapped by Jackson from the
 * "session", "expire_at" and "path" keys. Unknown keys are ignored and null fields are left out
 * when written; expireAt is a primitive, so it is 0 when absent.
 */
package com.nd.module_cloudalbum.sdk.bean.session;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonIgnoreProperties( ignoreUnknown=true )
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Session {

    /**
     *  sessionID
     */
    @JsonProperty("session")
    public String strUuid;
    /**
     * session过期时间
     */
    @JsonProperty("expire_at")
    public long expireAt;
    /**
     * session可访问的path
     */
    @JsonProperty("path")
    public String path;

    public Session() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
