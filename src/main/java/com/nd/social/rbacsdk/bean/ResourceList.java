/*
 * Jackson wrapper whose items array holds one entry per service tenant; the list is null when the
 * response has no items field.
 */
package com.nd.social.rbacsdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 当前用户在各服务租户下可用的资源
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceList {

    @JsonProperty("items")
    private List<ResourceListItem> mItems;

    public List<ResourceListItem> getItems() {
        return mItems;
    }
}
