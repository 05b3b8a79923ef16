/*
 * Serializable data holder that Jackson fills from a JSON object holding a "tenant" object and an
 * "override_tenant" object. Each carries three string identifiers under snake_case keys, which
 * @JsonProperty maps to camelCase fields. The getters and setters have no checks or defaults, so
 * any key missing from the JSON leaves its field null.
 */
package com.nd.hy.android.refactor.elearning.template.util;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Both nested types implement Serializable because Java serialization writes every non-transient
 * field and fails with NotSerializableException on a field whose class does not.
 */
public class UnitVo implements Serializable{
    @JsonProperty("tenant")
    private Tenant tenant;
    @JsonProperty("override_tenant")
    private overrideTenant overrideTenant;

    public Tenant getTenant() {
        return tenant;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    public overrideTenant getOverrideTenant() {
        return overrideTenant;
    }

    public void setOverrideTenant(overrideTenant overrideTenant) {
        this.overrideTenant = overrideTenant;
    }

    /**
     * Filled from the override_tenant object. Nothing in this class combines these values with
     * those in Tenant, so any choice between them is left to the caller.
     */
    public static class overrideTenant implements Serializable{
        @JsonProperty("override_sdp_app_id")
        private String overrideSdpAppId;
        @JsonProperty("override_sdp_biz_type")
        private String overrideSdpBizType;
        @JsonProperty("override_sdp_tenant_id")
        private String overrideSdpTenantId;

        public String getOverrideSdpAppId() {
            return overrideSdpAppId;
        }

        public void setOverrideSdpAppId(String overrideSdpAppId) {
            this.overrideSdpAppId = overrideSdpAppId;
        }

        public String getOverrideSdpBizType() {
            return overrideSdpBizType;
        }

        public void setOverrideSdpBizType(String overrideSdpBizType) {
            this.overrideSdpBizType = overrideSdpBizType;
        }

        public String getOverrideSdpTenantId() {
            return overrideSdpTenantId;
        }

        public void setOverrideSdpTenantId(String overrideSdpTenantId) {
            this.overrideSdpTenantId = overrideSdpTenantId;
        }
    }

    /**
     * Filled from the tenant object: app_id, org_id and biz_type land in appId, orgId and bizType.
     */
    public static class Tenant implements Serializable{
        @JsonProperty("app_id")
        private String appId;
        @JsonProperty("org_id")
        private String orgId;
        @JsonProperty("biz_type")
        private String bizType;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getBizType() {
            return bizType;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

    }
}
