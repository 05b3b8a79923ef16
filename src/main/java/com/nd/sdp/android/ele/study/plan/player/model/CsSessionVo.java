/*
 * Read-only model that Jackson fills from the JSON keys path, session and service_name through the
 * annotated private fields, since there are no setters.
 */
package com.nd.sdp.android.ele.study.plan.player.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CsSessionVo {

    @JsonProperty("path")
    private String path;

    @JsonProperty("session")
    private String session;

    @JsonProperty("service_name")
    private String serviceName;

    public String getPath() {
        return path;
    }

    public String getSession() {
        return session;
    }

    public String getServiceName() {
        return serviceName;
    }
}
