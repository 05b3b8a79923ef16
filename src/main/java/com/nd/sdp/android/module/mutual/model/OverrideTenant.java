/*
 * Holds an override business type and tenant id, which Jackson maps to and from the JSON keys
 * override_sdp_biz_type and override_sdp_tenant_id through the annotated fields.
 */
package com.nd.sdp.android.module.mutual.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class OverrideTenant {
    @JsonProperty("override_sdp_biz_type")
    private String overrideSdpBizType;

    @JsonProperty("override_sdp_tenant_id")
    private String overrideSdpTenantId;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs.
     */
    public OverrideTenant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getOverrideSdpBizType() {
        return this.overrideSdpBizType;
    }

    public void setOverrideSdpBizType(String overrideSdpBizType) {
        this.overrideSdpBizType = overrideSdpBizType;
    }

    public String getOverrideSdpTenantId() {
        return this.overrideSdpTenantId;
    }

    public void setOverrideSdpTenantId(String overrideSdpTenantId) {
        this.overrideSdpTenantId = overrideSdpTenantId;
    }
}
