/*
 * Jackson holder for one entry of the third_app_settings list: app_id and app_key strings plus
 * boxed status and type integers, with no accessors.
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ThirdAppSettingsItem {


    @JsonProperty("app_id")
    private String appId;
    @JsonProperty("app_key")
    private String appKey;
    @JsonProperty("status")
    private Integer status;
    @JsonProperty("type")
    private Integer type;

    public ThirdAppSettingsItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
