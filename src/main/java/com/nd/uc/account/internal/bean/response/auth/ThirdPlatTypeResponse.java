/*
 * Describes one third-party login platform: its type, display name, logo and proxy host, which
 * Jackson reads straight into the private fields. Unknown keys are skipped, and getters play no
 * part in the mapping.
 */
package com.nd.uc.account.internal.bean.response.auth;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThirdPlatTypeResponse {
    @JsonProperty("type")
    private String type;
    @JsonProperty("name")
    private String name;
    @JsonProperty("logo")
    private String logo;
    @JsonProperty("proxy_host")
    private String proxyHost;

    public ThirdPlatTypeResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * There are no setters, so a key missing from the JSON leaves its getter returning null.
     */
    public String getProxyHost() {
        return proxyHost;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getType() {
        return type;
    }
}
