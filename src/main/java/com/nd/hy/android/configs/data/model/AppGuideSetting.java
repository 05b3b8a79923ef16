/*
 * Jackson data holder for the app_guide_setting object of a tenant project; its private fields are
 * bound by their @JsonProperty names and have no getters or setters.
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class AppGuideSetting {

    @JsonProperty("app_name")
    private String  appName;
    @JsonProperty("close_support")
    private Integer closeSupport;
    @JsonProperty("download_guide")
    private String  downloadGuide;
    @JsonProperty("status")
    private Integer status;
    @JsonProperty("jump_protocol_url")
    private String  jumpProtocolUrl;
    @JsonProperty("logo_url")
    private String  logoUrl;

    public AppGuideSetting() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
