package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Read-only tenant configuration. Jackson fills both fields from require_approve and tenant_id,
 * and only getters exist, so the values come solely from deserialization.
 */
public class Configure {
    /**
     * Stays false when require_approve is missing.
     */
    @JsonProperty("require_approve")
    private boolean publishApprove;

    @JsonProperty("tenant_id")
    private String tenantId;

    public Configure() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getTenantId() {
        return tenantId;
    }

    public boolean isPublishApprove() {
        return publishApprove;
    }
}
