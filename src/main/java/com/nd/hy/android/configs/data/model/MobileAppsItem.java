/*
 * Jackson holder for one entry of the mobile_apps list: four string fields and a boxed os_type,
 * all bound by their @JsonProperty names.
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 租户APP
 */
public class MobileAppsItem {

    @JsonProperty("code_name")
    private String  codeName;
    @JsonProperty("download_addr")
    private String  downloadAddr;
    /**
     * Null when os_type is absent.
     */
    @JsonProperty("os_type")
    private Integer osType;
    @JsonProperty("qr_code")
    private String  qrCode;
    @JsonProperty("version")
    private String  version;

    public MobileAppsItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
