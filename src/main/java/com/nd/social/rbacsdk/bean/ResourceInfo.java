/*
 * Jackson-bound resource: JSON code and component_name fill its two fields, or the two-argument
 * constructor sets them directly.
 */
package com.nd.social.rbacsdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 一项资源：资源编码及其所属组件
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceInfo {

    @JsonProperty("code")
    private String mCode;

    @JsonProperty("component_name")
    private String mComponentName;

    /**
     * Lets Jackson create the object before it fills the fields from JSON.
     */
    public ResourceInfo() {
    }

    public ResourceInfo(String code, String componentName) {
        mCode = code;
        mComponentName = componentName;
    }

    public String getCode() {
        return mCode;
    }

    public String getComponentName() {
        return mComponentName;
    }
}
