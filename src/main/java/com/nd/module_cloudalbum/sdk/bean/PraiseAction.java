/*
 * Wraps a single action String under the JSON key action, ignoring unknown keys and leaving a null
 * action out when writing. It is Serializable rather than Parcelable, so it has no Parcel code.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PraiseAction implements Serializable {

    @JsonProperty("action")
    private String action;

    public PraiseAction() {
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
