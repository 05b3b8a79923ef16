/*
 * Groups the resources granted under one service tenant. Jackson reads it from JSON, or the
 * two-argument constructor builds it directly; that constructor stores the given list itself, not
 * a copy.
 */
package com.nd.social.rbacsdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 一个服务租户下用户可用的资源
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceListItem {

    @JsonProperty("service_tenant_id")
    private String mServiceTenantId;

    @JsonProperty("resources")
    private List<ResourceInfo> mResourceInfoList;

    /**
     * Lets Jackson instantiate the item before filling service_tenant_id and resources.
     */
    public ResourceListItem() {
    }

    public ResourceListItem(String serviceTenantId, List<ResourceInfo> resourceInfoList) {
        mServiceTenantId = serviceTenantId;
        mResourceInfoList = resourceInfoList;
    }

    public String getServiceTenantId() {
        return mServiceTenantId;
    }

    public List<ResourceInfo> getResourceInfoList() {
        return mResourceInfoList;
    }
}
