/*
 * Implements ISession by holding a session id and key, which Jackson reads from session_id and
 * session_key into the fields. There are no setters, so only deserialization fills them. NON_NULL
 * means a field left null is omitted when the object is written.
 */
package com.nd.uc.account.internal.bean.response.auth;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.bean.ISession;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Session implements ISession {
    @JsonProperty("session_id")
    private String sessionId;

    @JsonProperty("session_key")
    private String sessionKey;

    public Session() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The getters serve ISession callers, while the JSON keys come from the annotated fields.
     */
    @Override
    @JsonIgnore
    public String getSessionId() {
        return sessionId;
    }

    @Override
    @JsonIgnore
    public String getSessionKey() {
        return sessionKey;
    }
}
